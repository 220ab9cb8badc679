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
 * Supplies the AnalyticsManager by passing six resolved dependencies to
 * CloudConfigModule.analyticsManager.
 */
public final class IndoorServiceFactory implements Factory<AnalyticsManager> {
  private final CloudConfigModule module;
  private final Provider<GeneralInfo> configProvider;
  private final Provider<EventRepository> settingsProvider;
  private final Provider<AnalyticsCloudManager> cloudApiProvider;
  private final Provider<DateFormatter> textFormatterProvider;
  private final Provider<Timer> formatterProvider;
  private final Provider<Schedulers2> executorProvider;

  /**
   * textFormatterProvider supplies the DateFormatter and formatterProvider supplies the Timer. Go
   * by each Provider's type, not its name, when wiring these.
   */
  public IndoorServiceFactory(
      CloudConfigModule module,
      Provider<GeneralInfo> configProvider,
      Provider<EventRepository> settingsProvider,
      Provider<AnalyticsCloudManager> cloudApiProvider,
      Provider<DateFormatter> textFormatterProvider,
      Provider<Timer> formatterProvider,
      Provider<Schedulers2> executorProvider) {
    assert module != null;
    this.module = module;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert cloudApiProvider != null;
    this.cloudApiProvider = cloudApiProvider;
    assert textFormatterProvider != null;
    this.textFormatterProvider = textFormatterProvider;
    assert formatterProvider != null;
    this.formatterProvider = formatterProvider;
    assert executorProvider != null;
    this.executorProvider = executorProvider;
  }

  @Override
  public AnalyticsManager get() {
    // Providers are resolved in the order of the analyticsManager parameters, so any creation side
    // effects run in that order. A null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.analyticsManager(
            configProvider.get(),
            settingsProvider.get(),
            cloudApiProvider.get(),
            textFormatterProvider.get(),
            formatterProvider.get(),
            executorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AnalyticsManager> create(
      CloudConfigModule module,
      Provider<GeneralInfo> configProvider,
      Provider<EventRepository> settingsProvider,
      Provider<AnalyticsCloudManager> cloudApiProvider,
      Provider<DateFormatter> textFormatterProvider,
      Provider<Timer> formatterProvider,
      Provider<Schedulers2> executorProvider) {
    return new IndoorServiceFactory(
        module,
        configProvider,
        settingsProvider,
        cloudApiProvider,
        textFormatterProvider,
        formatterProvider,
        executorProvider);
  }
}
