/*
 * Holds one raw scan result. Equality and hashing use only the id, so scans of one beacon with
 * different signal strength, channel or time count as equal.
 */
package com.estimote.indoorsdk_module.algorithm.ranging

class ScannedBeacon(val id: String, val rssi: Int, val channel:Int, val timestamp: Long) {

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return  when {
            other == null -> false
            other !is ScannedBeacon -> false
            other.id == id -> true
            else -> false
        }
    }

    override fun toString(): String {
        return "ScannedBeacon(id=$id, rssi=$rssi, channel=$channel, timestamp=$timestamp)"
    }
}
