package com.estimote.indoorsdk_module.internal.di;

import com.estimote.indoorsdk_module.algorithm.di.BeaconLocationModule;
import com.estimote.indoorsdk_module.algorithm.geometry.VoronoiCalculator;
import com.estimote.indoorsdk_module.algorithm.positioning.PositionCalculator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a PositionCalculator built from a VoronoiCalculator. No instance is kept between calls.
 */
public final class PositionCalculatorFactory implements Factory<PositionCalculator> {
  private final BeaconLocationModule module;

  private final Provider<VoronoiCalculator> voronoiCalculatorProvider;

  public PositionCalculatorFactory(
      BeaconLocationModule module, Provider<VoronoiCalculator> voronoiCalculatorProvider) {
    assert module != null;
    this.module = module;
    assert voronoiCalculatorProvider != null;
    this.voronoiCalculatorProvider = voronoiCalculatorProvider;
  }

  /**
   * A VoronoiCalculator is requested on every call, so the calculator's provider decides whether calls
   * share one. A null from the module throws NullPointerException.
   */
  public PositionCalculator providePositionCalculator() {
    return Preconditions.checkNotNull(
            module.positionCalculator(voronoiCalculatorProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PositionCalculator> create(
      BeaconLocationModule module, Provider<VoronoiCalculator> voronoiCalculatorProvider) {
    return new PositionCalculatorFactory(module, voronoiCalculatorProvider);
  }

  @Override
  public PositionCalculator get() {
    return providePositionCalculator();
  }
}
