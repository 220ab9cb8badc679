/*
 * Holds a failed cloud request's error code and its response body, which may be null.
 */
package com.estimote.indoorsdk_module.cloud

import android.support.annotation.Keep

@Keep
data class EstimoteCloudException(val errorCode: Int, val body: String?)
