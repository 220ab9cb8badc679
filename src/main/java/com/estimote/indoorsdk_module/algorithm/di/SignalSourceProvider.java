/*
 * Exposes DefaultModule.planarGeometry as a Factory of Geometry; every get calls the module again,
 * and nothing is stored between calls.
 */
package com.estimote.indoorsdk_module.algorithm.di;

import com.estimote.indoorsdk_module.algorithm.geometry2.Geometry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SignalSourceProvider implements Factory<Geometry> {
  private final DefaultModule module;

  public SignalSourceProvider(DefaultModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public Geometry get() {  
    // A null from the module is turned into a NullPointerException.
    return Preconditions.checkNotNull(module.planarGeometry(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Geometry> create(DefaultModule module) {  
    return new SignalSourceProvider(module);
  }
}
