/*
 * Dagger field injection for IndoorLocationManagerFactory: create wraps a provider, and
 * injectMembers, called on an already built factory, stores whatever the provider's get returns in
 * the factory's indoorLocationManager field.
 */
package com.estimote.indoorsdk_module.algorithm;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the indoorLocationManager field of an existing IndoorLocationManagerFactory.
 */
public final class IndoorLocationManagerFactoryMembersInjector
    implements MembersInjector<IndoorLocationManagerFactory> {
  private final Provider<IndoorLocationManager> indoorLocationManagerProvider;

  public IndoorLocationManagerFactoryMembersInjector(
      Provider<IndoorLocationManager> indoorLocationManagerProvider) {
    // The assert runs only when assertions are enabled with -ea; otherwise a null provider is
    // stored unchecked.
    assert indoorLocationManagerProvider != null;
    this.indoorLocationManagerProvider = indoorLocationManagerProvider;
  }

  public static MembersInjector<IndoorLocationManagerFactory> create(
      Provider<IndoorLocationManager> indoorLocationManagerProvider) {
    return new IndoorLocationManagerFactoryMembersInjector(indoorLocationManagerProvider);
  }

  @Override
  public void injectMembers(IndoorLocationManagerFactory instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so injecting twice can replace the field.
    instance.indoorLocationManager = indoorLocationManagerProvider.get();
  }
}
