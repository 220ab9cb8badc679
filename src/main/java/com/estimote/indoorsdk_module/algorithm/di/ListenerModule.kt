/*
 * Binds one DefaultSchedulers2 per component, which AnalyticsReporter and
 * IndoorLocationManagerImpl both receive.
 */
package com.estimote.indoorsdk_module.algorithm.di

import com.estimote.indoorsdk_module.common.scheduling.DefaultSchedulers2
import com.estimote.indoorsdk_module.common.scheduling.Schedulers2
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ListenerModule {

    @Provides
    @Singleton
    fun schedulers(): Schedulers2 {
        return DefaultSchedulers2()
    }
}
