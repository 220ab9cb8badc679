/*
 * Builds the AnalyticsCloudManager by resolving a UserAgentProvider first and passing it to the
 * module's analyticsCloudManager method. The user agent provider itself depends on an encoder,
 * which gives the chain encoder, then user agent, then cloud manager.
 */
package com.estimote.indoorsdk_module.algorithm.di;

import com.estimote.indoorsdk_module.cloud.UserAgentProvider;
import com.estimote.indoorsdk_module.cloud.positioning.AnalyticsCloudManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CloudApiFactory implements Factory<AnalyticsCloudManager> {
  private final CloudConfigModule module;
  private final Provider<UserAgentProvider> userAgentProvider;

  public CloudApiFactory(
      CloudConfigModule module, Provider<UserAgentProvider> userAgentProvider) {
    assert module != null;
    this.module = module;
    assert userAgentProvider != null;
    this.userAgentProvider = userAgentProvider;
  }

  @Override
  public AnalyticsCloudManager get() {
    // The user agent is resolved on each get() before the module is called, and a null from the
    // module fails here with a NullPointerException. Without memoization upstream, each call could
    // produce a fresh UserAgentProvider.
    return Preconditions.checkNotNull(
        module.analyticsCloudManager(userAgentProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AnalyticsCloudManager> create(
      CloudConfigModule module, Provider<UserAgentProvider> userAgentProvider) {
    return new CloudApiFactory(module, userAgentProvider);
  }
}
