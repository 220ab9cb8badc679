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

/**
 * Supplies the IndoorLocationManager from module.indoorLocationManager, which takes thirteen
 * collaborators. No instance is kept, so each get() asks every provider again and calls the module
 * again.
 */
public final class IndoorLocationManagerProvider implements Factory<IndoorLocationManager> {
  /**
   * The field names do not describe what each field holds; only the generic type does. For
   * example, trilaterationProvider supplies a StatefulBeaconFilter and dataStoreProvider supplies
   * Schedulers2.
   */
  private final PositionUpdateModule module;
  private final Provider<MotionDetectionController> sensorFusionProvider;
  private final Provider<BeaconMatcher> positionEstimatorProvider;
  private final Provider<DistanceCalculator> scanResultProvider;
  private final Provider<StatefulBeaconFilter> trilaterationProvider;
  private final Provider<BeaconDistanceFilter> multilaterationProvider;
  private final Provider<PositionCalculator> motionDetectorProvider;
  private final Provider<PositionSmoother> orientationProvider;
  private final Provider<StablePositionFilter> stepCounterProvider;
  private final Provider<AnalyticsManager> cacheStoreProvider;
  private final Provider<Schedulers2> dataStoreProvider;
  private final Provider<ConfigProvider> signalConfigProvider;
  private final Provider<Logger> locationConfigProvider;
  private final Provider<MotionDetector> sensorFilterProvider;

  /**
   * Parameters are stored by position and must stay in the same order as the module method's
   * parameters. Swapping two Providers of different types fails to compile, but swapping two of
   * the same type would not. The asserts only run when assertions are enabled; otherwise a null
   * Provider fails at the first get().
   */
  public IndoorLocationManagerProvider(PositionUpdateModule module, Provider<MotionDetectionController> sensorFusionProvider, Provider<BeaconMatcher> positionEstimatorProvider, Provider<DistanceCalculator> scanResultProvider, Provider<StatefulBeaconFilter> trilaterationProvider, Provider<BeaconDistanceFilter> multilaterationProvider, Provider<PositionCalculator> motionDetectorProvider, Provider<PositionSmoother> orientationProvider, Provider<StablePositionFilter> stepCounterProvider, Provider<AnalyticsManager> cacheStoreProvider, Provider<Schedulers2> dataStoreProvider, Provider<ConfigProvider> signalConfigProvider, Provider<Logger> locationConfigProvider, Provider<MotionDetector> sensorFilterProvider) {  
    assert module != null;
    this.module = module;
    assert sensorFusionProvider != null;
    this.sensorFusionProvider = sensorFusionProvider;
    assert positionEstimatorProvider != null;
    this.positionEstimatorProvider = positionEstimatorProvider;
    assert scanResultProvider != null;
    this.scanResultProvider = scanResultProvider;
    assert trilaterationProvider != null;
    this.trilaterationProvider = trilaterationProvider;
    assert multilaterationProvider != null;
    this.multilaterationProvider = multilaterationProvider;
    assert motionDetectorProvider != null;
    this.motionDetectorProvider = motionDetectorProvider;
    assert orientationProvider != null;
    this.orientationProvider = orientationProvider;
    assert stepCounterProvider != null;
    this.stepCounterProvider = stepCounterProvider;
    assert cacheStoreProvider != null;
    this.cacheStoreProvider = cacheStoreProvider;
    assert dataStoreProvider != null;
    this.dataStoreProvider = dataStoreProvider;
    assert signalConfigProvider != null;
    this.signalConfigProvider = signalConfigProvider;
    assert locationConfigProvider != null;
    this.locationConfigProvider = locationConfigProvider;
    assert sensorFilterProvider != null;
    this.sensorFilterProvider = sensorFilterProvider;
  }

  @Override
  public IndoorLocationManager get() {  
    // Java evaluates the arguments left to right, so the collaborators are created in this order,
    // motion controller first and motion detector last. Any side effect or failure in an earlier
    // provider happens before the later ones are asked. A null manager throws NullPointerException
    // with this message.
    return Preconditions.checkNotNull(module.indoorLocationManager(sensorFusionProvider.get(), positionEstimatorProvider.get(), scanResultProvider.get(), trilaterationProvider.get(), multilaterationProvider.get(), motionDetectorProvider.get(), orientationProvider.get(), stepCounterProvider.get(), cacheStoreProvider.get(), dataStoreProvider.get(), signalConfigProvider.get(), locationConfigProvider.get(), sensorFilterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The parameter order matches the constructor's, so a caller wiring the graph must pass
   * Providers in this sequence.
   */
  public static Factory<IndoorLocationManager> create(PositionUpdateModule module, Provider<MotionDetectionController> sensorFusionProvider, Provider<BeaconMatcher> positionEstimatorProvider, Provider<DistanceCalculator> scanResultProvider, Provider<StatefulBeaconFilter> trilaterationProvider, Provider<BeaconDistanceFilter> multilaterationProvider, Provider<PositionCalculator> motionDetectorProvider, Provider<PositionSmoother> orientationProvider, Provider<StablePositionFilter> stepCounterProvider, Provider<AnalyticsManager> cacheStoreProvider, Provider<Schedulers2> dataStoreProvider, Provider<ConfigProvider> signalConfigProvider, Provider<Logger> locationConfigProvider, Provider<MotionDetector> sensorFilterProvider) {  
    return new IndoorLocationManagerProvider(module, sensorFusionProvider, positionEstimatorProvider, scanResultProvider, trilaterationProvider, multilaterationProvider, motionDetectorProvider, orientationProvider, stepCounterProvider, cacheStoreProvider, dataStoreProvider, signalConfigProvider, locationConfigProvider, sensorFilterProvider);
  }
}
