/*
 * Resolves the shared ConfigProvider and hands it to the module's rssiToDistanceCalculator method
 * on each get(). Memoization comes from ComponentBuilder's DoubleCheck wrapper, not from this
 * class.
 */
package com.estimote.indoorsdk_module.algorithm.di;

import com.estimote.indoorsdk_module.algorithm.distance.DistanceCalculator;
import com.estimote.indoorsdk_module.common.config.ConfigProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the DistanceCalculator from the ConfigProvider supplied by configProvider.
 */
public final class SignalFilterFactory implements Factory<DistanceCalculator> {
  private final BeaconLocationModule module;
  private final Provider<ConfigProvider> configProvider;

  public SignalFilterFactory(
      BeaconLocationModule module, Provider<ConfigProvider> configProvider) {
    assert module != null;
    this.module = module;
    assert configProvider != null;
    this.configProvider = configProvider;
  }

  @Override
  public DistanceCalculator get() {
    // The config is resolved before the module call. Because ComponentBuilder passes the memoized
    // configProvider, the calculator sees the same ConfigProvider object as the filters and
    // position bindings. A null calculator is rejected with the fixed message.
    return Preconditions.checkNotNull(
        module.rssiToDistanceCalculator(configProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DistanceCalculator> create(
      BeaconLocationModule module,
      Provider<ConfigProvider> configProvider) {
    return new SignalFilterFactory(module, configProvider);
  }
}
