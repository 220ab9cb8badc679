/*
 * Supplies an EventRepository from the module's analyticsEventRepository method. A null result is
 * rejected with a NullPointerException. In ComponentBuilder it is one of the inputs to the
 * AnalyticsManager binding.
 */
package com.estimote.indoorsdk_module.algorithm.di;

import com.estimote.indoorsdk_module.analytics.EventRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IndoorConfigFactory implements Factory<EventRepository> {
  private final CloudConfigModule module;

  public IndoorConfigFactory(CloudConfigModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public EventRepository get() {
    return Preconditions.checkNotNull(
        module.analyticsEventRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EventRepository> create(CloudConfigModule module) {
    return new IndoorConfigFactory(module);
  }
}
