/*
 * Lets a dependency graph obtain a Logger made by ScanningModule, taking the needed LoggerFactory
 * from whatever provider is injected; ConfigSettingsProvider in this package yields such a
 * provider from the same module type.
 */
package com.estimote.indoorsdk_module.algorithm.di;

import com.estimote.indoorsdk_module.logging.Logger;
import com.estimote.indoorsdk_module.logging.LoggerFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a Logger from ScanningModule.logger, using the LoggerFactory fetched from
 * loggerFactoryProvider on every get(). No caching happens here.
 */
public final class ScanningLoggerProvider implements Factory<Logger> {
  private final ScanningModule module;
  private final Provider<LoggerFactory> loggerFactoryProvider;

  /**
   * Stores the two references; the asserts guard against null only when the JVM runs with
   * assertions enabled.
   */
  public ScanningLoggerProvider(ScanningModule module, Provider<LoggerFactory> loggerFactoryProvider) {  
    assert module != null;
    this.module = module;
    assert loggerFactoryProvider != null;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public Logger get() {  
    // A null Logger from the module surfaces here as a NullPointerException with this message.
    return Preconditions.checkNotNull(module.logger(loggerFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Logger> create(ScanningModule module, Provider<LoggerFactory> loggerFactoryProvider) {  
    return new ScanningLoggerProvider(module, loggerFactoryProvider);
  }
}
