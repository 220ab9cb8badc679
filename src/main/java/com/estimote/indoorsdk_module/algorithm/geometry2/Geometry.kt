/*
 * Stateless 2D helpers for polygons given as vertex lists, where the last vertex joins the first.
 * intersectPolygons combines them: it gathers each polygon's vertices inside the other through
 * containsPoint, adds edge crossings from intersectSegments, merges near duplicates with simplify
 * and orders the points with convexHull. The tolerance serves both as a closeness threshold and as
 * the smallest usable determinant.
 */
package com.estimote.indoorsdk_module.algorithm.geometry2

import kotlin.math.abs
import kotlin.math.pow

/**
 * Default internal 2D geometry methods.
 */
class Geometry {

    /**
     * For the unit square (0,0),(1,0),(1,1),(0,1) the cross products sum to 2, so the area is 1,
     * both weighted sums are 3 and the result is (0.5, 0.5). Clockwise order flips all signs and
     * gives the same point, while zero area divides by zero.
     */
    fun centroid(polygon: List<Point2D>): Point2D {
        var areaSum = 0.0
        var centroidXSum = 0.0
        var centroidYSum = 0.0

        // Centroid of a polygon from the signed cross products of consecutive vertices
        for (i in 0..polygon.size - 1) {
            val vi = polygon[i]
            val vj = polygon[(i + 1) % polygon.size]
            areaSum += vi.x * vj.y - vj.x * vi.y
            centroidXSum += (vi.x + vj.x) * (vi.x * vj.y - vj.x * vi.y)
            centroidYSum += (vi.y + vj.y) * (vi.x * vj.y - vj.x * vi.y)
        }

        areaSum = areaSum / 2.0
        val x = centroidXSum / (6 * areaSum)
        val y = centroidYSum / (6 * areaSum)
        return Point2D(x, y)
    }

    /**
     * Edge pairs whose test throws become null and are dropped. The result is the convex hull of
     * the gathered points, so it matches the overlap when both inputs are convex.
     */
    fun intersectPolygons(polygonA: List<Point2D>, polygonB: List<Point2D>, tolerance: Double): List<Point2D> {
        val verticesInside: List<Point2D> =
                polygonA.filter { containsPoint(it, polygonB) } + polygonB.filter { containsPoint(it, polygonA) }

        val verticesIntersecting = polygonA.toEdges()
                .map { lineA -> polygonB.toEdges().map { lineB -> try { intersectSegments(lineA, lineB, tolerance) } catch (e: IllegalArgumentException) { null } } }
                .flatMap { it }
                .filterNotNull()

        return convexHull(simplify(verticesInside + verticesIntersecting, tolerance))
    }

    fun List<Point2D>.toEdges() = mapIndexed { i, vertex ->
        vertex to this[(i + 1) % size]
    }

    fun simplify(polygon: List<Point2D>, tolerance: Double): List<Point2D> {
        if (polygon.isEmpty() || polygon.size == 1) return polygon

        val resultPolygon = mutableListOf<Point2D>()

        // Insert points if they are not too close to
        // any of the already inserted points
        for (newPoint in polygon) {
            val tooClose = resultPolygon
                    .filter { distance(newPoint, it) < tolerance }
                    .isNotEmpty()
            if (!tooClose) {
                resultPolygon.add(newPoint)
            }
        }
        return resultPolygon.toList()
    }

    /**
     * Intersects the infinite lines first, then rejects the point unless it lies within tolerance
     * of both segments.
     */
    fun intersectSegments(lineA: Pair<Point2D, Point2D>, lineB: Pair<Point2D, Point2D>, tolerance: Double): Point2D {
        val resultVertex = computeIntersection(lineA, lineB, tolerance)

        if (distanceToSegment(resultVertex, lineA) > tolerance ||
                distanceToSegment(resultVertex, lineB) > tolerance) {
            throw IllegalArgumentException("The lines are not intersecting.")
        }
        return resultVertex
    }

    /**
     * Not a perpendicular distance: it is the sum of the distances to both endpoints minus the
     * segment length, zero on the segment. For segment (0,0)-(2,0), point (1,1) gives about 0.83
     * and point (3,0) gives 2.
     */
    private fun distanceToSegment(vertex: Point2D, segment: Pair<Point2D, Point2D>): Double =
            abs(distance(segment.first, vertex) + distance(
                    segment.second,
                    vertex
            ) - distance(segment.first, segment.second))

