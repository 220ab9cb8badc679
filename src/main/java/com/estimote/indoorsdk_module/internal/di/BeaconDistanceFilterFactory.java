/*
 * Supplies BeaconDistanceFilter instances by passing the current ConfigProvider to the module's
 * beaconDistanceFilter method. Nothing is cached: every get call fetches a config from its
 * provider and builds through the module again. A null result becomes a NullPointerException
 * instead of being handed on.
 */
package com.estimote.indoorsdk_module.internal.di;

import com.estimote.indoorsdk_module.algorithm.di.BeaconLocationModule;
import com.estimote.indoorsdk_module.algorithm.filtering.BeaconDistanceFilter;
import com.estimote.indoorsdk_module.common.config.ConfigProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BeaconDistanceFilterFactory implements Factory<BeaconDistanceFilter> {
  private final BeaconLocationModule module;

  private final Provider<ConfigProvider> configProvider;

  public BeaconDistanceFilterFactory(
      BeaconLocationModule module, Provider<ConfigProvider> configProvider) {
    // These asserts run only when assertions are enabled; otherwise a null argument is stored and
    // fails with a NullPointerException at the first get call.
    assert module != null;
    this.module = module;
    assert configProvider != null;
    this.configProvider = configProvider;
  }

  public BeaconDistanceFilter provideBeaconDistanceFilter() {
    return Preconditions.checkNotNull(
            module.beaconDistanceFilter(configProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BeaconDistanceFilter> create(
      BeaconLocationModule module, Provider<ConfigProvider> configProvider) {
    return new BeaconDistanceFilterFactory(module, configProvider);
  }

  @Override
  public BeaconDistanceFilter get() {
    return provideBeaconDistanceFilter();
  }
}
