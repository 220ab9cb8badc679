package com.estimote.indoorsdk_module.algorithm.di;

import com.estimote.indoorsdk_module.algorithm.sensor.MotionDetector;
import com.estimote.indoorsdk_module.common.config.ConfigProvider;
import com.estimote.indoorsdk_module.common.config.MainConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the ConfigProvider with LocationModule.configFactory, which needs both the MainConfig and
 * the MotionDetector.
 */
public final class LocationEngineFactory implements Factory<ConfigProvider> {
  private final LocationModule module;
  private final Provider<MainConfig> deviceInfoProvider;
  private final Provider<MotionDetector> sensorFusionProvider;

  public LocationEngineFactory(
      LocationModule module,
      Provider<MainConfig> deviceInfoProvider,
      Provider<MotionDetector> sensorFusionProvider) {
    assert module != null;
    this.module = module;
    assert deviceInfoProvider != null;
    this.deviceInfoProvider = deviceInfoProvider;
    assert sensorFusionProvider != null;
    this.sensorFusionProvider = sensorFusionProvider;
  }

  @Override
  public ConfigProvider get() {
    // Both providers are resolved before configFactory runs, MainConfig first. In ComponentBuilder
    // the MotionDetector is itself built from MainConfig, and both get the same scoped MainConfig
    // instance.
    return Preconditions.checkNotNull(
        module.configFactory(deviceInfoProvider.get(), sensorFusionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConfigProvider> create(
      LocationModule module,
      Provider<MainConfig> deviceInfoProvider,
      Provider<MotionDetector> sensorFusionProvider) {
    return new LocationEngineFactory(module, deviceInfoProvider, sensorFusionProvider);
  }
}
