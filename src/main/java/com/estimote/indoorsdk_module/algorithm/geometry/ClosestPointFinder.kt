/*
 * Finds the point on a location's walls nearest to a given position. Each wall becomes a segment,
 * the line through it is written as A·x + B·y + C = 0, and the position is projected onto that
 * line. When the foot of that projection falls outside the segment, the nearer endpoint is taken
 * instead. The candidate with the smallest distance wins, and the injected Geometry is used only
 * to measure distances to endpoints.
 */
package com.estimote.indoorsdk_module.algorithm.geometry

import com.estimote.indoorsdk_module.algorithm.geometry2.Geometry
import com.estimote.indoorsdk_module.algorithm.geometry2.Point2D
import com.estimote.indoorsdk_module.cloud.Location
import com.estimote.indoorsdk_module.cloud.LocationPosition
import com.estimote.indoorsdk_module.cloud.LocationWall
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

class ClosestPointFinder(private val planarGeometry: Geometry) {

    /**
     * Finds the point on the walls of [location] that is closest to [locationPosition].
     *
     * @return closest point lying on one of the location's walls
     */
    fun findClosestPoint(location: Location, locationPosition: LocationPosition): LocationPosition =
            if (location.walls.isEmpty()) {
                // An empty wall list is rejected up front because there would be no candidate to
                // pick.
                throw IllegalArgumentException("Unable to find closest point on location that doesn't have walls.")
            } else {
                // Each entry pairs a distance with the candidate point found on that wall.
                val distancePointPairs = location.walls
                        .map { it.wallSegment() }
                        .map { wall -> distanceToLine(locationPosition.toPoint(), wall) }

                // The list is non-empty here, so minBy always finds a wall.
                val point = distancePointPairs.minBy { it.first }.second
                LocationPosition(point.x, point.y)
            }

    // Projects the point onto the wall's line; if the projection falls outside the segment, the nearer endpoint is used.
    private fun distanceToLine(point: Point2D, wallSegment: Pair<Point2D, Point2D>): Pair<Double, Point2D> {
        val line: LineGeneralForm = wallSegment.lineThrough()

        // Every line from lineThrough has A or B equal to 1, or has B = -1, so this sum is at
        // least 1 and never zero.
        val denominator = line.A.pow(2) + line.B.pow(2)

        // Perpendicular distance |A·x + B·y + C| / √(A² + B²) from the point to the infinite line.
        val distance: Double = Math.abs(line.A * point.x + line.B * point.y + line.C) / sqrt(denominator)

        // Foot of the perpendicular; for wall (0,0)–(4,0), A=0, B=1, C=0, so point (2,3) projects
        // to (2,0) at distance 3.
        val pointX: Double = (line.B * (line.B * point.x - line.A * point.y) - line.A * line.C) / denominator
        val pointY: Double = (line.A * (-line.B * point.x + line.A * point.y) - line.B * line.C) / denominator

        // The foot always lies on the line, so being inside the segment's bounding box means being
        // on the segment; point (6,3) against wall (0,0)–(4,0) projects to (6,0), which is
        // outside.
        val isPointOnSegment: Boolean = !(pointX < min(wallSegment.first.x, wallSegment.second.x) ||
                pointY < min(wallSegment.first.y, wallSegment.second.y) ||
                pointX > max(wallSegment.first.x, wallSegment.second.x) ||
                pointY > max(wallSegment.first.y, wallSegment.second.y))

        return if (isPointOnSegment) {
            distance to Point2D(pointX, pointY)
        } else {
            val distanceToFirstPoint: Double = planarGeometry.distance(point, wallSegment.first)
            val distanceToSecondPoint: Double = planarGeometry.distance(point, wallSegment.second)
            // Endpoint distances come from planarGeometry rather than the line formula; on a tie
            // the second endpoint is chosen.
            if (distanceToFirstPoint < distanceToSecondPoint) distanceToFirstPoint to Point2D(wallSegment.first.x, wallSegment.first.y)
            else distanceToSecondPoint to Point2D(wallSegment.second.x, wallSegment.second.y)
        }

    }

    private fun Pair<Point2D, Point2D>.lineThrough(): LineGeneralForm {
        // A vertical wall is x = x1, special-cased so the slope below never divides by zero; a
        // zero-length wall also lands here.
        if (this.first.x == this.second.x) {
            return LineGeneralForm(1.0, 0.0, -this.first.x)
        }
        // A horizontal wall is y = y1.
        if (this.first.y == this.second.y) {
            return LineGeneralForm(0.0, 1.0, -this.first.y)
        }

        // Otherwise y = slope·x + (y1 − slope·x1) is rearranged to slope·x − y + (y1 − slope·x1) =
        // 0.
        val slope: Double = ((this.second.y - this.first.y) / (this.second.x - this.first.x))
        return LineGeneralForm(slope, -1.0, -slope * this.first.x + this.first.y)
    }

    /**
     * Coefficients of the line A·x + B·y + C = 0.
     */
    private data class LineGeneralForm(val A: Double, val B: Double, val C: Double)

    private fun LocationWall.wallSegment(): Pair<Point2D, Point2D> {
        return Pair(
                first = Point2D(x = this.x1, y = this.y1),
                second = Point2D(x = this.x2, y = this.y2)
        )
    }

    private fun LocationPosition.toPoint(): Point2D {
        return Point2D(
                x = x,
                y = y)
    }
}
