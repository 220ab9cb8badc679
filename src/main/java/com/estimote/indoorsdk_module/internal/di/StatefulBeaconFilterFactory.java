package com.estimote.indoorsdk_module.internal.di;

import com.estimote.indoorsdk_module.algorithm.di.BeaconLocationModule;
import com.estimote.indoorsdk_module.algorithm.distance.DistanceFilter;
import com.estimote.indoorsdk_module.algorithm.filtering.StatefulBeaconFilter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a StatefulBeaconFilter on top of a DistanceFilter. Nothing is reused between get() calls.
 */
public final class StatefulBeaconFilterFactory implements Factory<StatefulBeaconFilter> {
  private final BeaconLocationModule module;

  private final Provider<DistanceFilter> signalFilterProvider;

  public StatefulBeaconFilterFactory(
      BeaconLocationModule module, Provider<DistanceFilter> signalFilterProvider) {
    assert module != null;
    this.module = module;
    assert signalFilterProvider != null;
    this.signalFilterProvider = signalFilterProvider;
  }

  /**
   * Each call wraps whatever DistanceFilter the provider returns at that moment. A null from the
   * module throws NullPointerException.
   */
  public StatefulBeaconFilter provideStatefulBeaconFilter() {
    return (StatefulBeaconFilter)
        Preconditions.checkNotNull(
            module.humanWalkStatefulDistanceFilter(signalFilterProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StatefulBeaconFilter> create(
      BeaconLocationModule module, Provider<DistanceFilter> signalFilterProvider) {
    return new StatefulBeaconFilterFactory(module, signalFilterProvider);
  }

  @Override
  public StatefulBeaconFilter get() {
    return provideStatefulBeaconFilter();
  }
}
