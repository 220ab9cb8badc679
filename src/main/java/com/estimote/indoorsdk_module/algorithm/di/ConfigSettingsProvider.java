/*
 * Exposes ScanningModule.loggerFactory as a Factory of LoggerFactory, calling the module on every
 * get and keeping nothing between calls.
 */
package com.estimote.indoorsdk_module.algorithm.di;

import com.estimote.indoorsdk_module.logging.LoggerFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigSettingsProvider implements Factory<LoggerFactory> {
  private final ScanningModule module;

  public ConfigSettingsProvider(ScanningModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public LoggerFactory get() {  
    // A null from the module raises NullPointerException here instead of reaching the caller.
    return Preconditions.checkNotNull(module.loggerFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoggerFactory> create(ScanningModule module) {  
    return new ConfigSettingsProvider(module);
  }
}
