/*
 * Supplies PositionSmoother instances by handing a ConfigProvider and a Geometry to the module's
 * positionFilter method. Each get call pulls one value from each provider, then builds. No result
 * is held between calls, so any sharing depends on the two providers and the module. A null from
 * the module throws NullPointerException.
 */
package com.estimote.indoorsdk_module.internal.di;

import com.estimote.indoorsdk_module.algorithm.di.BeaconLocationModule;
import com.estimote.indoorsdk_module.algorithm.geometry2.Geometry;
import com.estimote.indoorsdk_module.algorithm.positioning.PositionSmoother;
import com.estimote.indoorsdk_module.common.config.ConfigProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PositionSmootherFactory implements Factory<PositionSmoother> {
  private final BeaconLocationModule module;

  private final Provider<ConfigProvider> configProvider;
  private final Provider<Geometry> geometryProvider;

  public PositionSmootherFactory(
      BeaconLocationModule module,
      Provider<ConfigProvider> configProvider,
      Provider<Geometry> geometryProvider) {
    assert module != null;
    this.module = module;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert geometryProvider != null;
    this.geometryProvider = geometryProvider;
  }

  public PositionSmoother providePositionSmoother() {
    // Java evaluates the arguments left to right, so the config provider is queried before the
    // geometry provider, and an exception from the first skips the second.
    return Preconditions.checkNotNull(
            module.positionFilter(configProvider.get(), geometryProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PositionSmoother> create(
      BeaconLocationModule module,
      Provider<ConfigProvider> configProvider,
      Provider<Geometry> geometryProvider) {
    return new PositionSmootherFactory(module, configProvider, geometryProvider);
  }

  @Override
  public PositionSmoother get() {
    return providePositionSmoother();
  }
}
