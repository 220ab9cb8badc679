/*
 * Wires the indoor-location object graph from eight modules. Builder collects the modules, fails
 * for the five required ones and creates defaults for the other three, then hands itself to the
 * private constructor. initialize wraps each factory in DoubleCheck and passes earlier providers
 * into later factories, so the assignment order follows the dependency graph. inject() passes the
 * top IndoorLocationManager provider, through a members injector, into an
 * IndoorLocationManagerFactory. DoubleCheck defers each module call to the first get() and then
 * caches the result for the life of this component.
 */
package com.estimote.indoorsdk_module.algorithm.di;

import android.hardware.SensorManager;

import com.estimote.indoorsdk_module.algorithm.IndoorLocationManager;
import com.estimote.indoorsdk_module.algorithm.IndoorLocationManagerFactory;
import com.estimote.indoorsdk_module.algorithm.IndoorLocationManagerFactoryMembersInjector;
import com.estimote.indoorsdk_module.algorithm.distance.DistanceCalculator;
import com.estimote.indoorsdk_module.algorithm.distance.DistanceFilter;
import com.estimote.indoorsdk_module.algorithm.filtering.BeaconDistanceFilter;
import com.estimote.indoorsdk_module.algorithm.filtering.BeaconMatcher;
import com.estimote.indoorsdk_module.algorithm.filtering.StatefulBeaconFilter;
import com.estimote.indoorsdk_module.algorithm.geometry.ClosestPointFinder;
import com.estimote.indoorsdk_module.algorithm.geometry.VoronoiCalculator;
import com.estimote.indoorsdk_module.algorithm.geometry2.Geometry;
import com.estimote.indoorsdk_module.algorithm.positioning.PositionCalculator;
import com.estimote.indoorsdk_module.algorithm.positioning.PositionSmoother;
import com.estimote.indoorsdk_module.algorithm.positioning.StablePositionFilter;
import com.estimote.indoorsdk_module.algorithm.sensor.MotionDetectionController;
import com.estimote.indoorsdk_module.algorithm.sensor.MotionDetector;
import com.estimote.indoorsdk_module.algorithm.sensor.ObservableSensors;
import com.estimote.indoorsdk_module.analytics.AnalyticsManager;
import com.estimote.indoorsdk_module.analytics.EventRepository;
import com.estimote.indoorsdk_module.analytics.GeneralInfo;
import com.estimote.indoorsdk_module.cloud.UserAgentProvider;
import com.estimote.indoorsdk_module.cloud.positioning.AnalyticsCloudManager;
import com.estimote.indoorsdk_module.common.config.ConfigProvider;
import com.estimote.indoorsdk_module.common.config.MainConfig;
import com.estimote.indoorsdk_module.common.scheduling.Schedulers2;
import com.estimote.indoorsdk_module.common.time.DateFormatter;
import com.estimote.indoorsdk_module.common.time.Timer;
import com.estimote.indoorsdk_module.internal.di.BeaconDistanceFilterFactory;
import com.estimote.indoorsdk_module.internal.di.DistanceFilterFactory;
import com.estimote.indoorsdk_module.internal.di.PositionCalculatorFactory;
import com.estimote.indoorsdk_module.internal.di.PositionSmootherFactory;
import com.estimote.indoorsdk_module.internal.di.StablePositionFilterFactory;
import com.estimote.indoorsdk_module.internal.di.StatefulBeaconFilterFactory;
import com.estimote.indoorsdk_module.logging.Logger;
import com.estimote.indoorsdk_module.logging.LoggerFactory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.nio.charset.CharsetEncoder;
import java.util.Locale;

import javax.inject.Provider;

/**
 * Each field holds a memoized provider. Every consumer that receives the same field shares one
 * instance per component: one ConfigProvider, one Geometry, one Schedulers2 and so on.
 */
