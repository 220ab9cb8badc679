/*
 * Produces a UserAgentProvider by resolving a CharsetEncoder and passing it to the module's
 * userAgentProvider method. This is the middle link between the encoder binding and the
 * AnalyticsCloudManager binding.
 */
package com.estimote.indoorsdk_module.algorithm.di;

import com.estimote.indoorsdk_module.cloud.UserAgentProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.nio.charset.CharsetEncoder;

import javax.inject.Provider;

public final class CloudServiceFactory implements Factory<UserAgentProvider> {
  private final CloudConfigModule module;
  private final Provider<CharsetEncoder> encoderProvider;

  public CloudServiceFactory(
      CloudConfigModule module, Provider<CharsetEncoder> encoderProvider) {
    // These asserts only run when the JVM enables assertions; otherwise a null argument is stored
    // and fails later at get().
    assert module != null;
    this.module = module;
    assert encoderProvider != null;
    this.encoderProvider = encoderProvider;
  }

  @Override
  public UserAgentProvider get() {
    return Preconditions.checkNotNull(
        module.userAgentProvider(encoderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserAgentProvider> create(
      CloudConfigModule module, Provider<CharsetEncoder> encoderProvider) {
    return new CloudServiceFactory(module, encoderProvider);
  }
}
