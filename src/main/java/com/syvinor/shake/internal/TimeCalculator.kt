package com.syvinor.shake.internal

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** How long ago an ISO-8601 time was, in the ticket list's short form: "now", "5m", "3h", "2d". */
class TimeCalculator(private val now: () -> Long = System::currentTimeMillis) {
    fun toTimeFrame(isoTime: String?): String {
        val millis = parseISOStringToMilliseconds(isoTime.orEmpty())
        if (millis == 0L) return ""
        val minutes = (now() - millis).coerceAtLeast(0) / 60_000
        return when {
            minutes < 1 -> "now"
            minutes < 60 -> "${minutes}m"
            minutes < 24 * 60 -> "${minutes / 60}h"
            else -> "${minutes / (24 * 60)}d"
        }
    }
}

private fun isoFormat() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
    timeZone = TimeZone.getTimeZone("UTC")
}

/** Milliseconds of an ISO-8601 UTC time ("2024-05-01T10:00:00.000Z", fraction optional); 0 if it does not parse. */
fun parseISOStringToMilliseconds(iso: String): Long = try {
    java.time.Instant.parse(iso).toEpochMilli()
} catch (e: Exception) {
    0L
}

fun parseISOStringFromMillis(millis: Long): String = isoFormat().format(Date(millis))
