/*
 * Supplies StatefulBeaconFilter instances by wrapping a DistanceFilter from its provider through
 * the module's humanWalkStatefulDistanceFilter method. When DistanceFilterFactory backs that
 * provider, each call here also builds a new DistanceFilter, because neither factory caches.
 */
package com.estimote.indoorsdk_module.internal.di;

import com.estimote.indoorsdk_module.algorithm.di.BeaconLocationModule;
import com.estimote.indoorsdk_module.algorithm.distance.DistanceFilter;
import com.estimote.indoorsdk_module.algorithm.filtering.StatefulBeaconFilter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StatefulBeaconFilterFactory implements Factory<StatefulBeaconFilter> {
  private final BeaconLocationModule module;

  private final Provider<DistanceFilter> distanceFilterProvider;

  public StatefulBeaconFilterFactory(
      BeaconLocationModule module, Provider<DistanceFilter> distanceFilterProvider) {
    assert module != null;
    this.module = module;
    assert distanceFilterProvider != null;
    this.distanceFilterProvider = distanceFilterProvider;
  }

  public StatefulBeaconFilter provideStatefulBeaconFilter() {
    // The DistanceFilter is fetched before the module call, so an exception from its provider
    // surfaces here; a null from the module becomes a NullPointerException.
    return Preconditions.checkNotNull(
            module.humanWalkStatefulDistanceFilter(distanceFilterProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StatefulBeaconFilter> create(
      BeaconLocationModule module, Provider<DistanceFilter> distanceFilterProvider) {
    return new StatefulBeaconFilterFactory(module, distanceFilterProvider);
  }

  @Override
  public StatefulBeaconFilter get() {
    return provideStatefulBeaconFilter();
  }
}
