/*
 * Provides ClosestPointFinder instances on demand for a dependency graph; SignalSourceProvider in
 * this package makes a Geometry factory from the same DefaultModule type, and
 * SignalLocatorProvider consumes a ClosestPointFinder provider.
 */
package com.estimote.indoorsdk_module.algorithm.di;

import com.estimote.indoorsdk_module.algorithm.geometry.ClosestPointFinder;
import com.estimote.indoorsdk_module.algorithm.geometry2.Geometry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a ClosestPointFinder from module.locationPointTransformer, fed with the Geometry that
 * geometryProvider returns on each get().
 */
public final class SignalFilterProvider implements Factory<ClosestPointFinder> {
  private final DefaultModule module;
  private final Provider<Geometry> geometryProvider;

  /**
   * Keeps the module and the geometry provider; the asserts reject null only when assertions are
   * enabled.
   */
  public SignalFilterProvider(DefaultModule module, Provider<Geometry> geometryProvider) {  
    assert module != null;
    this.module = module;
    assert geometryProvider != null;
    this.geometryProvider = geometryProvider;
  }

  @Override
  public ClosestPointFinder get() {  
    // The Geometry is resolved first; a null finder from the module becomes a
    // NullPointerException.
    return Preconditions.checkNotNull(module.locationPointTransformer(geometryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ClosestPointFinder> create(DefaultModule module, Provider<Geometry> geometryProvider) {  
    return new SignalFilterProvider(module, geometryProvider);
  }
}
