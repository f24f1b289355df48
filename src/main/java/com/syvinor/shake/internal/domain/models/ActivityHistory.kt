package com.syvinor.shake.internal.domain.models

import java.io.Serializable

/** One event of the session before the report: when it happened and what it was. */
open class ActivityHistoryEvent(val timestamp: Long, val type: String, val description: String) : Serializable

/** The session's events a report carries, by kind. */
class ActivityHistory(
    val touchEvents: List<ActivityHistoryEvent> = emptyList(),
    val networkRequests: List<ActivityHistoryEvent> = emptyList(),
    val systemEvents: List<ActivityHistoryEvent> = emptyList(),
    val activityEvents: List<ActivityHistoryEvent> = emptyList(),
    val notificationEvents: List<ActivityHistoryEvent> = emptyList(),
    val logEvents: List<ActivityHistoryEvent> = emptyList(),
    val consoleLogEvents: List<ActivityHistoryEvent> = emptyList(),
) : Serializable {
    fun all(): List<ActivityHistoryEvent> =
        touchEvents + networkRequests + systemEvents + activityEvents + notificationEvents + logEvents + consoleLogEvents
}
