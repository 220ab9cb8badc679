/*
 * Gives RxJava's computation scheduler, a shared pool sized to the CPU cores.
 */
package com.estimote.indoorsdk_module.common.scheduling

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

class DefaultSchedulers2 : Schedulers2 {
    override fun background(): Scheduler = Schedulers.computation()
}