public final class ComponentBuilder implements IndoorLocationManagerComponent {
  private Provider<GeneralInfo> generalInfoProvider;
  private Provider<EventRepository> eventRepositoryProvider;
  private Provider<CharsetEncoder> charsetEncoderProvider;
  private Provider<UserAgentProvider> userAgentProvider;
  private Provider<AnalyticsCloudManager> analyticsCloudManagerProvider;
  private Provider<SensorManager> sensorManagerProvider;
  private Provider<ObservableSensors> observableSensorsProvider;
  private Provider<MainConfig> mainConfigProvider;
  private Provider<MotionDetector> motionDetectorProvider;
  private Provider<MotionDetectionController> motionDetectionControllerProvider;
  private Provider<BeaconMatcher> beaconMatcherProvider;
  private Provider<ConfigProvider> configProvider;
  private Provider<DistanceCalculator> distanceCalculatorProvider;
  private Provider<DistanceFilter> distanceFilterProvider;
  private Provider<StatefulBeaconFilter> statefulBeaconFilterProvider;
  private Provider<BeaconDistanceFilter> beaconDistanceFilterProvider;
  private Provider<Geometry> geometryProvider;
  private Provider<ClosestPointFinder> closestPointFinderProvider;
  private Provider<VoronoiCalculator> voronoiCalculatorProvider;
  private Provider<PositionCalculator> positionCalculatorProvider;
  private Provider<PositionSmoother> positionSmootherProvider;
  private Provider<StablePositionFilter> stablePositionFilterProvider;
  private Provider<Locale> localeProvider;
  private Provider<DateFormatter> dateFormatterProvider;
  private Provider<Timer> timerProvider;
  private Provider<Schedulers2> schedulersProvider;
  private Provider<AnalyticsManager> analyticsManagerProvider;
  private Provider<LoggerFactory> loggerFactoryProvider;
  private Provider<Logger> loggerProvider;
  private Provider<IndoorLocationManager> indoorLocationManagerProvider;
  /**
   * Built last from indoorLocationManagerProvider; inject() depends on it being non-null, which
   * initialize guarantees because the constructor always runs it.
   */
  private MembersInjector<IndoorLocationManagerFactory> membersInjector;

