package app.tasks

import android.app.Application
import android.content.Context
import android.os.AsyncTask
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.syvinor.shake.internal.Analytics
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.ReportCallback
import com.syvinor.shake.internal.ReportManager
import com.syvinor.shake.internal.UploadResult
import com.syvinor.shake.internal.NetworkUtils
import sendbird.crash.CrashShield
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.net.URL

/**
 * An [AsyncTask] that either downloads a file to a destination (mode 0)
 * or uploads a report in a background thread (mode 1).
 *
 * @property mode 0 for a download, 1 for a report upload.
 * @property source The URI string to download, or a weak reference to the application.
 * @property payload The [DownloadListener] to notify, or the `ShakeReport` object to upload.
 * @property target The destination file, or an optional [ReportCallback] that should be notified upon task completion.
 */
class ReportOrDownloadTask : AsyncTask<Any?, Void, Any?> {
    @JvmField
    val mode: Int
    @JvmField
    val source: Any
    @JvmField
    val payload: Any
    @JvmField
    val target: Any?

    constructor(uriStr: String, destFile: File, onSuccess: DownloadListener) : super() {
        this.mode = 0
        this.source = uriStr
        this.target = destFile
        this.payload = onSuccess
    }

    constructor(application: Application, report: ShakeReport, callback: ReportCallback?) : super() {
        this.mode = 1
        // Held weakly so a pending task does not keep the application alive.
        this.source = WeakReference(application)
        this.payload = report
        this.target = callback
    }

    fun download(vararg args: String): Boolean? {
        if (CrashShield.isCrashed(this)) {
            return null
        }
        try {
            try {
                val url = URL(source as String)
                DataInputStream(FirebasePerfUrlConnection.openStream(url)).use { input ->
                    DataOutputStream(FileOutputStream(target as File)).use { output ->
                        input.copyTo(output)
                        output.flush()
                    }
                }
                // True only after the whole stream has been copied and flushed. Any Exception
                // while opening, reading or writing yields false instead.
                return true
            } catch (e: Exception) {
                return false
            }
        } catch (e: Throwable) {
            CrashShield.reportCrash(this, e)
            return null
        }
    }

    override fun doInBackground(vararg params: Any?): Any? {
        // Only the constructors set mode, to 0 or 1, so every value other than 0 means a report
        // upload.
        when (mode) {
            0 -> {
                if (!CrashShield.isCrashed(this)) {
                    try {
                        @Suppress("UNCHECKED_CAST")
                        return download(*params.filterIsInstance<String>().toTypedArray())
                    } catch (e: Throwable) {
                        CrashShield.reportCrash(this, e)
                    }
                }
                return null
            }
            else -> {
                Analytics.logInfo("Sending report...")
                val report = payload as ShakeReport
                Analytics.logDebug(report.toString())

                val application = source as WeakReference<*>
                val response: UploadResult

                if (application.get() != null) {
                    val reportDir = ReportManager.getNewReportDirectory(application.get() as Context?)

                    val reportStore = ReportManager.getReportStore()
                    val reportFiles = reportStore.save(report, reportDir)
                    response = ReportManager.uploadReport(reportFiles)

                    // Report files are passed to ReportManager.scheduleRetry only when the upload did not succeed and
                    // NetworkUtils.isConnected returns true for the context.
                    if (!response.isSuccess() && NetworkUtils.isConnected(application.get() as Context?)) {
                        ReportManager.scheduleRetry(reportFiles)
                    }
                } else {
                    // When the application has already been collected, a failed response is still
                    // returned, so onPostExecute takes the failure branch and the callback is
                    // still notified.
                    response = UploadResult(false, "")
                }

                return response
            }
        }
    }

    override fun onPostExecute(result: Any?) {
        val mode = this.mode
        val target = this.target
        when (mode) {
            0 -> {
                if (!CrashShield.isCrashed(this)) {
                    try {
                        // A null result from a skipped download fails this cast and is handed to
                        // CrashShield.handle, so the listener is not called.
                        val succeeded = result as Boolean
                        if (!CrashShield.isCrashed(this) && succeeded) {
                            // The listener runs on the main thread and only for a true result, so
                            // it never sees a partial file from a failed copy.
                            try {
                                (payload as DownloadListener).onDownloaded(target as File)
                            } catch (e: Throwable) {
                                CrashShield.reportCrash(this, e)
                            }
                        }
                    } catch (e: Throwable) {
                        CrashShield.reportCrash(this, e)
                    }
                }
                return
            }
            else -> {
                // Both report branches of doInBackground return a UploadResult, so this cast never sees
                // null in mode 1.
                val response = result as UploadResult
                super.onPostExecute(response)

                ReportManager.uploader?.sync()

                val callback = target as ReportCallback?
                if (response.isSuccess()) {
                    Analytics.logInfo("Report uploaded successfully.")
                    callback?.onSuccess(response.getTicketId())
                } else {
                    callback?.onFailure()
                    Analytics.logInfo("Failed uploading report.")
                }
                return
            }
        }
    }
}
