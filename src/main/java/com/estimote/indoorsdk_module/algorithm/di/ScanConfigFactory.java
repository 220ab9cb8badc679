/*
 * Supplies GeneralInfo from the module's generalInfo method with a null check. It is the first
 * binding ComponentBuilder assigns and one input to the AnalyticsManager.
 */
package com.estimote.indoorsdk_module.algorithm.di;

import com.estimote.indoorsdk_module.analytics.GeneralInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScanConfigFactory implements Factory<GeneralInfo> {
  private final CloudConfigModule module;

  public ScanConfigFactory(CloudConfigModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public GeneralInfo get() {
    return Preconditions.checkNotNull(
        module.generalInfo(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GeneralInfo> create(CloudConfigModule module) {
    return new ScanConfigFactory(module);
  }
}
