package com.syvinor.shake.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.webkit.MimeTypeMap
import java.io.File

/** When the device is back online, sends the reports still waiting on disk. */
class SaveMarker : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (NetworkUtils.isConnected(context) && ReportManager.getPendingReportCount(context) > 0) {
            ReportManager(context).syncTickets()
        }
    }
}

object MimeTypeResolver {
    /** The MIME type for the file's extension, or null when unknown. */
    fun getMimeType(file: File): String? =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase())
}
