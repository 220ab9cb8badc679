package com.estimote.indoorsdk_module.cloud

import android.support.annotation.Keep

/**
 * Supplied by the caller; IndoorCloudManagerFactory passes it into CloudModule.
 */
@Keep
interface CloudCredentials {
    val basicAuthorisation: String
}
