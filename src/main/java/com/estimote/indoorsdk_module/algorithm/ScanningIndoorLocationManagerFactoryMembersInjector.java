/*
 * Dagger field injection for ScanningIndoorLocationManagerFactory: the static create wraps a
 * provider in this injector, and injectMembers fills scanningIndoorLocationManagerWrapper on a
 * factory that already exists, taking the value from the provider's get at each call.
 */
package com.estimote.indoorsdk_module.algorithm;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the scanningIndoorLocationManagerWrapper field of an existing
 * ScanningIndoorLocationManagerFactory.
 */
public final class ScanningIndoorLocationManagerFactoryMembersInjector
    implements MembersInjector<ScanningIndoorLocationManagerFactory> {
  private final Provider<ScanningIndoorLocationManagerWrapper> scanningIndoorLocationManagerWrapperProvider;

  public ScanningIndoorLocationManagerFactoryMembersInjector(
      Provider<ScanningIndoorLocationManagerWrapper> scanningIndoorLocationManagerWrapperProvider) {
    // The assert is checked only with -ea; without it, a null provider is kept and only surfaces
    // at injection.
    assert scanningIndoorLocationManagerWrapperProvider != null;
    this.scanningIndoorLocationManagerWrapperProvider = scanningIndoorLocationManagerWrapperProvider;
  }

  public static MembersInjector<ScanningIndoorLocationManagerFactory> create(
      Provider<ScanningIndoorLocationManagerWrapper> scanningIndoorLocationManagerWrapperProvider) {
    return new ScanningIndoorLocationManagerFactoryMembersInjector(
        scanningIndoorLocationManagerWrapperProvider);
  }

  @Override
  public void injectMembers(ScanningIndoorLocationManagerFactory instance) {
    if (instance == null) {
      // A null target is rejected before the provider is asked for anything.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.scanningIndoorLocationManagerWrapper =
        scanningIndoorLocationManagerWrapperProvider.get();
  }
}
