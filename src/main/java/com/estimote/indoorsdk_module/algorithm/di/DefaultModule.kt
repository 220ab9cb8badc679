/*
 * Provides the location-independent geometry objects: one Geometry, a ClosestPointFinder built on
 * it, and a VoronoiCalculator that combines config, that Geometry and that finder.
 * BeaconLocationModule calls the calculator once to build the position calculator's cells. The
 * ConfigProvider it needs comes from LocationModule.
 */
package com.estimote.indoorsdk_module.algorithm.di

import com.estimote.indoorsdk_module.algorithm.geometry.ClosestPointFinder
import com.estimote.indoorsdk_module.algorithm.geometry.VoronoiCalculator
import com.estimote.indoorsdk_module.algorithm.geometry2.Geometry
import com.estimote.indoorsdk_module.common.config.ConfigProvider
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * One Geometry instance serves ClosestPointFinder, VoronoiCalculator, PositionSmoother and
 * StablePositionFilter.
 */
@Module
class DefaultModule {

    @Provides
    @Singleton
    fun planarGeometry(): Geometry {
        return Geometry()
    }

    @Provides
    @Singleton
    fun locationPointTransformer(planarGeometry: Geometry): ClosestPointFinder {
        return ClosestPointFinder(planarGeometry)
    }

    @Provides
    @Singleton
    fun voronoiSplitter(
        configFactory: ConfigProvider,
        planarGeometry: Geometry,
        locationPointTransformer: ClosestPointFinder
    ): VoronoiCalculator =
        VoronoiCalculator(configFactory, planarGeometry, locationPointTransformer)
}
