package com.syvinor.shake.internal

import android.content.Context
import android.os.AsyncTask
import android.os.Process
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

// Pieces of the SDK's own crash reporting (CrashReporter, InternalCrashReporter) that are not in
// the copy, written from them: an uncaught exception thrown in the SDK's code becomes a crash
// report (device info and the SDK's log, zipped) on disk, sent to the server at the next start.

/** The folder of crash reports that wait for upload, apart from the user's reports. */
object ReportFiles {
    @JvmStatic
    fun getReportsDirectory(context: Context): File =
        context.getDir("crash_reports", Context.MODE_PRIVATE).also { it.mkdirs() }

    @JvmStatic
    fun createReportFile(context: Context, name: String): File = File(getReportsDirectory(context), name)
}

/** Uploads one crash report; a sent report is deleted, a failed one stays for the next start. */
class ReportSenderTask(private val file: File) : AsyncTask<Void, Void, Boolean>() {
    @Deprecated("AsyncTask")
    override fun doInBackground(vararg params: Void?): Boolean {
        val repository = ServiceLocator.chatRepository() ?: return false
        return try {
            val sent = repository.createCrashRequest(file).execute().isSuccessful
            if (sent) file.delete()
            sent
        } catch (e: Exception) {
            Analytics.logError("Could not send crash report ${file.name}. ${e.message}")
            false
        }
    }

    @Deprecated("AsyncTask")
    override fun onPostExecute(result: Boolean) {
        Analytics.logInfo(if (result) "Crash report ${file.name} sent." else "Crash report ${file.name} kept for a retry.")
    }
}

/**
 * The process-wide handler CrashReporter installs: a crash of the SDK's code is logged and written
 * as a crash report, then the handler that was there before handles the exception as usual.
 */
class UncaughtHandler(
    private val reporter: CrashReporter,
    private val previous: Thread.UncaughtExceptionHandler?,
) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, e: Throwable) {
        try {
            if (reporter.isShakeCrash(e)) {
                Analytics.trackError("Uncaught exception on thread ${thread.name}", e)
                reporter.reportBuilder.createCrashReport("crash_" + FileUtils.timestamp() + ".zip")
            }
        } catch (ignored: Throwable) {
        }
        previous?.uncaughtException(thread, e)
    }
}

/** The SDK's recent log of this process (Analytics keeps it), as a crash report carries it. */
object LogCollector {
    @JvmStatic
    fun collect(context: Context): String =
        "Log of ${context.packageName} (pid ${Process.myPid()})\n" + Analytics.recentLines().joinToString("\n")
}

object InitCollector {
    /** Writes the files at [fileNames], in that order, into one zip archive at [zipPath]. */
    @JvmStatic
    fun zipFiles(fileNames: Array<String>, zipPath: String) {
        ZipOutputStream(FileOutputStream(zipPath)).use { zip ->
            for (name in fileNames) {
                val file = File(name)
                zip.putNextEntry(ZipEntry(file.name))
                FileInputStream(file).use { it.copyTo(zip) }
                zip.closeEntry()
            }
        }
    }
}
