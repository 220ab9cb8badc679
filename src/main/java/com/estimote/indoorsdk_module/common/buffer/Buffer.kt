/*
 * Items go in through add and are read back only by iteration.
 */
package com.estimote.indoorsdk_module.common.buffer

interface Buffer<T> : Iterable<T> {
    fun add(item: T)
}
