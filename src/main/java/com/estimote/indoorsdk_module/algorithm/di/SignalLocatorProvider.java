package com.estimote.indoorsdk_module.algorithm.di;

import com.estimote.indoorsdk_module.algorithm.geometry.ClosestPointFinder;
import com.estimote.indoorsdk_module.algorithm.geometry.MeasurementSource;
import com.estimote.indoorsdk_module.algorithm.geometry2.Geometry;
import com.estimote.indoorsdk_module.common.config.ConfigProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a MeasurementSource from module.voronoiSplitter, built from a config, a Geometry and a
 * ClosestPointFinder.
 */
public final class SignalLocatorProvider implements Factory<MeasurementSource> {
  private final DefaultModule module;
  private final Provider<ConfigProvider> signalConfigProvider;
  private final Provider<Geometry> signalSourceProvider;
  private final Provider<ClosestPointFinder> signalFilterProvider;

  /**
   * Each argument is bound by position, not by name: the generic type of each Provider decides
   * what it supplies.
   */
  public SignalLocatorProvider(DefaultModule module, Provider<ConfigProvider> signalConfigProvider, Provider<Geometry> signalSourceProvider, Provider<ClosestPointFinder> signalFilterProvider) {  
    assert module != null;
    this.module = module;
    assert signalConfigProvider != null;
    this.signalConfigProvider = signalConfigProvider;
    assert signalSourceProvider != null;
    this.signalSourceProvider = signalSourceProvider;
    assert signalFilterProvider != null;
    this.signalFilterProvider = signalFilterProvider;
  }

  @Override
  public MeasurementSource get() {  
    // The three providers are read in argument order. This class does not cache, so the Geometry
    // passed here and any Geometry inside the ClosestPointFinder are one object only if the given
    // providers return the same instance. A null result throws NullPointerException.
    return Preconditions.checkNotNull(module.voronoiSplitter(signalConfigProvider.get(), signalSourceProvider.get(), signalFilterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MeasurementSource> create(DefaultModule module, Provider<ConfigProvider> signalConfigProvider, Provider<Geometry> signalSourceProvider, Provider<ClosestPointFinder> signalFilterProvider) {  
    return new SignalLocatorProvider(module, signalConfigProvider, signalSourceProvider, signalFilterProvider);
  }
}
