/*
 * Defines storage for pending analytics events: add, read up to a limit, delete by timestamp and
 * count.
 */
package com.estimote.indoorsdk_module.analytics

interface EventRepository {

    fun insert(event: AnalyticsEventEntity)
    fun fetch(limit: Int): List<AnalyticsEventEntity>
    fun delete(timestamp: Long)
    fun count(): Int

}
