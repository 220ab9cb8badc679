package com.estimote.indoorsdk_module.algorithm.di;

import com.estimote.indoorsdk_module.logging.Logger;
import com.estimote.indoorsdk_module.logging.LoggerFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a Logger from ScanningModule.logger, using the LoggerFactory fetched from
 * configSettingsProvider on every get(). No caching happens here.
 */
public final class ScanningLoggerProvider implements Factory<Logger> {
  private final ScanningModule module;
  private final Provider<LoggerFactory> configSettingsProvider;

  public ScanningLoggerProvider(ScanningModule module, Provider<LoggerFactory> configSettingsProvider) {  
    assert module != null;
    this.module = module;
    assert configSettingsProvider != null;
    this.configSettingsProvider = configSettingsProvider;
  }

  @Override
  public Logger get() {  
    // A null logger from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.logger(configSettingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Logger> create(ScanningModule module, Provider<LoggerFactory> configSettingsProvider) {  
    return new ScanningLoggerProvider(module, configSettingsProvider);
  }
}
