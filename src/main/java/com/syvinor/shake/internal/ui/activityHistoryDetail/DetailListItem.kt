package com.syvinor.shake.internal.ui.activityHistoryDetail

import java.io.Serializable

/** One row of a detail screen: a titled value (a stack trace, metadata as JSON, an event). */
data class DetailListItem(val titleRes: Int, val value: String) : Serializable
