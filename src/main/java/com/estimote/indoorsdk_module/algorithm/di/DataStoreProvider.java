/*
 * Exposes ListenerModule.schedulers as a Factory of Schedulers2; each get asks the module again,
 * so any sharing of one instance is left to the module or to a caching wrapper.
 */
package com.estimote.indoorsdk_module.algorithm.di;

import com.estimote.indoorsdk_module.common.scheduling.Schedulers2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataStoreProvider implements Factory<Schedulers2> {
  private final ListenerModule module;

  public DataStoreProvider(ListenerModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public Schedulers2 get() {  
    // Null results throw NullPointerException with the given message.
    return Preconditions.checkNotNull(module.schedulers(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Schedulers2> create(ListenerModule module) {  
    return new DataStoreProvider(module);
  }
}
