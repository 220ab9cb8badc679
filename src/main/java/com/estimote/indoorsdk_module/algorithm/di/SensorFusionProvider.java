/*
 * Builds a MotionDetectionController through AndroidContextModule.motionDetectorDataSubscriber,
 * combining ObservableSensors with a MotionDetector, each taken from its own provider at call
 * time. SensorSourceProvider and SensorFilterProvider in this package produce factories of exactly
 * those two input types, and IndoorLocationManagerProvider accepts a MotionDetectionController
 * provider. No instance is kept here between calls.
 */
package com.estimote.indoorsdk_module.algorithm.di;

import com.estimote.indoorsdk_module.algorithm.sensor.MotionDetectionController;
import com.estimote.indoorsdk_module.algorithm.sensor.MotionDetector;
import com.estimote.indoorsdk_module.algorithm.sensor.ObservableSensors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SensorFusionProvider implements Factory<MotionDetectionController> {
  private final AndroidContextModule module;
  private final Provider<ObservableSensors> observableSensorsProvider;
  private final Provider<MotionDetector> motionDetectorProvider;

  /**
   * Stores the module and both providers; the asserts catch nulls only when assertions are on.
   */
  public SensorFusionProvider(AndroidContextModule module, Provider<ObservableSensors> observableSensorsProvider, Provider<MotionDetector> motionDetectorProvider) {  
    assert module != null;
    this.module = module;
    assert observableSensorsProvider != null;
    this.observableSensorsProvider = observableSensorsProvider;
    assert motionDetectorProvider != null;
    this.motionDetectorProvider = motionDetectorProvider;
  }

  @Override
  public MotionDetectionController get() {  
    // The sensors are fetched before the detector; a null controller from the module becomes a
    // NullPointerException.
    return Preconditions.checkNotNull(module.motionDetectorDataSubscriber(observableSensorsProvider.get(), motionDetectorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MotionDetectionController> create(AndroidContextModule module, Provider<ObservableSensors> observableSensorsProvider, Provider<MotionDetector> motionDetectorProvider) {  
    return new SensorFusionProvider(module, observableSensorsProvider, motionDetectorProvider);
  }
}
