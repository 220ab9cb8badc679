package com.estimote.indoorsdk_module.common.scheduling

import io.reactivex.Scheduler

/**
 * The scheduler that positioning and usage reports run on, off the caller's thread.
 */
interface Schedulers2 {
    fun background(): Scheduler
}
