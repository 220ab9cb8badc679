/*
 * Turns scanned location packets into position updates and outside-location notifications for one
 * Location. Packets pushed through onScannedLocationPackets go into a subject and then to a
 * background thread. There they are limited to the location's beacons, buffered and deduplicated,
 * converted to RSSI and then to distance, filtered, and sorted by distance. startPositioning
 * shares that sorted stream between two subscriptions: one estimates, jump-rejects and smooths a
 * position for the listener, and the other folds batches into inside or outside states and reports
 * exits. stopPositioning disposes both subscriptions and stops the two motion detectors.
 */
package com.estimote.indoorsdk_module.algorithm

import com.estimote.android_ketchup.rx_goodness.rollingBuffer
import com.estimote.indoorsdk_module.algorithm.distance.DistanceCalculator
import com.estimote.indoorsdk_module.algorithm.filtering.BeaconDistanceFilter
import com.estimote.indoorsdk_module.algorithm.filtering.BeaconMatcher
import com.estimote.indoorsdk_module.algorithm.filtering.StatefulBeaconFilter
import com.estimote.indoorsdk_module.algorithm.ranging.BeaconWithDistance
import com.estimote.indoorsdk_module.algorithm.ranging.BeaconWithRssi
import com.estimote.indoorsdk_module.algorithm.ranging.ScannedBeacon
import com.estimote.indoorsdk_module.algorithm.sensor.MotionDetectionController
import com.estimote.indoorsdk_module.algorithm.sensor.MotionDetector
import com.estimote.indoorsdk_module.algorithm.positioning.PositionCalculator
import com.estimote.indoorsdk_module.algorithm.positioning.PositionSmoother
import com.estimote.indoorsdk_module.algorithm.positioning.StablePositionFilter
import com.estimote.indoorsdk_module.analytics.AnalyticsManager
import com.estimote.indoorsdk_module.analytics.TrackingAction
import com.estimote.indoorsdk_module.cloud.Location
import com.estimote.indoorsdk_module.cloud.LocationPosition
import com.estimote.indoorsdk_module.common.config.ConfigProvider
import com.estimote.indoorsdk_module.common.scheduling.Schedulers2
import com.estimote.indoorsdk_module.common.state.LocationState
import com.estimote.indoorsdk_module.common.state.LocationStateChange
import com.estimote.indoorsdk_module.logging.Logger
import com.estimote.internal_plugins_api.scanning.EstimoteLocation
import com.wafel.skald.api.SkaldLogger
import com.wafel.skald.api.createLogger

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject

/**
 * bufferWindowMillis is the length of the time window that groups rolling-buffer emissions into
 * one batch; the other parameters are the stages the packet and position chains call in sequence.
 */
