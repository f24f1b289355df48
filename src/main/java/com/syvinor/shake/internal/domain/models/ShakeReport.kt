package com.syvinor.shake.internal.domain.models

import com.syvinor.shake.report.ShakeFile
import java.io.Serializable

/**
 * One bug report: what the user wrote, its attachments (local until uploaded, then remote) and
 * what the device adds. Saved with Java serialization as "report.object" until it is sent; sent
 * as JSON, without the local-only fields.
 */
class ShakeReport : Serializable {
    var title: String? = null
    var description: String? = null
    var metadata: MutableMap<String, String>? = null
    var isCrashReport: Boolean = false
    var stackTrace: String? = null
    var activityHistory: ActivityHistory? = null
    var timestamp: Long = System.currentTimeMillis()

    private var localScreenshot: String? = null
    private var remoteScreenshot: String? = null
    private var localVideo: String? = null
    private var remoteVideo: String? = null
    var localFiles: MutableList<ShakeFile> = ArrayList()
    var remoteFiles: MutableList<RemoteShakeFile> = ArrayList()

    fun getLocalScreenshot(): String? = localScreenshot
    fun setLocalScreenshot(value: String?) { localScreenshot = value }
    fun getRemoteScreenshot(): String? = remoteScreenshot
    fun setRemoteScreenshot(value: String?) { remoteScreenshot = value }
    fun getLocalVideo(): String? = localVideo
    fun setLocalVideo(value: String?) { localVideo = value }
    fun getRemoteVideo(): String? = remoteVideo
    fun setRemoteVideo(value: String?) { remoteVideo = value }

    override fun toString(): String =
        "ShakeReport(title=$title, files=${localFiles.size}+${remoteFiles.size}, crash=$isCrashReport)"
}
