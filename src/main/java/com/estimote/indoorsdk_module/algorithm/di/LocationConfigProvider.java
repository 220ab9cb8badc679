/*
 * Turns a LoggerFactory into a Logger through PositionUpdateModule, as a Factory a dependency
 * graph can call; LocationSettingsProvider in this package is one shown source of the
 * LoggerFactory provider it takes.
 */
package com.estimote.indoorsdk_module.algorithm.di;

import com.estimote.indoorsdk_module.logging.Logger;
import com.estimote.indoorsdk_module.logging.LoggerFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a Logger from module.logger, built with the LoggerFactory that loggerFactoryProvider
 * returns on each get(). This class caches neither.
 */
public final class LocationConfigProvider implements Factory<Logger> {
  private final PositionUpdateModule module;
  private final Provider<LoggerFactory> loggerFactoryProvider;

  /**
   * The asserts run only with assertions enabled, so a null here may pass unnoticed until get.
   */
  public LocationConfigProvider(PositionUpdateModule module, Provider<LoggerFactory> loggerFactoryProvider) {  
    assert module != null;
    this.module = module;
    assert loggerFactoryProvider != null;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public Logger get() {  
    // The inner provider is called before the module; a null Logger from the module throws
    // NullPointerException.
    return Preconditions.checkNotNull(module.logger(loggerFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Logger> create(PositionUpdateModule module, Provider<LoggerFactory> loggerFactoryProvider) {  
    return new LocationConfigProvider(module, loggerFactoryProvider);
  }
}
