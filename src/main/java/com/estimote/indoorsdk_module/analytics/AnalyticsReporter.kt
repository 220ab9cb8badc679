/*
 * Reports tracking actions by queuing one closure per call. Each closure runs on a background
 * scheduler, where it stores the event. Once the stored count reaches batchSize, it loads that
 * many stored events, wraps them with device details in one header and sends them to the cloud.
 * The queue makes stores and batch checks run one at a time, in report order. After a successful
 * send, events up to the batch's newest timestamp are deleted and the check repeats, so a backlog
 * drains one batch per send.
 */
package com.estimote.indoorsdk_module.analytics

import com.estimote.indoorsdk_module.cloud.AnalyticsEvent
import com.estimote.indoorsdk_module.cloud.AnalyticsEventHeader
import com.estimote.indoorsdk_module.cloud.positioning.AnalyticsCloudManager
import com.estimote.indoorsdk_module.common.scheduling.Schedulers2
import com.estimote.indoorsdk_module.common.time.DateFormatter
import com.estimote.indoorsdk_module.common.time.Timer

import io.reactivex.processors.PublishProcessor

internal class AnalyticsReporter(private val batchSize: Int,
                                 private val generalInfo: GeneralInfo,
                                 private val eventRepository: EventRepository,
                                 private val cloudManager: AnalyticsCloudManager,
                                 private val dateFormatter: DateFormatter,
                                 private val timer: Timer,
                                 schedulers: Schedulers2):
        AnalyticsManager {

    /**
     * Carries work closures rather than events, so the timestamp read and the database writes
     * happen on the background scheduler, not on the caller's thread.
     */
    private val eventQueue = PublishProcessor.create<() -> Unit>()

    /**
     * onBackpressureBuffer keeps closures that arrive faster than the background can run them,
     * instead of failing with a backpressure error.
     */
    init {
        // Queued actions run one after another on the given scheduler
        eventQueue.onBackpressureBuffer().observeOn(schedulers.background()).subscribe { it() }
    }

    override fun report(locationId: String, eventType: TrackingAction) {
        eventQueue.onNext({
            // timer.now() is read when the closure runs, so the timestamp marks processing time,
            // not the moment report was called.
            val event = AnalyticsEventEntity(name = eventType.text, locationId = locationId, timestamp = timer.now())
            eventRepository.insert(event)
            flushIfFull()
        })
    }

    private fun flushIfFull() {
        // Example: with batchSize 10 and 9 stored events, the tenth report sends those 10. Below
        // the threshold nothing is sent and events wait in the repository.
        if (eventRepository.count() >= batchSize) {
            val events = loadPendingEvents()
            val batch = buildBatch(events)
            sendBatch(batch)
        }
    }

    private fun loadPendingEvents(): List<AnalyticsEventEntity> {
        // With EventDatabase, fetch returns the oldest events first, so the batch holds the
        // batchSize oldest stored events.
        return eventRepository.fetch(limit = batchSize)
    }

    private fun buildBatch(events: List<AnalyticsEventEntity>): Pair<AnalyticsEventHeader, Long> {
        // last() needs a non-empty list. The count check above ensures entries when batchSize is
        // at least one. Because the list is in ascending order, this is the newest timestamp,
        // which later bounds the delete.
        val timestamp = events.last().timestamp
        val eventRequests = events.map { toEventRequest(it) }
        val eventHeader = AnalyticsEventHeader(
                deviceModel = generalInfo.deviceModel,
                sdkVersion = generalInfo.sdkVersion,
                platform = generalInfo.platform,
                events = eventRequests)
        return Pair(eventHeader, timestamp)
    }

    private fun sendBatch(batch: Pair<AnalyticsEventHeader, Long>) {
        // On failure nothing is deleted, so the events stay stored and are picked up by a later
        // full-batch check.
        cloudManager.sendEvents(batch.first).subscribe({
            // Sent events are removed up to the newest timestamp of the batch
            eventRepository.delete(batch.second)
            // Example: 25 stored events with batchSize 10 send 10 and delete them, then send 10
            // more. The final 5 wait for more reports.
            if (eventRepository.count() != 0) {
                flushIfFull()
            }
        }, {})
    }

    private fun toEventRequest(entity: AnalyticsEventEntity): AnalyticsEvent {
        return AnalyticsEvent(
                name = entity.name,
                appName = generalInfo.appName,
                deviceId = generalInfo.deviceId,
                deviceModel = generalInfo.deviceModel,
                sdkVersion = generalInfo.sdkVersion,
                platform = generalInfo.platform,
                locationId = generalInfo.locationCloudId,
                timestamp = dateFormatter.format(entity.timestamp))
    }

}
