/*
 * Supplies the Locale from the module's defaultLocale method and rejects null. ComponentBuilder
 * memoizes it and feeds it to the DateFormatter binding.
 */
package com.estimote.indoorsdk_module.algorithm.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Locale;

public final class LocaleFactory implements Factory<Locale> {
  private final ScannerModule module;

  public LocaleFactory(ScannerModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Locale get() {
    return Preconditions.checkNotNull(
        module.defaultLocale(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Locale> create(ScannerModule module) {
    return new LocaleFactory(module);
  }
}
