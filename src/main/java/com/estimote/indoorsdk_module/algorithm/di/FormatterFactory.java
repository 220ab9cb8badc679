package com.estimote.indoorsdk_module.algorithm.di;

import com.estimote.indoorsdk_module.common.time.Timer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a Timer from the module's timer method, with no dependencies and a null check. The
 * memoized result is passed into the AnalyticsManager binding.
 */
public final class FormatterFactory implements Factory<Timer> {
  private final ScannerModule module;

  public FormatterFactory(ScannerModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Timer get() {
    return Preconditions.checkNotNull(
        module.timer(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Timer> create(ScannerModule module) {
    return new FormatterFactory(module);
  }
}
