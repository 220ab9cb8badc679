/*
 * Supplies the Android SensorManager from the module's sensorManager method and fails on null.
 * ComponentBuilder memoizes it and passes it on to the observable sensors binding.
 */
package com.estimote.indoorsdk_module.algorithm.di;

import android.hardware.SensorManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SensorManagerFactory implements Factory<SensorManager> {
  private final AndroidContextModule module;

  public SensorManagerFactory(AndroidContextModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SensorManager get() {
    return Preconditions.checkNotNull(
        module.sensorManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SensorManager> create(AndroidContextModule module) {
    return new SensorManagerFactory(module);
  }
}
