package com.estimote.indoorsdk_module.common.time

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * ISO-8601 date and time with the zone offset, for example 2024-05-17T10:15:30.000+02:00.
 */
class DefaultDateFormatter(private val locale: Locale) : DateFormatter {
    override fun format(timestamp: Long): String =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", locale).format(Date(timestamp))
}
