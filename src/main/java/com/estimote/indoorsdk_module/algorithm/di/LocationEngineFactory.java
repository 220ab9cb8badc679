/*
 * Builds the ConfigProvider from a MainConfig and a MotionDetector using the module's
 * configFactory method. Most algorithm bindings in ComponentBuilder take their configuration from
 * this single result. Both inputs are resolved only when get() runs.
 */
package com.estimote.indoorsdk_module.algorithm.di;

import com.estimote.indoorsdk_module.algorithm.sensor.MotionDetector;
import com.estimote.indoorsdk_module.common.config.ConfigProvider;
import com.estimote.indoorsdk_module.common.config.MainConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocationEngineFactory implements Factory<ConfigProvider> {
  private final LocationModule module;
  private final Provider<MainConfig> mainConfigProvider;
  private final Provider<MotionDetector> motionDetectorProvider;

  public LocationEngineFactory(
      LocationModule module,
      Provider<MainConfig> mainConfigProvider,
      Provider<MotionDetector> motionDetectorProvider) {
    assert module != null;
    this.module = module;
    assert mainConfigProvider != null;
    this.mainConfigProvider = mainConfigProvider;
    assert motionDetectorProvider != null;
    this.motionDetectorProvider = motionDetectorProvider;
  }

  @Override
  public ConfigProvider get() {
    // MainConfig is resolved before the MotionDetector. In ComponentBuilder the MotionDetector is
    // itself built from the same memoized MainConfig, so both arguments see one configuration
    // object. A null ConfigProvider fails with a NullPointerException.
    return Preconditions.checkNotNull(
        module.configFactory(mainConfigProvider.get(), motionDetectorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConfigProvider> create(
      LocationModule module,
      Provider<MainConfig> mainConfigProvider,
      Provider<MotionDetector> motionDetectorProvider) {
    return new LocationEngineFactory(module, mainConfigProvider, motionDetectorProvider);
  }
}
