package com.estimote.indoorsdk_module.common.config

/**
 * Gives the thresholds that apply now; callers ask again on every use.
 */
interface ConfigProvider {
    fun select(): Config
}
