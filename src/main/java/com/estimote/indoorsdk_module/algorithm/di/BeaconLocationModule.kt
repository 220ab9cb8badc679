/*
 * Wires the per-location pipeline stages: BeaconMatcher, RSSI-to-distance conversion, distance
 * smoothing and filtering, a centroid estimator over Voronoi cells of the location, and position
 * smoothing and jump filtering. Most stages read settings through the ConfigProvider singleton
 * from LocationModule, and the position stages share the one Geometry from DefaultModule. The
 * Location is fixed by the constructor, so a different location needs a new component.
 * PositionUpdateModule hands all of these stages to IndoorLocationManagerImpl.
 */
package com.estimote.indoorsdk_module.algorithm.di

import com.estimote.indoorsdk_module.algorithm.distance.DistanceFilter
import com.estimote.indoorsdk_module.algorithm.distance.DistanceCalculator
import com.estimote.indoorsdk_module.algorithm.distance.RssiDistanceCalculator
import com.estimote.indoorsdk_module.algorithm.distance.SmoothingDistanceFilter
import com.estimote.indoorsdk_module.algorithm.filtering.BeaconDistanceFilter
import com.estimote.indoorsdk_module.algorithm.filtering.BeaconMatcher
import com.estimote.indoorsdk_module.algorithm.filtering.DistanceFilter as DefaultBeaconDistanceFilter
import com.estimote.indoorsdk_module.algorithm.filtering.StatefulBeaconFilter
import com.estimote.indoorsdk_module.algorithm.geometry.VoronoiCalculator
import com.estimote.indoorsdk_module.algorithm.geometry2.Geometry
import com.estimote.indoorsdk_module.algorithm.positioning.PositionCalculator
import com.estimote.indoorsdk_module.algorithm.positioning.PositionSmoother
import com.estimote.indoorsdk_module.algorithm.positioning.StablePositionFilter
import com.estimote.indoorsdk_module.algorithm.positioning.WeightedCentroidEstimator
import com.estimote.indoorsdk_module.cloud.Location
import com.estimote.indoorsdk_module.common.buffer.RingBuffer
import com.estimote.indoorsdk_module.common.config.ConfigProvider
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class BeaconLocationModule(private val location: Location) {

    @Provides
    @Singleton
    fun scannedBeaconToLocationBeaconMapper(): BeaconMatcher {
        return BeaconMatcher()
    }

    @Provides
    @Singleton
    fun rssiToDistanceCalculator(configFactory: ConfigProvider): DistanceCalculator {
        // RssiDistanceCalculator and SmoothingDistanceFilter both receive the same ConfigSelector
        // instance.
        return RssiDistanceCalculator(configFactory)
    }

    @Provides
    @Singleton
    fun statefulDistanceCalculator(configFactory: ConfigProvider): DistanceFilter {
        return SmoothingDistanceFilter(configFactory)
    }

    @Provides
    @Singleton
    fun humanWalkStatefulDistanceFilter(statefulDistanceCalculator: DistanceFilter): StatefulBeaconFilter {
        return StatefulBeaconFilter(
            statefulDistanceCalculator
        )
    }

    @Provides
    @Singleton
    fun beaconDistanceFilter(configFactory: ConfigProvider): BeaconDistanceFilter {
        // The filtering package's DistanceFilter is imported under an alias because the distance
        // package has a type of the same name; this binding is the filtering one, exposed as
        // BeaconDistanceFilter.
        return DefaultBeaconDistanceFilter(configFactory)
    }

    /**
     * voronoiCells(location) runs once, when the calculator is first provided. The resulting
     * centers stay fixed for the component's lifetime.
     */
    @Provides
    @Singleton
    fun positionCalculator(voronoiSplitter: VoronoiCalculator): PositionCalculator {
        return WeightedCentroidEstimator(voronoiSplitter.voronoiCells(location))
    }

    @Provides
    @Singleton
    fun positionFilter(
        configFactory: ConfigProvider,
        planarGeometry: Geometry
    ): PositionSmoother {
        // PositionSmoother and StablePositionFilter receive the same ConfigProvider and Geometry
        // instances.
        return PositionSmoother(configFactory, planarGeometry)
    }

    @Provides
    @Singleton
    fun jumpRejectionFilter(
        configFactory: ConfigProvider,
        planarGeometry: Geometry
    ): StablePositionFilter {
        // The RingBuffer is constructed here rather than injected, so it belongs to this filter
        // alone and is not part of the graph.
        return StablePositionFilter(configFactory, planarGeometry, RingBuffer(2))
    }

}
