/*
 * Bridges AndroidContextModule.motionDetector into a Factory of MotionDetector, so the
 * configuration it needs is resolved by the graph rather than by the caller; SensorFusionProvider
 * in this package takes a MotionDetector provider as one of its inputs.
 */
package com.estimote.indoorsdk_module.algorithm.di;

import com.estimote.indoorsdk_module.algorithm.sensor.MotionDetector;
import com.estimote.indoorsdk_module.common.config.MainConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a MotionDetector from module.motionDetector, built from the MainConfig that
 * mainConfigProvider returns on every get().
 */
public final class SensorFilterProvider implements Factory<MotionDetector> {
  private final AndroidContextModule module;
  private final Provider<MainConfig> mainConfigProvider;

  /**
   * With assertions disabled, a null argument is accepted here and only fails inside get.
   */
  public SensorFilterProvider(AndroidContextModule module, Provider<MainConfig> mainConfigProvider) {  
    assert module != null;
    this.module = module;
    assert mainConfigProvider != null;
    this.mainConfigProvider = mainConfigProvider;
  }

  @Override
  public MotionDetector get() {  
    // The MainConfig is resolved before the module call; a null detector triggers a
    // NullPointerException.
    return Preconditions.checkNotNull(module.motionDetector(mainConfigProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MotionDetector> create(AndroidContextModule module, Provider<MainConfig> mainConfigProvider) {  
    return new SensorFilterProvider(module, mainConfigProvider);
  }
}
