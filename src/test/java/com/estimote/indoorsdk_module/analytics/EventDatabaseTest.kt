/*
 * Checks the event store's cap and its deletion. Inserting 1001 events with timestamps 1 to 1001
 * drops the oldest and keeps 2 to 1001. Then delete(500) removes 2 to 500, leaving 501 events, the
 * oldest at 501.
 */
package com.estimote.indoorsdk_module.analytics

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EventDatabaseTest {

    private val store = EventDatabase(RuntimeEnvironment.getApplication())

    @Test
    fun keepsTheNewestThousandEventsAndDeletesUpToATimestamp() {
        (1L..1001L).forEach { store.insert(AnalyticsEventEntity("startPositioning", "room", it)) }

        assertEquals(1000, store.count())
        assertEquals(listOf(2L, 3L), store.fetch(limit = 2).map { it.timestamp })

        store.delete(500)

        assertEquals(501, store.count())
        assertEquals(501L, store.fetch(limit = 1).single().timestamp)
    }
}
