/*
 * Provides time utilities for analytics: a DefaultTimer and a DefaultDateFormatter bound to the
 * device's default Locale.
 */
package com.estimote.indoorsdk_module.algorithm.di

import com.estimote.indoorsdk_module.common.time.DateFormatter
import com.estimote.indoorsdk_module.common.time.DefaultDateFormatter
import com.estimote.indoorsdk_module.common.time.DefaultTimer
import com.estimote.indoorsdk_module.common.time.Timer
import dagger.Module
import dagger.Provides
import java.util.Locale
import javax.inject.Singleton

@Module
class ScannerModule {

    @Provides
    @Singleton
    fun timer(): Timer {
        return DefaultTimer()
    }

    /**
     * The default Locale is read once, at first injection, so a later change of locale does not
     * reach the formatter of an existing component.
     */
    @Provides
    @Singleton
    fun defaultLocale(): Locale = Locale.getDefault()

    @Provides
    @Singleton
    fun dateFormatter(locale: Locale): DateFormatter {
        return DefaultDateFormatter(locale)
    }
}
