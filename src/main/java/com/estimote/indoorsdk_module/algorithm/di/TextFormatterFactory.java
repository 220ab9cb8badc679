/*
 * Builds a DateFormatter by resolving the Locale and passing it to the module's dateFormatter
 * method. In ComponentBuilder the formatter then becomes an input to the AnalyticsManager.
 */
package com.estimote.indoorsdk_module.algorithm.di;

import com.estimote.indoorsdk_module.common.time.DateFormatter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Locale;

import javax.inject.Provider;

public final class TextFormatterFactory implements Factory<DateFormatter> {
  private final ScannerModule module;
  private final Provider<Locale> localeProvider;

  public TextFormatterFactory(
      ScannerModule module, Provider<Locale> localeProvider) {
    assert module != null;
    this.module = module;
    assert localeProvider != null;
    this.localeProvider = localeProvider;
  }

  @Override
  public DateFormatter get() {
    // The Locale is fetched on each call. Through ComponentBuilder it is the memoized default
    // locale, so every formatter request uses the same Locale object. A null formatter throws a
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.dateFormatter(localeProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DateFormatter> create(
      ScannerModule module, Provider<Locale> localeProvider) {
    return new TextFormatterFactory(module, localeProvider);
  }
}
