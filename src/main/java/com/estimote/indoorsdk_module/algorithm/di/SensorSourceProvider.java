/*
 * Obtains ObservableSensors from AndroidContextModule.observableSensors, feeding it the Android
 * SensorManager that an injected provider supplies on each get. The factory itself keeps only the
 * module and that provider.
 */
package com.estimote.indoorsdk_module.algorithm.di;

import com.estimote.indoorsdk_module.algorithm.sensor.ObservableSensors;

import android.hardware.SensorManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SensorSourceProvider implements Factory<ObservableSensors> {
  private final AndroidContextModule module;
  private final Provider<SensorManager> sensorManagerProvider;

  /**
   * Assertions are checked only when enabled, so a null may slip through until get.
   */
  public SensorSourceProvider(AndroidContextModule module, Provider<SensorManager> sensorManagerProvider) {  
    assert module != null;
    this.module = module;
    assert sensorManagerProvider != null;
    this.sensorManagerProvider = sensorManagerProvider;
  }

  @Override
  public ObservableSensors get() {  
    // A null ObservableSensors from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.observableSensors(sensorManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ObservableSensors> create(AndroidContextModule module, Provider<SensorManager> sensorManagerProvider) {  
    return new SensorSourceProvider(module, sensorManagerProvider);
  }
}
