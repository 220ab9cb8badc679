/*
 * A Dagger component that builds CloudModule's bindings and injects them into an
 * IndoorCloudManagerFactory that already exists.
 */
package com.estimote.indoorsdk_module.di

import com.estimote.indoorsdk_module.cloud.IndoorCloudManagerFactory
import com.estimote.indoorsdk_module.di.module.CloudModule
import dagger.Component

@Component(modules = [CloudModule::class])
interface CloudComponent {
    fun inject(indoorCloudManagerFactory: IndoorCloudManagerFactory)
}
