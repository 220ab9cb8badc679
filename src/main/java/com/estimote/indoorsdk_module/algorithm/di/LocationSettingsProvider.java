/*
 * Wraps PositionUpdateModule.loggerFactory as a Factory of LoggerFactory, calling the module each
 * time get runs and holding no result between calls.
 */
package com.estimote.indoorsdk_module.algorithm.di;

import com.estimote.indoorsdk_module.logging.LoggerFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationSettingsProvider implements Factory<LoggerFactory> {
  private final PositionUpdateModule module;

  public LocationSettingsProvider(PositionUpdateModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public LoggerFactory get() {  
    // A null from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(module.loggerFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoggerFactory> create(PositionUpdateModule module) {  
    return new LocationSettingsProvider(module);
  }
}
