/*
 * Builds IndoorLocationManagerImpl, which takes in every pipeline stage, plus the logger it uses.
 * The module carries the Location, the update interval in milliseconds and the logging flag given
 * by whoever builds the component. Every other argument is a singleton from the other modules, so
 * the manager shares instances with ConfigSelector, AnalyticsReporter and the rest of the graph.
 * Whether logging is on is settled once, through LoggerFactory, when the logger is first provided.
 */
package com.estimote.indoorsdk_module.algorithm.di

import com.estimote.indoorsdk_module.algorithm.IndoorLocationManager
import com.estimote.indoorsdk_module.algorithm.IndoorLocationManagerImpl
import com.estimote.indoorsdk_module.algorithm.distance.DistanceCalculator
import com.estimote.indoorsdk_module.algorithm.filtering.BeaconDistanceFilter
import com.estimote.indoorsdk_module.algorithm.filtering.BeaconMatcher
import com.estimote.indoorsdk_module.algorithm.filtering.StatefulBeaconFilter
import com.estimote.indoorsdk_module.algorithm.positioning.PositionCalculator
import com.estimote.indoorsdk_module.algorithm.positioning.PositionSmoother
import com.estimote.indoorsdk_module.algorithm.positioning.StablePositionFilter
import com.estimote.indoorsdk_module.algorithm.sensor.MotionDetectionController
import com.estimote.indoorsdk_module.algorithm.sensor.MotionDetector
import com.estimote.indoorsdk_module.analytics.AnalyticsManager
import com.estimote.indoorsdk_module.cloud.Location
import com.estimote.indoorsdk_module.common.config.ConfigProvider
import com.estimote.indoorsdk_module.common.scheduling.Schedulers2
import com.estimote.indoorsdk_module.logging.Logger
import com.estimote.indoorsdk_module.logging.LoggerFactory
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * The Location here should match the one given to BeaconLocationModule, CloudConfigModule and
 * LocationModule, since each stage reads its own copy of the reference.
 */
@Module
class PositionUpdateModule(
    private val location: Location,
    private val positionUpdateIntervalMillis: Long,
    private val loggingEnabled: Boolean,
) {

    /**
     * loggingEnabled is read only here; ScanningModule builds its own LoggerFactory for the
     * separate scanning component.
     */
    @Provides
    @Singleton
    fun loggerFactory(): LoggerFactory = LoggerFactory(loggingEnabled)

    @Provides
    @Singleton
    fun logger(loggerFactory: LoggerFactory): Logger = loggerFactory.createLogger()

    /**
     * jumpRejectionFilter is passed before positionFilter, the reverse of the parameter list.
     * Reorder only together with IndoorLocationManagerImpl's constructor. stepMotionDetector is the
     * same RollingMotionDetector that MotionDetectionController and ConfigSelector receive.
     */
    @Provides
    @Singleton
    fun indoorLocationManager(
        motionDetectorDataSubscriber: MotionDetectionController,
        scannedBeaconToLocationBeaconMapper: BeaconMatcher,
        rssiToDistanceCalculator: DistanceCalculator,
        humanWalkStatefulDistanceFilter: StatefulBeaconFilter,
        beaconDistanceFilter: BeaconDistanceFilter,
        positionCalculator: PositionCalculator,
        positionFilter: PositionSmoother,
        jumpRejectionFilter: StablePositionFilter,
        analyticsManager: AnalyticsManager,
        schedulers: Schedulers2,
        configFactory: ConfigProvider,
        logger: Logger,
        stepMotionDetector: MotionDetector,
    ): IndoorLocationManager = IndoorLocationManagerImpl(
        location,
        positionUpdateIntervalMillis,
        motionDetectorDataSubscriber,
        scannedBeaconToLocationBeaconMapper,
        rssiToDistanceCalculator,
        humanWalkStatefulDistanceFilter,
        beaconDistanceFilter,
        positionCalculator,
        jumpRejectionFilter,
        positionFilter,
        analyticsManager,
        schedulers,
        configFactory,
        logger,
        stepMotionDetector,
    )


}
