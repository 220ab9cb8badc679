/*
 * Gives each beacon of a location a representative position by splitting the floor into Voronoi
 * cells, one per beacon. voronoiCells runs the steps in a fixed order. It builds a large triangle
 * around the location and inserts every beacon into a triangulation of it. It then turns each
 * beacon vertex's surrounding circumcenters into a cell, clips the cell to the wall outline and
 * reduces it to a centroid. Centroids outside the walls are snapped inward, and each beacon gets
 * its nearest centroid. The enclosing triangle is kept in a field because voronoiPolygons must
 * skip its corners, so createInitialTriangulation has to run first.
 */
package com.estimote.indoorsdk_module.algorithm.geometry

import com.estimote.indoorsdk_module.algorithm.geometry2.Geometry
import com.estimote.indoorsdk_module.algorithm.geometry2.Point2D
import com.estimote.indoorsdk_module.cloud.Location
import com.estimote.indoorsdk_module.cloud.LocationBeacon
import com.estimote.indoorsdk_module.cloud.LocationPosition
import com.estimote.indoorsdk_module.cloud.LocationWall
import com.estimote.indoorsdk_module.common.config.ConfigProvider
import com.estimote.indoorsdk_module.common.geometry.maxX
import com.estimote.indoorsdk_module.common.geometry.maxY
import com.estimote.indoorsdk_module.common.geometry.minX
import com.estimote.indoorsdk_module.common.geometry.minY
import kotlin.math.pow
import kotlin.math.sqrt

