/*
 * Builds an IndoorLocationManager by taking one instance from each of thirteen injected providers
 * and handing them to PositionUpdateModule.indoorLocationManager. The providers cover motion
 * detection, beacon matching and filtering, distance and position calculation, smoothing,
 * stable-position filtering, analytics, scheduling, configuration, logging and a motion detector.
 * The factory holds only references and resolves nothing until get is called. Every get resolves
 * all thirteen providers again, so whether the pieces are shared across calls depends on how those
 * providers were wrapped.
 */
package com.estimote.indoorsdk_module.algorithm.di;

import com.estimote.indoorsdk_module.algorithm.IndoorLocationManager;
import com.estimote.indoorsdk_module.algorithm.distance.DistanceCalculator;
import com.estimote.indoorsdk_module.algorithm.filtering.BeaconDistanceFilter;
import com.estimote.indoorsdk_module.algorithm.filtering.BeaconMatcher;
import com.estimote.indoorsdk_module.algorithm.filtering.StatefulBeaconFilter;
import com.estimote.indoorsdk_module.algorithm.positioning.PositionCalculator;
import com.estimote.indoorsdk_module.algorithm.positioning.PositionSmoother;
import com.estimote.indoorsdk_module.algorithm.positioning.StablePositionFilter;
import com.estimote.indoorsdk_module.algorithm.sensor.MotionDetectionController;
import com.estimote.indoorsdk_module.algorithm.sensor.MotionDetector;
import com.estimote.indoorsdk_module.analytics.AnalyticsManager;
import com.estimote.indoorsdk_module.common.config.ConfigProvider;
import com.estimote.indoorsdk_module.common.scheduling.Schedulers2;
import com.estimote.indoorsdk_module.logging.Logger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IndoorLocationManagerProvider implements Factory<IndoorLocationManager> {
  /**
   * Module whose indoorLocationManager method does the construction; this factory only gathers its
   * arguments.
   */
  private final PositionUpdateModule module;
  /**
   * Each Provider field from here down supplies one argument of module.indoorLocationManager, in
   * the same order as they are passed in get.
   */
  private final Provider<MotionDetectionController> motionDetectionControllerProvider;
  private final Provider<BeaconMatcher> beaconMatcherProvider;
  private final Provider<DistanceCalculator> distanceCalculatorProvider;
  private final Provider<StatefulBeaconFilter> statefulBeaconFilterProvider;
  private final Provider<BeaconDistanceFilter> beaconDistanceFilterProvider;
  private final Provider<PositionCalculator> positionCalculatorProvider;
  private final Provider<PositionSmoother> positionSmootherProvider;
  private final Provider<StablePositionFilter> stablePositionFilterProvider;
  private final Provider<AnalyticsManager> analyticsManagerProvider;
  private final Provider<Schedulers2> schedulersProvider;
  private final Provider<ConfigProvider> configProvider;
  private final Provider<Logger> loggerProvider;
  private final Provider<MotionDetector> motionDetectorProvider;

  /**
   * Stores the module and the thirteen providers. The assert checks run only when the JVM has
   * assertions enabled; without them a null argument is kept silently and fails later with a
   * NullPointerException inside get.
   */
  public IndoorLocationManagerProvider(PositionUpdateModule module, Provider<MotionDetectionController> motionDetectionControllerProvider, Provider<BeaconMatcher> beaconMatcherProvider, Provider<DistanceCalculator> distanceCalculatorProvider, Provider<StatefulBeaconFilter> statefulBeaconFilterProvider, Provider<BeaconDistanceFilter> beaconDistanceFilterProvider, Provider<PositionCalculator> positionCalculatorProvider, Provider<PositionSmoother> positionSmootherProvider, Provider<StablePositionFilter> stablePositionFilterProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<Schedulers2> schedulersProvider, Provider<ConfigProvider> configProvider, Provider<Logger> loggerProvider, Provider<MotionDetector> motionDetectorProvider) {  
    assert module != null;
    this.module = module;
    assert motionDetectionControllerProvider != null;
    this.motionDetectionControllerProvider = motionDetectionControllerProvider;
    assert beaconMatcherProvider != null;
    this.beaconMatcherProvider = beaconMatcherProvider;
    assert distanceCalculatorProvider != null;
    this.distanceCalculatorProvider = distanceCalculatorProvider;
    assert statefulBeaconFilterProvider != null;
    this.statefulBeaconFilterProvider = statefulBeaconFilterProvider;
    assert beaconDistanceFilterProvider != null;
    this.beaconDistanceFilterProvider = beaconDistanceFilterProvider;
    assert positionCalculatorProvider != null;
    this.positionCalculatorProvider = positionCalculatorProvider;
    assert positionSmootherProvider != null;
    this.positionSmootherProvider = positionSmootherProvider;
    assert stablePositionFilterProvider != null;
    this.stablePositionFilterProvider = stablePositionFilterProvider;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
    assert schedulersProvider != null;
    this.schedulersProvider = schedulersProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
    assert motionDetectorProvider != null;
    this.motionDetectorProvider = motionDetectorProvider;
  }

  @Override
  public IndoorLocationManager get() {  
    // Java evaluates these arguments left to right, so the providers are called in this fixed
    // order; if one throws, the later ones are never asked and no manager is built. A null manager
    // from the module becomes a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(module.indoorLocationManager(motionDetectionControllerProvider.get(), beaconMatcherProvider.get(), distanceCalculatorProvider.get(), statefulBeaconFilterProvider.get(), beaconDistanceFilterProvider.get(), positionCalculatorProvider.get(), positionSmootherProvider.get(), stablePositionFilterProvider.get(), analyticsManagerProvider.get(), schedulersProvider.get(), configProvider.get(), loggerProvider.get(), motionDetectorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static factory with the same parameters in the same order as the constructor; all thirteen
   * provider types differ, so passing two of them in swapped positions does not compile.
   */
  public static Factory<IndoorLocationManager> create(PositionUpdateModule module, Provider<MotionDetectionController> motionDetectionControllerProvider, Provider<BeaconMatcher> beaconMatcherProvider, Provider<DistanceCalculator> distanceCalculatorProvider, Provider<StatefulBeaconFilter> statefulBeaconFilterProvider, Provider<BeaconDistanceFilter> beaconDistanceFilterProvider, Provider<PositionCalculator> positionCalculatorProvider, Provider<PositionSmoother> positionSmootherProvider, Provider<StablePositionFilter> stablePositionFilterProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<Schedulers2> schedulersProvider, Provider<ConfigProvider> configProvider, Provider<Logger> loggerProvider, Provider<MotionDetector> motionDetectorProvider) {  
    return new IndoorLocationManagerProvider(module, motionDetectionControllerProvider, beaconMatcherProvider, distanceCalculatorProvider, statefulBeaconFilterProvider, beaconDistanceFilterProvider, positionCalculatorProvider, positionSmootherProvider, stablePositionFilterProvider, analyticsManagerProvider, schedulersProvider, configProvider, loggerProvider, motionDetectorProvider);
  }
}
