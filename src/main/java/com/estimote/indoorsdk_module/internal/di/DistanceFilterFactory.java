/*
 * Supplies DistanceFilter instances from the module's statefulDistanceCalculator method, fed with
 * a ConfigProvider fetched on each call. get delegates to provideDistanceFilter, so both paths
 * build a new result each time and reject a null from the module with a NullPointerException
 * carrying the message shown.
 */
package com.estimote.indoorsdk_module.internal.di;

import com.estimote.indoorsdk_module.algorithm.di.BeaconLocationModule;
import com.estimote.indoorsdk_module.algorithm.distance.DistanceFilter;
import com.estimote.indoorsdk_module.common.config.ConfigProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DistanceFilterFactory implements Factory<DistanceFilter> {
  private final BeaconLocationModule module;

  private final Provider<ConfigProvider> configProvider;

  public DistanceFilterFactory(
      BeaconLocationModule module, Provider<ConfigProvider> configProvider) {
    assert module != null;
    this.module = module;
    assert configProvider != null;
    this.configProvider = configProvider;
  }

  public DistanceFilter provideDistanceFilter() {
    return Preconditions.checkNotNull(
            module.statefulDistanceCalculator(configProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that returns the factory as its interface type; it behaves like the
   * constructor, including the null asserts.
   */
  public static Factory<DistanceFilter> create(
      BeaconLocationModule module, Provider<ConfigProvider> configProvider) {
    return new DistanceFilterFactory(module, configProvider);
  }

  @Override
  public DistanceFilter get() {
    return provideDistanceFilter();
  }
}
