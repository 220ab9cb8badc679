package com.estimote.indoorsdk_module.internal.di;

import com.estimote.indoorsdk_module.algorithm.di.BeaconLocationModule;
import com.estimote.indoorsdk_module.algorithm.geometry.MeasurementSource;
import com.estimote.indoorsdk_module.algorithm.positioning.PositionCalculator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a PositionCalculator built from a MeasurementSource. No instance is kept between calls.
 */
public final class PositionCalculatorFactory implements Factory<PositionCalculator> {
  private final BeaconLocationModule module;

  private final Provider<MeasurementSource> measurementSourceProvider;

  public PositionCalculatorFactory(
      BeaconLocationModule module, Provider<MeasurementSource> measurementSourceProvider) {
    assert module != null;
    this.module = module;
    assert measurementSourceProvider != null;
    this.measurementSourceProvider = measurementSourceProvider;
  }

  /**
   * A MeasurementSource is requested on every call, so the source's provider decides whether calls
   * share one. A null from the module throws NullPointerException.
   */
  public PositionCalculator providePositionCalculator() {
    return (PositionCalculator)
        Preconditions.checkNotNull(
            module.positionCalculator(measurementSourceProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PositionCalculator> create(
      BeaconLocationModule module, Provider<MeasurementSource> measurementSourceProvider) {
    return new PositionCalculatorFactory(module, measurementSourceProvider);
  }

  @Override
  public PositionCalculator get() {
    return providePositionCalculator();
  }
}
