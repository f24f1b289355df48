package app.tasks3

import android.app.Application
import android.content.Context
import android.os.AsyncTask
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.syvinor.shake.internal.d4_2
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.i8_2
import com.syvinor.shake.internal.l6_2
import com.syvinor.shake.internal.p6_2
import com.syvinor.shake.internal.r4_2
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
 * @property target The destination file, or an optional [i8_2] that should be notified upon task completion.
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

    constructor(application: Application, report: ShakeReport, callback: i8_2?) : super() {
        this.mode = 1
        // Held weakly so a pending task does not keep the application alive.
        this.source = WeakReference(application)
        this.payload = report
        this.target = callback
    }

    fun download(vararg args: String): Boolean? {
        if (CrashShield.isCrashing(this)) {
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
            CrashShield.handle(this, e)
            return null
        }
    }

    override fun doInBackground(vararg params: Any?): Any? {
        // Only the constructors set mode, to 0 or 1, so every value other than 0 means a report
        // upload.
        when (mode) {
            0 -> {
                if (!CrashShield.isCrashing(this)) {
                    try {
                        @Suppress("UNCHECKED_CAST")
                        return download(*(params as Array<String>))
                    } catch (e: Throwable) {
                        CrashShield.handle(this, e)
                    }
                }
                return null
            }
            else -> {
                d4_2.c("Sending report...")
                val report = payload as ShakeReport
                d4_2.a(report.toString())

                val application = source as WeakReference<*>
                val response: p6_2

                if (application.get() != null) {
                    val reportDir = l6_2.a(application.get() as Context?)

                    val reportStore = l6_2.c()
                    val reportFiles = reportStore.a(report, reportDir)
                    response = l6_2.a(reportFiles)

                    // Report files are passed to l6_2.b only when the upload did not succeed and
                    // r4_2.c returns true for the context.
                    if (!response.b() && r4_2.c(application.get() as Context?)) {
                        l6_2.b(reportFiles)
                    }
                } else {
                    // When the application has already been collected, a failed response is still
                    // returned, so onPostExecute takes the failure branch and the callback is
                    // still notified.
                    response = p6_2(false, "")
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
                if (!CrashShield.isCrashing(this)) {
                    try {
                        // A null result from a skipped download fails this cast and is handed to
                        // CrashShield.handle, so the listener is not called.
                        val succeeded = result as Boolean
                        if (!CrashShield.isCrashing(this) && succeeded) {
                            // The listener runs on the main thread and only for a true result, so
                            // it never sees a partial file from a failed copy.
                            try {
                                (payload as DownloadListener).onDownloaded(target as File)
                            } catch (e: Throwable) {
                                CrashShield.handle(this, e)
                            }
                        }
                    } catch (e: Throwable) {
                        CrashShield.handle(this, e)
                    }
                }
                return
            }
            else -> {
                // Both report branches of doInBackground return a p6_2, so this cast never sees
                // null in mode 1.
                val response = result as p6_2
                super.onPostExecute(response)

                l6_2.b.b()

                val callback = target as i8_2?
                if (response.b()) {
                    d4_2.c("Report uploaded successfully.")
                    callback?.a(response.a())
                } else {
                    callback?.a()
                    d4_2.c("Failed uploading report.")
                }
                return
            }
        }
    }
}
