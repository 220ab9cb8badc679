/*
 * Exposes CloudModule.provideAsciiEncoder as a Factory of CharsetEncoder; DaggerCloudComponent
 * wraps it in DoubleCheck, so within one component the module is called once.
 */
package com.estimote.indoorsdk_module.di;

import com.estimote.indoorsdk_module.di.module.CloudModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.nio.charset.CharsetEncoder;

public final class EncoderProvider implements Factory<CharsetEncoder> {
  private final CloudModule module;

  public EncoderProvider(CloudModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public CharsetEncoder get() {  
    // Null results become a NullPointerException here.
    return Preconditions.checkNotNull(module.provideAsciiEncoder(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CharsetEncoder> create(CloudModule module) {  
    return new EncoderProvider(module);
  }
}
