/*
 * Provides MainConfig and the ConfigSelector through which most pipeline stages read their
 * settings. The selector combines the main config, the shared motion detector and a beacon-count
 * flag computed once, when the selector is first created.
 */
package com.estimote.indoorsdk_module.algorithm.di

import com.estimote.indoorsdk_module.algorithm.sensor.MotionDetector
import com.estimote.indoorsdk_module.cloud.Location
import com.estimote.indoorsdk_module.common.config.ConfigProvider
import com.estimote.indoorsdk_module.common.config.ConfigSelector
import com.estimote.indoorsdk_module.common.config.MainConfig
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class LocationModule(private val location: Location) {

    @Provides
    @Singleton
    fun mainConfig(): MainConfig = MainConfig()

    @Provides
    @Singleton
    fun configFactory(
        mainConfig: MainConfig,
        motionDetector: MotionDetector
    ): ConfigProvider {
        return ConfigSelector(
            mainConfig,
            motionDetector,
            isBeaconCountWithinLimit(location, mainConfig)
        )
    }

    /**
     * For example, 12 beacons with maxIterations 15 give true and 16 give false, while an equal
     * count counts as within the limit; the result never changes for the component.
     */
    private fun isBeaconCountWithinLimit(location: Location, config: MainConfig): Boolean {
        return location.beacons.size <= config.maxIterations
    }
}
