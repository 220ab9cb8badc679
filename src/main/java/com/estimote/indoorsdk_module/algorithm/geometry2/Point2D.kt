/*
 * Immutable 2D point ordered by x and then y, which convexHull relies on to sweep left to right.
 * Equality and hashing compare exact coordinate values, with no tolerance.
 */
package com.estimote.indoorsdk_module.algorithm.geometry2

class Point2D(val x: Double, val y: Double) : Comparable<Point2D> {
    override fun toString(): String = "Point2D(x=$x, y=$y)"

    override fun compareTo(other: Point2D): Int {
        // Co-linear points will get sorted by y coordinate
        if (x == other.x) return y.compareTo(other.y)

        // Vertices will get sorted by x coordinate
        return x.compareTo(other.x)
    }

    override fun hashCode(): Int {
        val longX = java.lang.Double.doubleToLongBits(x)
        val longY = java.lang.Double.doubleToLongBits(y)
        // Folds each coordinate's 64 bits into 32 and combines them with 31, so points that are
        // equal hash alike.
        return ((longX xor (longX ushr 32)).toInt()) * 31 +
                ((longY xor (longY ushr 32)).toInt())
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (!(other is Point2D)) {
            return false
        }
        if (java.lang.Double.compare(this.x, other.x) != 0 || java.lang.Double.compare(
                        this.y,
                        other.y
                ) != 0) {
            return false
        }
        return true
    }
}
