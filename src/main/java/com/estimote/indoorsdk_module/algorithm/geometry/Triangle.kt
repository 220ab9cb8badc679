package com.estimote.indoorsdk_module.algorithm.geometry

/**
 * A triangle of the triangulation, iterable over its three vertices.
 */
class Triangle(val a: Vertex, val b: Vertex, val c: Vertex) : Iterable<Vertex> {

    override fun iterator(): Iterator<Vertex> = listOf(a, b, c).iterator()

    /**
     * The center of the circle through all three vertices.
     */
    fun circumcenter(): Vertex {
        val d = 2 * (a.x * (b.y - c.y) + b.x * (c.y - a.y) + c.x * (a.y - b.y))
        val a2 = a.x * a.x + a.y * a.y
        val b2 = b.x * b.x + b.y * b.y
        val c2 = c.x * c.x + c.y * c.y
        return Vertex(
                (a2 * (b.y - c.y) + b2 * (c.y - a.y) + c2 * (a.y - b.y)) / d,
                (a2 * (c.x - b.x) + b2 * (a.x - c.x) + c2 * (b.x - a.x)) / d
        )
    }

    /**
     * True when the point lies strictly inside the circle through the three vertices, whichever
     * way round they are listed.
     */
    fun circumcircleContains(p: Vertex): Boolean {
        val ax = a.x - p.x
        val ay = a.y - p.y
        val bx = b.x - p.x
        val by = b.y - p.y
        val cx = c.x - p.x
        val cy = c.y - p.y
        val det = (ax * ax + ay * ay) * (bx * cy - cx * by) -
                (bx * bx + by * by) * (ax * cy - cx * ay) +
                (cx * cx + cy * cy) * (ax * by - bx * ay)
        val orientation = (b.x - a.x) * (c.y - a.y) - (b.y - a.y) * (c.x - a.x)
        return if (orientation > 0) det > 0 else det < 0
    }

    fun edges(): List<Pair<Vertex, Vertex>> = listOf(a to b, b to c, c to a)

    /**
     * The centroid, which always lies inside the triangle.
     */
    fun center(): Vertex = Vertex((a.x + b.x + c.x) / 3, (a.y + b.y + c.y) / 3)
}
