package com.estimote.indoorsdk_module.common.buffer

import java.util.ArrayDeque

internal class RingBuffer<T>(private val maxSize: Int) : Buffer<T> {

    private val items: ArrayDeque<T> = ArrayDeque(0)

    // Drops the oldest item once the buffer is full.
    override fun add(item: T) {
        // With maxSize zero or below, the first add calls removeFirst on an empty deque and
        // throws.
        if (items.size >= maxSize) {
            items.removeFirst()
        }
        items.add(item)
    }

    override fun iterator(): Iterator<T> {
        return items.iterator()
    }
}
