/*
 * Assembles the AnalyticsManager from six inputs: general info, event repository, cloud manager,
 * date formatter, timer and schedulers. Each input arrives as a Provider and is resolved in that
 * fixed order just before the module's analyticsManager method is called. ComponentBuilder
 * supplies memoized providers, so the manager shares those instances with the rest of the graph.
 */
package com.estimote.indoorsdk_module.algorithm.di;

import com.estimote.indoorsdk_module.analytics.AnalyticsManager;
import com.estimote.indoorsdk_module.analytics.EventRepository;
import com.estimote.indoorsdk_module.analytics.GeneralInfo;
import com.estimote.indoorsdk_module.cloud.positioning.AnalyticsCloudManager;
import com.estimote.indoorsdk_module.common.scheduling.Schedulers2;
import com.estimote.indoorsdk_module.common.time.DateFormatter;
import com.estimote.indoorsdk_module.common.time.Timer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The providers are stored rather than resolved, so building this factory creates none of the six
 * dependencies; they are first requested inside get().
 */
public final class IndoorServiceFactory implements Factory<AnalyticsManager> {
  private final CloudConfigModule module;
  private final Provider<GeneralInfo> generalInfoProvider;
  private final Provider<EventRepository> eventRepositoryProvider;
  private final Provider<AnalyticsCloudManager> analyticsCloudManagerProvider;
  private final Provider<DateFormatter> dateFormatterProvider;
  private final Provider<Timer> timerProvider;
  private final Provider<Schedulers2> schedulersProvider;

  /**
   * Each assert runs only with assertions enabled. Without them a null provider is stored silently
   * and fails with a NullPointerException the first time get() calls it.
   */
  public IndoorServiceFactory(
      CloudConfigModule module,
      Provider<GeneralInfo> generalInfoProvider,
      Provider<EventRepository> eventRepositoryProvider,
      Provider<AnalyticsCloudManager> analyticsCloudManagerProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<Timer> timerProvider,
      Provider<Schedulers2> schedulersProvider) {
    assert module != null;
    this.module = module;
    assert generalInfoProvider != null;
    this.generalInfoProvider = generalInfoProvider;
    assert eventRepositoryProvider != null;
    this.eventRepositoryProvider = eventRepositoryProvider;
    assert analyticsCloudManagerProvider != null;
    this.analyticsCloudManagerProvider = analyticsCloudManagerProvider;
    assert dateFormatterProvider != null;
    this.dateFormatterProvider = dateFormatterProvider;
    assert timerProvider != null;
    this.timerProvider = timerProvider;
    assert schedulersProvider != null;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public AnalyticsManager get() {
    // Arguments are evaluated left to right, so the general info is resolved first and the
    // schedulers last. If a dependency's own factory throws, the later providers are never called
    // and the module method is not reached. A null manager from the module is rejected with the
    // fixed message.
    return Preconditions.checkNotNull(
        module.analyticsManager(
            generalInfoProvider.get(),
            eventRepositoryProvider.get(),
            analyticsCloudManagerProvider.get(),
            dateFormatterProvider.get(),
            timerProvider.get(),
            schedulersProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes the same seven arguments as the constructor, in the same order; swapping two providers
   * of the same type here would not be caught at compile time.
   */
  public static Factory<AnalyticsManager> create(
      CloudConfigModule module,
      Provider<GeneralInfo> generalInfoProvider,
      Provider<EventRepository> eventRepositoryProvider,
      Provider<AnalyticsCloudManager> analyticsCloudManagerProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<Timer> timerProvider,
      Provider<Schedulers2> schedulersProvider) {
    return new IndoorServiceFactory(
        module,
        generalInfoProvider,
        eventRepositoryProvider,
        analyticsCloudManagerProvider,
        dateFormatterProvider,
        timerProvider,
        schedulersProvider);
  }
}
