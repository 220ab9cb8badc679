package com.estimote.indoorsdk_module.algorithm.geometry

import kotlin.math.atan2

/**
 * Delaunay triangulation built by inserting vertices one at a time (Bowyer-Watson) into a
 * super triangle that must contain every inserted vertex.
 */
class Triangulation(superTriangle: Triangle) : Iterable<Triangle> {

    private val triangles: MutableList<Triangle> = mutableListOf(superTriangle)

    override fun iterator(): Iterator<Triangle> = triangles.iterator()

    /**
     * Removes the triangles whose circumcircle holds the vertex and fills the hole they leave with
     * triangles that join its boundary edges to the vertex.
     */
    fun insert(vertex: Vertex) {
        val badTriangles = triangles.filter { it.circumcircleContains(vertex) }
        val edges = badTriangles.flatMap { it.edges() }
        val boundary = edges.filter { edge -> edges.count { it.isSameEdge(edge) } == 1 }
        triangles.removeAll(badTriangles)
        boundary.forEach { (a, b) -> triangles.add(Triangle(a, b, vertex)) }
    }

    /**
     * The triangles that share the vertex, in angular order around it, beginning with [start].
     */
    fun trianglesAround(vertex: Vertex, start: Triangle): List<Triangle> {
        val around = triangles
                .filter { triangle -> vertex in triangle }
                .sortedBy { triangle -> triangle.center().let { atan2(it.y - vertex.y, it.x - vertex.x) } }
        val startIndex = around.indexOf(start).coerceAtLeast(0)
        return around.drop(startIndex) + around.take(startIndex)
    }

    private fun Pair<Vertex, Vertex>.isSameEdge(other: Pair<Vertex, Vertex>): Boolean =
            (first == other.first && second == other.second) || (first == other.second && second == other.first)
}
