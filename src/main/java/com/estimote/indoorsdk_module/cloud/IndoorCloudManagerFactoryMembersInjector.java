/*
 * Fills the indoorCloudManager field of an existing IndoorCloudManagerFactory with an instance
 * taken from a provider. The injector holds only that provider, so each injectMembers call asks it
 * again, and the provider decides whether instances are shared.
 */
package com.estimote.indoorsdk_module.cloud;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IndoorCloudManagerFactoryMembersInjector
    implements MembersInjector<IndoorCloudManagerFactory> {
  private final Provider<IndoorCloudManager> indoorCloudManagerProvider;

  public IndoorCloudManagerFactoryMembersInjector(
      Provider<IndoorCloudManager> indoorCloudManagerProvider) {
    assert indoorCloudManagerProvider != null;
    this.indoorCloudManagerProvider = indoorCloudManagerProvider;
  }

  public static MembersInjector<IndoorCloudManagerFactory> create(
      Provider<IndoorCloudManager> indoorCloudManagerProvider) {
    return new IndoorCloudManagerFactoryMembersInjector(indoorCloudManagerProvider);
  }

  @Override
  public void injectMembers(IndoorCloudManagerFactory instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is written directly from this class, so it must stay visible to this package and
    // must not become private.
    instance.indoorCloudManager = indoorCloudManagerProvider.get();
  }
}
