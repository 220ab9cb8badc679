/*
 * Delivers an asynchronous cloud result to success, or an EstimoteCloudException to failure.
 */
package com.estimote.indoorsdk_module.cloud

import android.support.annotation.Keep

@Keep
interface CloudCallback<in T> {

    fun success(t: T)

    fun failure(serverException: EstimoteCloudException)
}
