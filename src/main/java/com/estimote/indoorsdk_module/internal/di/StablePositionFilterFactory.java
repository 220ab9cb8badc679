/*
 * Supplies StablePositionFilter instances through the module's jumpRejectionFilter method, given a
 * ConfigProvider and a Geometry. The factory keeps only the module and the two providers, asks
 * each provider once per get call and returns the module's result unchanged, so it adds no caching
 * of its own.
 */
package com.estimote.indoorsdk_module.internal.di;

import com.estimote.indoorsdk_module.algorithm.di.BeaconLocationModule;
import com.estimote.indoorsdk_module.algorithm.geometry2.Geometry;
import com.estimote.indoorsdk_module.algorithm.positioning.StablePositionFilter;
import com.estimote.indoorsdk_module.common.config.ConfigProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StablePositionFilterFactory implements Factory<StablePositionFilter> {
  private final BeaconLocationModule module;

  private final Provider<ConfigProvider> configProvider;
  private final Provider<Geometry> geometryProvider;

  /**
   * All three arguments are required; with assertions disabled a null is stored and surfaces only
   * as a NullPointerException when get is first called.
   */
  public StablePositionFilterFactory(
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

  public StablePositionFilter provideStablePositionFilter() {
    // A null result from the module is rejected here with a NullPointerException.
    return Preconditions.checkNotNull(
            module.jumpRejectionFilter(configProvider.get(), geometryProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StablePositionFilter> create(
      BeaconLocationModule module,
      Provider<ConfigProvider> configProvider,
      Provider<Geometry> geometryProvider) {
    return new StablePositionFilterFactory(module, configProvider, geometryProvider);
  }

  @Override
  public StablePositionFilter get() {
    return provideStablePositionFilter();
  }
}
