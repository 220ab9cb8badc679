/*
 * Supplies MainConfig from the module's mainConfig method and fails with a NullPointerException on
 * a null result. ComponentBuilder uses it as the root input for the motion detector and
 * ConfigProvider bindings.
 */
package com.estimote.indoorsdk_module.algorithm.di;

import com.estimote.indoorsdk_module.common.config.MainConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceInfoFactory implements Factory<MainConfig> {
  private final LocationModule module;

  public DeviceInfoFactory(LocationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MainConfig get() {
    return Preconditions.checkNotNull(
        module.mainConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MainConfig> create(LocationModule module) {
    return new DeviceInfoFactory(module);
  }
}