    fun computeIntersection(lineA: Pair<Point2D, Point2D>, lineB: Pair<Point2D, Point2D>, tolerance: Double): Point2D {
        val x1 = lineA.first.x
        val x2 = lineA.second.x
        val x3 = lineB.first.x
        val x4 = lineB.second.x
        val y1 = lineA.first.y
        val y2 = lineA.second.y
        val y3 = lineB.first.y
        val y4 = lineB.second.y

        // Zero for parallel lines. For (0,0)-(2,2) against (0,2)-(2,0) it is -8 and both
        // numerators are -8, giving (1,1).
        val denominator = (x1 - x2) * (y3 - y4) - (y1 - y2) * (x3 - x4)

        if (abs(denominator) < tolerance || denominator.isNaN()) {
            throw IllegalArgumentException("Unable to find intersection of lines with denominator = 0")
        }

        // Intersection of two lines
        val numX = (x1 * y2 - y1 * x2) * (x3 - x4) - (x1 - x2) * (x3 * y4 - y3 * x4)
        val numY = (x1 * y2 - y1 * x2) * (y3 - y4) - (y1 - y2) * (x3 * y4 - y3 * x4)

        val x = numX / denominator
        val y = numY / denominator

        return Point2D(x, y)
    }

    /**
     * Determine if the point is inside the given polygon
     *
     * @param point   Input point
     * @param polygon Polygon description
     * @return true if contains
     */
    fun containsPoint(point: Point2D, polygon: List<Point2D>): Boolean {
        // Even-odd ray test: each edge straddling the point's y toggles the result when its
        // crossing lies left of the point, and the half-open rule counts a shared vertex once. In
        // the unit square, (0.5,0.5) toggles only on the left edge, so it is inside.
        var isInside = false
        val x = point.x
        val y = point.y

        var j = polygon.size - 1

        for (i in polygon.indices) {
            val xi = polygon[i].x
            val yi = polygon[i].y
            val xj = polygon[j].x
            val yj = polygon[j].y

            val cond1 = yi < y && yj >= y || yj < y && yi >= y
            val cond2 = xi <= x || xj <= x

            if (cond1 && cond2) {
                isInside = isInside xor (xi + (y - yi) / (yj - yi) * (xj - xi) < x)
            }
            j = i
        }

        return isInside
    }

    fun distance(pointA: Point2D, pointB: Point2D) =
            Math.sqrt((pointA.x - pointB.x).pow(2) + (pointA.y - pointB.y).pow(2))

    /**
     * Right triangle with its corner scaleFactor below and left of min, one leg vertical and one
     * horizontal, each leg growing with the box's size.
     */
    fun superTriangle(min: Point2D, max: Point2D, scaleFactor: Int): Triple<Point2D, Point2D, Point2D> {
        val padding = 7
        val origin = Point2D(min.x - scaleFactor, min.y - scaleFactor)
        val a = Point2D(min.x - scaleFactor, scaleFactor + padding + max.y + max.x - min.x)
        val b = Point2D(scaleFactor + padding + max.y - min.y + max.x, min.y - scaleFactor)
        return Triple(origin, a, b)
    }

    /**
     * Returns the hull counterclockwise from the smallest point; the unit square comes back as
     * (0,0),(1,0),(1,1),(0,1).
     */
    fun convexHull(polygon: List<Point2D>): List<Point2D> {
        if (polygon.isEmpty()) return emptyList()
        if (polygon.size <= 1) return polygon
        // A cross product of 0 or below means a collinear or clockwise turn, so the middle point is
        // removed.
        val crossProduct = { A: Point2D, B: Point2D, C: Point2D ->
            (A.x - C.x) * (B.y - C.y) - (A.y - C.y) * (B.x - C.x)
        }
        val points = polygon.sorted()
        val n = polygon.size
        val lower = arrayOfNulls<Point2D>(2 * n)

        // Monotone chain: build the lower hull, then the upper hull
        var k = 0
        for (i in 0..n - 1) {
            while (k >= 2 && crossProduct(lower[k - 2]!!, lower[k - 1]!!, points[i]) <= 0) {
                k--
            }
            lower[k++] = points[i]
        }
        // t stops the upper pass from popping points of the finished lower chain.
        var t = k + 1
        for (i in n - 2 downTo 0) {
            while (k >= t && crossProduct(lower[k - 2]!!, lower[k - 1]!!, points[i]) <= 0) {
                k--
            }
            lower[k++] = points[i]
        }
        // The upper pass ends by adding the first point again, so that last entry is dropped.
        if (k > 1) {
            return lower.filterNotNull().take(k - 1)
        }
        return lower.filterNotNull()
    }
}
