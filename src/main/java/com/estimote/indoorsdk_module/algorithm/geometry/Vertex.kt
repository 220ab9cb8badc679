package com.estimote.indoorsdk_module.algorithm.geometry

/**
 * A point of the triangulation. Equal coordinates make equal vertices.
 */
data class Vertex(val x: Double, val y: Double)