  /**
   * Private, so the only way in is Builder.build(), which has already checked or defaulted every
   * module that initialize reads. The assert is active only when assertions are enabled.
   */
  private ComponentBuilder(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fields are read as arguments right after assignment. Moving a line above the field it reads
   * would pass null into that factory, and the failure would only surface at the first get().
   */
  private void initialize(final Builder builder) {
    // Both the general info and the event repository come from appModule and depend on nothing
    // else, so they can be assigned first.
    this.generalInfoProvider = DoubleCheck.provider(ScanConfigFactory.create(builder.appModule));
    this.eventRepositoryProvider = DoubleCheck.provider(IndoorConfigFactory.create(builder.appModule));
    // Three-step chain: encoder, then user agent built from the encoder, then cloud manager built
    // from the user agent. Each step needs the previous field already set.
    this.charsetEncoderProvider = DoubleCheck.provider(CharsetEncoderFactory.create(builder.appModule));
    this.userAgentProvider =
        DoubleCheck.provider(CloudServiceFactory.create(builder.appModule, charsetEncoderProvider));
    this.analyticsCloudManagerProvider =
        DoubleCheck.provider(CloudApiFactory.create(builder.appModule, userAgentProvider));
    // The sensor manager comes from androidModule and is the only input to the observable sensors
    // binding.
    this.sensorManagerProvider = DoubleCheck.provider(SensorManagerFactory.create(builder.androidModule));
    this.observableSensorsProvider =
        DoubleCheck.provider(SensorSourceProvider.create(builder.androidModule, sensorManagerProvider));
    // MainConfig comes from locationModule and has no dependencies, so it can sit at the head of
    // the configuration chain.
    this.mainConfigProvider = DoubleCheck.provider(DeviceInfoFactory.create(builder.locationModule));
    // motionDetectorProvider is built from mainConfigProvider, so MainConfig has to be set up first.
    this.motionDetectorProvider =
        DoubleCheck.provider(SensorFilterProvider.create(builder.androidModule, mainConfigProvider));
    // Combines the observable sensors and the motion detector; it receives the same memoized
    // MotionDetector that configProvider later uses.
    this.motionDetectionControllerProvider =
        DoubleCheck.provider(
            SensorFusionProvider.create(builder.androidModule, observableSensorsProvider, motionDetectorProvider));
    // The beacon matcher depends only on algorithmModule.
    this.beaconMatcherProvider = DoubleCheck.provider(AlgorithmFactory.create(builder.algorithmModule));
    // configProvider is shared by most of the algorithm bindings below and must be
    // assigned before any of them.
    this.configProvider =
        DoubleCheck.provider(
            LocationEngineFactory.create(builder.locationModule, mainConfigProvider,
                motionDetectorProvider));
    // The distance calculator and distance filter both read the shared ConfigProvider instance.
    this.distanceCalculatorProvider =
        DoubleCheck.provider(
            SignalFilterFactory.create(builder.algorithmModule, configProvider));
    this.distanceFilterProvider =
        DoubleCheck.provider(
            DistanceFilterFactory.create(builder.algorithmModule,
                configProvider));
    // Built from distanceFilterProvider, which is assigned just above.
    this.statefulBeaconFilterProvider =
        DoubleCheck.provider(
            StatefulBeaconFilterFactory.create(builder.algorithmModule,
                distanceFilterProvider));
    // This is a separate binding from distanceFilterProvider. It is built straight from
    // configProvider rather than from the stateful filter.
    this.beaconDistanceFilterProvider =
        DoubleCheck.provider(
            BeaconDistanceFilterFactory.create(builder.algorithmModule,
                configProvider));
    // geometryProvider and closestPointFinderProvider must exist before voronoiCalculatorProvider,
    // which takes both of them plus configProvider.
    this.geometryProvider = DoubleCheck.provider(SignalSourceProvider.create(builder.indoorModule));
    this.closestPointFinderProvider =
        DoubleCheck.provider(SignalFilterProvider.create(builder.indoorModule, geometryProvider));
    this.voronoiCalculatorProvider =
        DoubleCheck.provider(
            SignalLocatorProvider.create(builder.indoorModule, configProvider,
                geometryProvider, closestPointFinderProvider));
    // positionCalculatorProvider is built from voronoiCalculatorProvider, so it must come after it.
    this.positionCalculatorProvider =
        DoubleCheck.provider(
            PositionCalculatorFactory.create(builder.algorithmModule,
                voronoiCalculatorProvider));
    // The smoother and the stable position filter receive the same geometryProvider. Because it is
    // memoized, both end up with one Geometry object, the same one the Voronoi calculator uses.
    this.positionSmootherProvider =
        DoubleCheck.provider(
            PositionSmootherFactory.create(builder.algorithmModule,
                configProvider, geometryProvider));
    this.stablePositionFilterProvider =
        DoubleCheck.provider(
            StablePositionFilterFactory.create(builder.algorithmModule,
                configProvider, geometryProvider));
    // The date formatter needs the Locale, so localeProvider comes first. The timer also comes
    // from formatModule but is independent of both.
    this.localeProvider = DoubleCheck.provider(LocaleFactory.create(builder.formatModule));
    this.dateFormatterProvider =
        DoubleCheck.provider(TextFormatterFactory.create(builder.formatModule, localeProvider));
    this.timerProvider = DoubleCheck.provider(FormatterFactory.create(builder.formatModule));
    // One Schedulers2 instance from executorModule is shared by the analytics manager and the
    // IndoorLocationManager.
    this.schedulersProvider = DoubleCheck.provider(DataStoreProvider.create(builder.executorModule));
    // Gathers six already-assigned providers. This is why the cloud, locale, formatter, timer and
    // scheduler bindings must all come before it.
    this.analyticsManagerProvider =
        DoubleCheck.provider(
            IndoorServiceFactory.create(
                builder.appModule,
                generalInfoProvider,
                eventRepositoryProvider,
                analyticsCloudManagerProvider,
                dateFormatterProvider,
                timerProvider,
                schedulersProvider));
    // The Logger is built from the LoggerFactory, and both come from positionUpdateModule.
    this.loggerFactoryProvider = DoubleCheck.provider(LocationSettingsProvider.create(builder.positionUpdateModule));
    this.loggerProvider =
        DoubleCheck.provider(LocationConfigProvider.create(builder.positionUpdateModule, loggerFactoryProvider));
    // Top of the graph, taking fourteen providers. motionDetectorProvider is passed directly and
    // also inside configProvider, and both resolve to the same cached MotionDetector.
    this.indoorLocationManagerProvider =
        DoubleCheck.provider(
            IndoorLocationManagerProvider.create(
                builder.positionUpdateModule,
                motionDetectionControllerProvider,
                beaconMatcherProvider,
                distanceCalculatorProvider,
                statefulBeaconFilterProvider,
                beaconDistanceFilterProvider,
                positionCalculatorProvider,
                positionSmootherProvider,
                stablePositionFilterProvider,
                analyticsManagerProvider,
                schedulersProvider,
                configProvider,
                loggerProvider,
                motionDetectorProvider));
    // Must come after indoorLocationManagerProvider; it holds the provider rather than an
    // instance, so nothing is created here.
    this.membersInjector = IndoorLocationManagerFactoryMembersInjector.create(indoorLocationManagerProvider);
  }

  /**
   * Can be called for several targets. They all go through the same memoized providers, so objects
   * resolved for one target are shared with the next.
   */
  @Override
  public void inject(IndoorLocationManagerFactory target) {
    membersInjector.injectMembers(target);
  }

  /**
   * Collects modules before construction. Each setter rejects null at once with a
   * NullPointerException, and calling a setter twice keeps the last module.
   */
  public static final class Builder {
    private AndroidContextModule androidModule;
    private LocationModule locationModule;
    private BeaconLocationModule algorithmModule;
    private DefaultModule indoorModule;
    private CloudConfigModule appModule;
    private ScannerModule formatModule;
    private ListenerModule executorModule;
    private PositionUpdateModule positionUpdateModule;

    private Builder() {}

    /**
     * Checks run in field order, so only the first missing required module is reported. For
     * example, with every module set except locationModule, this throws IllegalStateException
     * ending in "LocationModule must be set". Defaulted modules are written back into the builder,
     * so a second build() reuses them but still gets fresh providers.
     */
    public IndoorLocationManagerComponent build() {
      if (androidModule == null) {
        throw new IllegalStateException(AndroidContextModule.class.getCanonicalName()
            + " must be set");
      }
      if (locationModule == null) {
        throw new IllegalStateException(LocationModule.class.getCanonicalName() + " must be set");
      }
      if (algorithmModule == null) {
        throw new IllegalStateException(BeaconLocationModule.class.getCanonicalName()
            + " must be set");
      }
      // indoorModule, formatModule and executorModule are optional and fall back to new instances
      // built with their no-argument constructors.
      if (indoorModule == null) {
        this.indoorModule = new DefaultModule();
      }
      if (appModule == null) {
        throw new IllegalStateException(CloudConfigModule.class.getCanonicalName() + " must be set");
      }
      if (formatModule == null) {
        this.formatModule = new ScannerModule();
      }
      if (executorModule == null) {
        this.executorModule = new ListenerModule();
      }
      if (positionUpdateModule == null) {
        throw new IllegalStateException(PositionUpdateModule.class.getCanonicalName()
            + " must be set");
      }
      return new ComponentBuilder(this);
    }

    /**
     * Returns this so the setters can be chained before build().
     */
    public Builder setIndoorModule(DefaultModule indoorModule) {
      this.indoorModule = Preconditions.checkNotNull(indoorModule);
      return this;
    }

    public Builder setAlgorithmModule(BeaconLocationModule algorithmModule) {
      this.algorithmModule = Preconditions.checkNotNull(algorithmModule);
      return this;
    }

    public Builder setAppModule(CloudConfigModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder setFormatModule(ScannerModule formatModule) {
      this.formatModule = Preconditions.checkNotNull(formatModule);
      return this;
    }

    public Builder setLocationModule(LocationModule locationModule) {
      this.locationModule = Preconditions.checkNotNull(locationModule);
      return this;
    }

    public Builder setAndroidModule(AndroidContextModule androidModule) {
      this.androidModule = Preconditions.checkNotNull(androidModule);
      return this;
    }

    public Builder setPositionUpdateModule(PositionUpdateModule positionUpdateModule) {
      this.positionUpdateModule = Preconditions.checkNotNull(positionUpdateModule);
      return this;
    }

    public Builder setExecutorModule(ListenerModule executorModule) {
      this.executorModule = Preconditions.checkNotNull(executorModule);
      return this;
    }
  }
}
