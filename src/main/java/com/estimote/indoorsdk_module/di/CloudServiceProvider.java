/*
 * Creates a UserAgentProvider through CloudModule.provideUserAgentProvider, passing in the
 * CharsetEncoder supplied by encoderProvider. In DaggerCloudComponent the encoder comes from
 * EncoderProvider, and this factory's output feeds CloudManagerProvider.
 */
package com.estimote.indoorsdk_module.di;

import com.estimote.indoorsdk_module.di.module.CloudModule;
import com.estimote.indoorsdk_module.cloud.UserAgentProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.nio.charset.CharsetEncoder;

import javax.inject.Provider;

public final class CloudServiceProvider implements Factory<UserAgentProvider> {
  private final CloudModule module;
  private final Provider<CharsetEncoder> encoderProvider;

  /**
   * The asserts catch nulls only when assertions are enabled.
   */
  public CloudServiceProvider(CloudModule module, Provider<CharsetEncoder> encoderProvider) {  
    assert module != null;
    this.module = module;
    assert encoderProvider != null;
    this.encoderProvider = encoderProvider;
  }

  @Override
  public UserAgentProvider get() {  
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideUserAgentProvider(encoderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserAgentProvider> create(CloudModule module, Provider<CharsetEncoder> encoderProvider) {  
    return new CloudServiceProvider(module, encoderProvider);
  }
}