class VoronoiCalculator(
    private val configFactory: ConfigProvider,
    private val planarGeometry: Geometry,
    private val locationPointTransformer: ClosestPointFinder
) {

    /**
     * Set on each multi-beacon call and read by voronoiPolygons; reading it before any such call
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var initialTriangleAroundLocation: Triangle
    private val superTriangleSize = 10

    fun voronoiCells(location: Location): Map<LocationBeacon, LocationPosition> {
        // With no beacons there is nothing to assign, so the call fails rather than returning an
        // empty map.
        if (location.beacons.isEmpty()) {
            throw IllegalArgumentException("Unable to calculate Voronoi for location with no beacons.")
        }

        if (location.beacons.size == 1) {
            // A lone beacon has no neighbour to share space with, so it gets the centroid of the
            // convex hull of the wall start points.
            return singleBeaconMap(location)
        } else {
            val initialTriang = createInitialTriangulation(location, superTriangleSize)
            val filledTriang = insertBeacons(initialTriang, location.beacons)
            val voronoiPolygons = voronoiPolygons(filledTriang)
            val clippedPolygons = clipPolygons(voronoiPolygons, location)
            val voronoiCenters = toCentroidPositions(clippedPolygons)
            val correctedVoronoiCenters = snapToLocation(voronoiCenters, location)

            // Matching is by distance, not index, because cells come out in triangle traversal
            // order rather than beacon order; two beacons can end up with the same center.
            return assignCenters(correctedVoronoiCenters, location)
        }
    }

    private fun singleBeaconMap(location: Location): Map<LocationBeacon, LocationPosition> {
        return mapOf(
            location.beacons[0] to planarGeometry.centroid(planarGeometry.convexHull(location.wallPoints())).toPosition()
        )
    }

    private fun createInitialTriangulation(location: Location, size: Int): Triangulation {
        val minPoint = Point2D(location.minX(), location.minY())
        val maxPoint = Point2D(location.maxX(), location.maxY())
        // The corners of the location's bounding box, plus size, fix the triangle that every later
        // insertion must fall inside.
        initialTriangleAroundLocation = planarGeometry.superTriangle(minPoint, maxPoint, size).toTriangle()
        return Triangulation(initialTriangleAroundLocation)
    }

    private fun insertBeacons(initialTriangulation: Triangulation, beacons: List<LocationBeacon>): Triangulation =
        initialTriangulation.apply {
            beacons.forEach { beacon -> insert(beacon.toPoint().toVertex()) }
        }

    /**
     * Compute Voronoi cells and return the list of their vertices.
     *
     * Vertices are points representing the outer bounds of each Voronoi cell.
     *
     * Do not generate Voronoi cells around super triangle vertices (infinite triangles).
     */
    private fun voronoiPolygons(triangulation: Triangulation): List<List<Point2D>> {
        // Seeding with the three outer corners means their unbounded cells are never built, and
        // each beacon vertex gets exactly one polygon.
        val processedVertices = hashSetOf<Vertex>().apply { this.addAll(initialTriangleAroundLocation) } // don't create polygons for initial triangle
        val vertexPolygons: MutableList<MutableList<Vertex>> = mutableListOf()

        for (triangle in triangulation) {
            for (vertex in triangle) {
                if (vertex in processedVertices) {
                    continue
                }
                processedVertices.add(vertex)

                val vertexPolygon: MutableList<Vertex> = mutableListOf() // vertices of the polygon for the current vertex
                // The circumcenters of the triangles sharing this vertex, in the order
                // trianglesAround yields them, become the cell's corners.
                for (centerTriangle in triangulation.trianglesAround(vertex, triangle)) {
                    vertexPolygon.add(centerTriangle.circumcenter())
                }
                vertexPolygons.add(vertexPolygon)
            }
        }

        return vertexPolygons.toPointPolygons()
    }

    /**
     * Clip each polygon (used to calculate Voronoi) to the location's wall polygon.
     */
    private fun clipPolygons(polygons: List<List<Point2D>>, location: Location): List<List<Point2D>> {
        // The tolerance is read from the currently selected config on every call.
        val tolerance = configFactory.select().epsilon
        return polygons.mapIndexed { _, polygon ->
            // Take the convex hull of the polygon before intersecting it with the walls.
            val convexPolygon: List<Point2D> = planarGeometry.convexHull(polygon)
            planarGeometry.intersectPolygons(convexPolygon, location.wallPoints(), tolerance)
        }
    }

    private fun toCentroidPositions(polygons: List<List<Point2D>>): List<LocationPosition> =
        polygons.mapIndexed { _, polygon ->
            val centroid = planarGeometry.centroid(polygon)
            LocationPosition(x = centroid.x, y = centroid.y, orientation = 0.0)
        }

    /**
     * Ensure all the centers are at a valid position (not overlapping the wall).
     */
    private fun snapToLocation(centers: List<LocationPosition>, location: Location) = centers.map {
        // The centroid of a clipped, possibly non-convex region can lie outside the walls; only
        // those points are moved to the closest valid point.
        if (planarGeometry.containsPoint(point = Point2D(x = it.x, y = it.y), polygon = location.wallPoints())) {
            it
        } else {
            locationPointTransformer.findClosestPoint(location, it)
        }
    }

    /**
     * Assign centers to beacons based on closest distance.
     */
    private fun assignCenters(centers: List<LocationPosition>, location: Location) = location.beacons.associateWith { beacon ->
        closestCenter(beacon, centers)
    }

    /**
     * @return a center closest to the beacon.
     */
    private fun closestCenter(beacon: LocationBeacon, centers: List<LocationPosition>): LocationPosition =
        when {
            // Checked first so an empty list gives a specific message; for a non-empty list,
            // minByOrNull never returns null.
            centers.isEmpty() -> throw IllegalArgumentException("Cannot find closest voronoi center from empty list.")
            else -> centers.minByOrNull { center ->
                center.distance(beacon.position)
            } ?: throw IllegalStateException("Cannot find voronoi center closest to beacon: $beacon")
        }

    private fun Triple<Point2D, Point2D, Point2D>.toTriangle(): Triangle =
        Triangle(
            this.first.toVertex(),
            this.second.toVertex(),
            this.third.toVertex()
        )

    private fun Point2D.toPosition(): LocationPosition =
        LocationPosition(x = this.x, y = this.y, orientation = 0.0)

    fun LocationBeacon.toPoint(): Point2D =
        Point2D(x = this.position.x, y = this.position.y)

    /**
     * Each wall adds only its start point, so walls listed in order around the room trace its
     * outline: walls (0,0)-(5,0) and (5,0)-(5,4) give (0,0),(5,0).
     */
    fun Location.wallPoints(): List<Point2D> =
        this.walls.flatMap { wall ->
            wall.startPoints()
        }

    fun LocationWall.startPoints(): List<Point2D> =
        listOf(Point2D(x = this.x1, y = this.y1))

    /**
     * Plain Euclidean distance on x and y; for example, (0,0) to (3,4) gives sqrt(9+16) = 5.
     */
    fun LocationPosition.distance(that: LocationPosition): Double =
        sqrt(((x - that.x).pow(2) + (y - that.y).pow(2)))

    /**
     * The outer list is copied before mapping, and each vertex is converted to a plain point.
     */
    private fun List<List<Vertex>>.toPointPolygons(): List<List<Point2D>> =
        this.toList().map { polygon ->
            polygon.map { vertex ->
                vertex.toPoint()
            }
        }

    fun Point2D.toVertex(): Vertex =
        Vertex(x = this.x, y = this.y)

    fun Vertex.toPoint(): Point2D =
        Point2D(x = this.x, y = this.y)
}
