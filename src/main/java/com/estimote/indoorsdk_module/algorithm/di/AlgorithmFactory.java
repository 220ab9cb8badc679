/*
 * Supplies a BeaconMatcher by calling the module's scannedBeaconToLocationBeaconMapper on each
 * get(). ComponentBuilder wraps the factory in DoubleCheck, so within one component that call
 * happens only once.
 */
package com.estimote.indoorsdk_module.algorithm.di;

import com.estimote.indoorsdk_module.algorithm.filtering.BeaconMatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlgorithmFactory implements Factory<BeaconMatcher> {
  private final BeaconLocationModule module;

  public AlgorithmFactory(BeaconLocationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public BeaconMatcher get() {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message if the module
    // returns null, so callers never receive a null matcher.
    return Preconditions.checkNotNull(
        module.scannedBeaconToLocationBeaconMapper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BeaconMatcher> create(BeaconLocationModule module) {
    return new AlgorithmFactory(module);
  }
}
