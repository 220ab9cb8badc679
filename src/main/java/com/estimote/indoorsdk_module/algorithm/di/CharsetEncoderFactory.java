/*
 * Supplies the CharsetEncoder returned by the module's asciiEncoder method. It rejects a null
 * result with a NullPointerException. ComponentBuilder memoizes it and feeds it into the
 * UserAgentProvider binding.
 */
package com.estimote.indoorsdk_module.algorithm.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.nio.charset.CharsetEncoder;

public final class CharsetEncoderFactory implements Factory<CharsetEncoder> {
  private final CloudConfigModule module;

  public CharsetEncoderFactory(CloudConfigModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CharsetEncoder get() {
    // Every call reaches the module again; sharing one encoder instance comes only from the
    // DoubleCheck wrapper in ComponentBuilder.
    return Preconditions.checkNotNull(
        module.asciiEncoder(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CharsetEncoder> create(CloudConfigModule module) {
    return new CharsetEncoderFactory(module);
  }
}