internal class IndoorLocationManagerImpl @Inject constructor(
        private val location: Location,
        private val bufferWindowMillis: Long,
        private val motionDetector: MotionDetectionController,
        private val scannedBeaconMapper: BeaconMatcher,
        private val rssiToDistanceCalculator: DistanceCalculator,
        private val humanWalkFilter: StatefulBeaconFilter,
        private val beaconDistanceFilter: BeaconDistanceFilter,
        private val positionCalculator: PositionCalculator,
        private val jumpRejectionFilter: StablePositionFilter,
        private val positionSmoothingFilter: PositionSmoother,
        private val analyticsManager: AnalyticsManager,
        private val schedulers: Schedulers2,
        private val configFactory: ConfigProvider,
        private val logger: Logger,
        private val stepMotionDetector: MotionDetector
) : IndoorLocationManager {
    /**
     * Read at each emission, so a listener set or replaced while running takes effect on the next
     * update; while it is null, updates and exits are dropped.
     */
    private var positionListener: OnPositionUpdateListener? = null
    /**
     * A PublishSubject replays nothing, so packets arriving before startPositioning subscribes, or
     * after stopPositioning, are lost. It is never completed or recreated, so a later start
     * subscribes to the same subject again.
     */
    private var scannedBeaconSubject: PublishSubject<ScannedBeacon> = PublishSubject.create()
    /**
     * Holds the subscription that delivers positions; it is disposed by a second start and by
     * stopPositioning.
     */
    private var positioningDisposable: Disposable? = null
    /**
     * Holds the subscription that reports leaving the location; its lifecycle matches
     * positioningDisposable.
     */
    private var outsideDisposable: Disposable? = null
    private val skaldLogger: SkaldLogger = createLogger(javaClass)

    override fun startPositioning() {
        analyticsManager.report(location.identifier, TrackingAction.START_POSITIONING)

        motionDetector.start()
        stepMotionDetector.start()
        // share() makes both subscriptions use one upstream chain, so the stateful filters and the
        // buffering run once per batch rather than once per subscriber.
        val packetsWithDistanceSorted = transformPackets()
                .share()

        // A second start replaces the running subscriptions instead of adding to them.
        positioningDisposable?.dispose()
        outsideDisposable?.dispose()
        // Empty batches are dropped here only, so the position calculator always gets at least one
        // beacon, while the outside subscription below still sees the empty batches it relies on.
        positioningDisposable = packetsWithDistanceSorted
                .doOnNext { skaldLogger.debug("positioningHandle - attempting to process packets: $it") }
                .filter { it.isNotEmpty() }
                .doOnNext { skaldLogger.debug("positioningHandle - not empty packets list: $it") }
                .calculatePositions()
                .doOnNext { skaldLogger.debug("positioningHandle - calculated local position: $it") }
                .applyJumpRejection()
                .doOnNext { skaldLogger.debug("positioningHandle - calculated local position after jump rejection: $it") }
                .applyPositionSmoothing()
                .doOnNext { skaldLogger.debug("positioningHandle - calculated local position after smoothing filter: $it") }
                // Log the error and resubscribe so positioning keeps running.
                .retryWhen { it.flatMap { t -> skaldLogger.error("positioningHandle - Error occurred: $t"); Flowable.just(true) } }
                .subscribe(
                        { positionListener?.onPositionUpdate(it) },
                        { e -> logger.error(e.message ?: "Unknown message") }
                )

        // Only EXITED calls the listener, and ENTERED passes silently. Errors are swallowed with
        // no retry, so after an error this subscription ends while positioning may continue.
        outsideDisposable = packetsWithDistanceSorted
                .doOnNext { skaldLogger.debug("outsideHandlingHandle - attempting to process packets: $it") }
                .toLocationStates()
                .doOnNext { skaldLogger.debug("outsideHandlingHandle - got location state: $it") }
                .distinctStateChanges()
                .doOnNext { skaldLogger.debug("outsideHandlingHandle - got location state change: $it") }
                .subscribe(
                        { if (it == LocationStateChange.EXITED) positionListener?.onPositionOutsideLocation() },
                        { ErrorIgnorer.ignoreError(it) }
                )
    }

    /**
     * Runs on the caller's thread; all further work moves to the background scheduler through
     * observeOn in transformPackets.
     */
    override fun onScannedLocationPackets(estimoteLocationPacket: EstimoteLocation) {
        skaldLogger.debug("onScannedLocationPackets called; estimoteLocationPacket: $estimoteLocationPacket")
        scannedBeaconSubject.onNext(estimoteLocationPacket.toScannedBeacon())
    }

    /**
     * Replaces any previous listener; there is a single listener slot.
     */
    override fun setOnPositionUpdateListener(onPositionUpdateListener: OnPositionUpdateListener) {
        this.positionListener = onPositionUpdateListener

    }

    /**
     * The disposables are not cleared, so a later startPositioning disposes them again, which has
     * no effect on an already disposed subscription.
     */
    override fun stopPositioning() {
        analyticsManager.report(location.identifier, TrackingAction.STOP_POSITIONING)

        motionDetector.stop()
        positioningDisposable?.dispose()
        outsideDisposable?.dispose()
        stepMotionDetector.stop()
    }

    /**
     * Converting with BackpressureStrategy.LATEST means that, if the distance and filter stages
     * fall behind, older buffered batches are dropped and only the newest waits.
     */
    private fun transformPackets(): Flowable<List<BeaconWithDistance>> {
        return scannedBeaconSubject
                .observeOn(schedulers.background())
                .doOnNext { skaldLogger.debug("packetQueue - attempting to process packet: $it") }
                .filterKnownBeacons()
                .doOnNext { skaldLogger.debug("packetQueue - packet in location: $it") }
                .bufferScannedBeacons()
                .doOnNext { skaldLogger.debug("packetQueue - buffered packets: $it") }
                .toFlowable(BackpressureStrategy.LATEST)
                .mapToRssiBeacons()
                .doOnNext { skaldLogger.debug("packetQueue - Beacons with Rssi: $it") }
                .mapToDistanceBeacons()
                .doOnNext { skaldLogger.debug("packetQueue - Beacons with Distance: $it") }
                .applyBeaconDistanceFilter()
                .doOnNext { skaldLogger.debug("packetQueue - Beacons with Distance after distance filter: $it") }
                .applyHumanWalkFilter()
                .doOnNext { skaldLogger.debug("packetQueue - Beacons with Distance after Walk filtering: $it") }
                .sortByDistance()
                .doOnNext { skaldLogger.debug("packetQueue - Beacons with Distance sorted by distance: $it") }

    }


    /**
     * The timestamp is the moment of reception, not of the radio transmission.
     */
    private fun EstimoteLocation.toScannedBeacon(): ScannedBeacon =
            ScannedBeacon(deviceId, rssi, channel, System.currentTimeMillis())

    /**
     * Matches the packet id against each location beacon's MAC ignoring case, so "aa" and "AA"
     * both match. Packets from beacons outside the location never reach the buffer.
     */
    private fun Observable<ScannedBeacon>.filterKnownBeacons(): Observable<ScannedBeacon> =
            filter { scannedBeacon ->
                location.beacons
                        .any { it.beacon.mac.equals(scannedBeacon.id, ignoreCase = true) }
            }

    // Collects packets over a time window and keeps one packet per beacon.
    private fun Observable<ScannedBeacon>.bufferScannedBeacons(): Observable<List<ScannedBeacon>> =
            rollingBuffer(
                    configFactory.select().sampleCount,
                    configFactory.select().let { it.timeUnit.toMillis(it.timeoutAmount) },
                    HashSetFactory::newSet
            ).buffer(bufferWindowMillis, TimeUnit.MILLISECONDS)
                    .map { PacketDeduplicator.deduplicate(it) }
                    .doOnNext {
                        // The logged ids come after deduplication, so each beacon id appears at
                        // most once per batch.
                        logger.debug("Attempting to calculate position based on beacons: " + it.map { beacon -> beacon.id })
                    }


    /**
     * Pairs each scanned beacon with its configured location beacon to produce RSSI entries.
     */
    private fun Flowable<List<ScannedBeacon>>.mapToRssiBeacons(): Flowable<List<BeaconWithRssi>> =
            map { scannedBeaconMapper.matchAll(it, location.beacons) }

    /**
     * Each beacon's distance is computed on its own from its RSSI entry; the list order and size
     * are kept.
     */
    private fun Flowable<List<BeaconWithRssi>>.mapToDistanceBeacons(): Flowable<List<BeaconWithDistance>> =
            map { it.map { rssiToDistanceCalculator.calculate(it) } }

    /**
     * The distance filter runs before the walk filter, so the walk filter only sees beacons that
     * passed it.
     */
    private fun Flowable<List<BeaconWithDistance>>.applyBeaconDistanceFilter(): Flowable<List<BeaconWithDistance>> =
            map { beaconDistanceFilter.filter(it) }

    private fun Flowable<List<BeaconWithDistance>>.applyHumanWalkFilter(): Flowable<List<BeaconWithDistance>> =
            map { humanWalkFilter.filter(it) }

    /**
     * The estimator receives a non-empty batch already sorted nearest first.
     */
    private fun Flowable<List<BeaconWithDistance>>.calculatePositions(): Flowable<LocationPosition> =
            map { positionCalculator.estimate(it) }


    /**
     * Jump rejection comes before smoothing, so the smoother updates from the jump filter's
     * output, not the raw estimate.
     */
    private fun Flowable<LocationPosition>.applyJumpRejection(): Flowable<LocationPosition> =
            map { jumpRejectionFilter.update(it) }

    private fun Flowable<LocationPosition>.applyPositionSmoothing(): Flowable<LocationPosition> =
            map { positionSmoothingFilter.update(it) }

    /**
     * Sorting is the last packet step, so both subscriptions see nearest-first lists.
     */
    private fun Flowable<List<BeaconWithDistance>>.sortByDistance(): Flowable<List<BeaconWithDistance>> =
            map { DistanceSorter.sortByDistance(it) }

    // The device counts as outside only when three consecutive batches contain no beacons.
    private fun Flowable<List<BeaconWithDistance>>.toLocationStates(): Flowable<LocationState> =
            buffer(3)
                    .map { PacketListFlattener.flatten(it) }
                    .map { LocationStateMapper.toLocationState(it) }

    /**
     * distinctUntilChanged passes only changes, and the first state always passes. For example,
     * the states INSIDE, INSIDE, OUTSIDE, OUTSIDE become ENTERED, EXITED, so the listener hears
     * one exit per departure.
     */
    private fun Flowable<LocationState>.distinctStateChanges(): Flowable<LocationStateChange> =
            distinctUntilChanged()
                    .map { LocationStateChangeMapper.toStateChange(it) }


    /**
     * Flattens the buffered lists and keeps the first packet per id. For example, batches [A1, B1]
     * and [A2, C1] give A1, B1, C1.
     */
    private object PacketDeduplicator {
        fun deduplicate(packet: List<List<ScannedBeacon>>): List<ScannedBeacon> =
                PacketListFlattener
                        .flatten(packet)
                        .distinctBy { it.id }

    }

    /**
     * Concatenates the lists in order into one new ArrayList; an empty outer list or all-empty
     * inner lists give an empty list.
     */
    private object PacketListFlattener {
        fun <T> flatten(list: List<List<T>>): List<T> =
                list.fold<List<T>, MutableList<T>>(ArrayList()) { acc, next ->
                    acc.addAll(next)
                    // Returning the same accumulator lets the fold grow one list instead of
                    // copying at each step.
                    acc
                }
    }

    /**
     * sortedWith returns a new list and is stable, so beacons at equal distance keep their
     * incoming order.
     */
    private object DistanceSorter {
        fun sortByDistance(it: List<BeaconWithDistance>): List<BeaconWithDistance> =
                it.sortedWith(DistanceComparator())

        /**
         * Orders ascending by distance, so the nearest beacon comes first.
         */
        private class DistanceComparator : Comparator<BeaconWithDistance> {
            override fun compare(o1: BeaconWithDistance, o2: BeaconWithDistance): Int =
                    compareValues(o1.distance, o2.distance)
        }
    }

    /**
     * Receives the three flattened batches from toLocationStates. For example, [B], [] and []
     * flatten to [B], which gives INSIDE, and only three empty batches give OUTSIDE.
     */
    private object LocationStateMapper {
        fun toLocationState(it: List<BeaconWithDistance>): LocationState =
                if (it.isEmpty()) LocationState.OUTSIDE
                else LocationState.INSIDE
    }

    /**
     * Any state other than INSIDE maps to EXITED.
     */
    private object LocationStateChangeMapper {
        fun toStateChange(it: LocationState): LocationStateChange =
                if (it == LocationState.INSIDE) LocationStateChange.ENTERED
                else LocationStateChange.EXITED
    }

    /**
     * Supplying an error consumer stops RxJava from reporting the subscription's error as not
     * implemented; the error is then discarded.
     */
    private object ErrorIgnorer {
        fun ignoreError(ignored: Throwable) {}
    }

    /**
     * Hands rollingBuffer a fresh empty HashSet on each call; entries in it collapse under
     * ScannedBeacon's equals and hashCode.
     */
    private object HashSetFactory {
        fun newSet(): HashSet<ScannedBeacon> = HashSet()
    }
}
