/*
 * Lets DaggerCloudComponent build the IndoorCloudManager through
 * CloudModule.provideIndoorCloudManager, with the UserAgentProvider dependency coming from the
 * graph. The component wraps both this factory and its input in DoubleCheck, so there each object
 * is made once.
 */
package com.estimote.indoorsdk_module.di;

import com.estimote.indoorsdk_module.di.module.CloudModule;
import com.estimote.indoorsdk_module.cloud.IndoorCloudManager;
import com.estimote.indoorsdk_module.cloud.UserAgentProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the manager from the module. On every get() it fetches a user-agent provider from
 * userAgentProvider; nothing is cached here.
 */
public final class CloudManagerProvider implements Factory<IndoorCloudManager> {
  private final CloudModule module;
  private final Provider<UserAgentProvider> userAgentProvider;

  /**
   * The asserts on the arguments apply only when assertions are enabled.
   */
  public CloudManagerProvider(CloudModule module, Provider<UserAgentProvider> userAgentProvider) {  
    assert module != null;
    this.module = module;
    assert userAgentProvider != null;
    this.userAgentProvider = userAgentProvider;
  }

  @Override
  public IndoorCloudManager get() {  
    // Resolves the user-agent provider before calling the module; a null manager raises
    // NullPointerException.
    return Preconditions.checkNotNull(module.provideIndoorCloudManager(userAgentProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IndoorCloudManager> create(CloudModule module, Provider<UserAgentProvider> userAgentProvider) {  
    return new CloudManagerProvider(module, userAgentProvider);
  }
}
