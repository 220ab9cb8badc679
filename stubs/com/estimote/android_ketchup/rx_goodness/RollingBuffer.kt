// Stand-in for the rolling-buffer operators of an Rx helper library that no registry serves,
// written from this project's calls.
package com.estimote.android_ketchup.rx_goodness

import io.reactivex.Observable
import java.util.ArrayDeque
import java.util.concurrent.TimeUnit

/**
 * At each item, emits every item of the last [timespan], the new one included.
 */
fun <T> Observable<T>.rollingBuffer(timespan: Long, unit: TimeUnit): Observable<List<T>> =
        rollingBuffer(Int.MAX_VALUE, unit.toMillis(timespan)) { ArrayList<T>() }

/**
 * At each item, emits the window: at most the [count] newest items that are younger than
 * [timeoutMillis], collected oldest first into a collection made by [collectionFactory].
 */
fun <T> Observable<T>.rollingBuffer(
        count: Int,
        timeoutMillis: Long,
        collectionFactory: () -> MutableCollection<T>
): Observable<List<T>> = Observable.defer {
    val window = ArrayDeque<Pair<Long, T>>()
    map { item ->
        val now = System.currentTimeMillis()
        window.addLast(now to item)
        while (window.size > count || now - window.first.first > timeoutMillis) {
            window.removeFirst()
        }
        collectionFactory().apply { window.forEach { add(it.second) } }.toList()
    }
}
