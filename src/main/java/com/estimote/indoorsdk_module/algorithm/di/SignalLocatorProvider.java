/*
 * Assembles a VoronoiCalculator for the graph by collecting three dependencies at call time and
 * passing them to DefaultModule.voronoiSplitter. Geometry can reach it twice, directly and inside
 * the ClosestPointFinder, since SignalFilterProvider builds that finder from a Geometry. Whether
 * both uses see one Geometry instance depends on how the geometry provider is wrapped.
 */
package com.estimote.indoorsdk_module.algorithm.di;

import com.estimote.indoorsdk_module.algorithm.geometry.ClosestPointFinder;
import com.estimote.indoorsdk_module.algorithm.geometry.VoronoiCalculator;
import com.estimote.indoorsdk_module.algorithm.geometry2.Geometry;
import com.estimote.indoorsdk_module.common.config.ConfigProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a VoronoiCalculator from module.voronoiSplitter, built from a config, a Geometry and a
 * ClosestPointFinder.
 */
public final class SignalLocatorProvider implements Factory<VoronoiCalculator> {
  private final DefaultModule module;
  private final Provider<ConfigProvider> configProvider;
  private final Provider<Geometry> geometryProvider;
  private final Provider<ClosestPointFinder> closestPointFinderProvider;

  /**
   * Stores the module and the three providers; the asserts act only when assertions are enabled.
   */
  public SignalLocatorProvider(DefaultModule module, Provider<ConfigProvider> configProvider, Provider<Geometry> geometryProvider, Provider<ClosestPointFinder> closestPointFinderProvider) {  
    assert module != null;
    this.module = module;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert geometryProvider != null;
    this.geometryProvider = geometryProvider;
    assert closestPointFinderProvider != null;
    this.closestPointFinderProvider = closestPointFinderProvider;
  }

  @Override
  public VoronoiCalculator get() {  
    // Arguments are fetched in the order config, geometry, finder; an exception from any of them
    // stops the build, and a null calculator throws NullPointerException.
    return Preconditions.checkNotNull(module.voronoiSplitter(configProvider.get(), geometryProvider.get(), closestPointFinderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Parameters mirror the constructor; the three provider types all differ, so a call with them in
   * the wrong order does not compile.
   */
  public static Factory<VoronoiCalculator> create(DefaultModule module, Provider<ConfigProvider> configProvider, Provider<Geometry> geometryProvider, Provider<ClosestPointFinder> closestPointFinderProvider) {  
    return new SignalLocatorProvider(module, configProvider, geometryProvider, closestPointFinderProvider);
  }
}
