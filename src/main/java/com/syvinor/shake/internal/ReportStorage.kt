package com.syvinor.shake.internal

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.syvinor.shake.internal.domain.models.ShakeReport
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Outcome of one upload: whether the report is done with, and the ticket id the server gave. */
class UploadResult(private val success: Boolean, private val ticketId: String) {
    fun isSuccess(): Boolean = success
    fun getTicketId(): String = ticketId
}

/** Told when a submitted report was sent ([onSuccess] with the ticket id) or left for a retry. */
interface ReportCallback {
    fun onSuccess(ticketId: String)
    fun onFailure()
}

/** Saves a report as "report.object" (Java serialization) in its folder, and reads it back. */
class LoadError {
    fun save(report: ShakeReport, dir: File): File {
        dir.mkdirs()
        val file = File(dir, "report.object")
        ObjectOutputStream(FileOutputStream(file)).use { it.writeObject(report) }
        return file
    }

    fun read(file: File): ShakeReport? = try {
        FileInputStream(file).use { ObjectInputStream(it).readObject() as? ShakeReport }
    } catch (e: Exception) {
        null
    }
}

/** After each upload attempt: publishes how many reports still wait on disk (home screen). */
class Loaded {
    val pendingReports = MutableLiveData<Int>()

    fun sync() {
        pendingReports.postValue(ReportManager.getPendingReportCount(AppContextProvider.getContext()))
    }
}

/** One retry of a saved report, run on the main handler after [delaySeconds]. */
class RetryRunnable(private val delaySeconds: Long, private val reportPath: String) : Runnable {
    override fun run() {
        ReportManager.getMainHandler().postDelayed(
            { ReportRetryTask(reportPath, delaySeconds).execute() },
            delaySeconds * 1000,
        )
    }
}

object FileUtils {
    @JvmStatic
    fun timestamp(): String = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(Date())

    /** Deletes [folder] and everything in it; with [keepFolder] the folder itself stays. */
    @JvmStatic
    fun deleteFolder(folder: File?, keepFolder: Boolean) {
        if (folder == null || !folder.exists()) return
        folder.listFiles()?.forEach { if (it.isDirectory) deleteFolder(it, false) else it.delete() }
        if (!keepFolder) folder.delete()
    }

    /** Writes [text] into [file], after what it holds when [append]. */
    @JvmStatic
    fun zip(text: String, file: File, append: Boolean) {
        if (append) file.appendText(text) else file.writeText(text)
    }
}

/** The SDK's own shared preferences. */
object PreferenceStore {
    private const val NAME = "shake_sdk_preferences"

    @JvmStatic
    fun putBoolean(context: Context?, key: String, value: Boolean) {
        context?.getSharedPreferences(NAME, Context.MODE_PRIVATE)?.edit()?.putBoolean(key, value)?.apply()
    }

    @JvmStatic
    fun putString(context: Context?, key: String, value: String) {
        context?.getSharedPreferences(NAME, Context.MODE_PRIVATE)?.edit()?.putString(key, value)?.apply()
    }

    @JvmStatic
    fun getString(context: Context?, key: String): String? =
        context?.getSharedPreferences(NAME, Context.MODE_PRIVATE)?.getString(key, null)

    @JvmStatic
    fun remove(context: Context?, key: String) {
        context?.getSharedPreferences(NAME, Context.MODE_PRIVATE)?.edit()?.remove(key)?.apply()
    }

    @JvmStatic
    fun getBoolean(context: Context?, key: String, default: Boolean): Boolean =
        context?.getSharedPreferences(NAME, Context.MODE_PRIVATE)?.getBoolean(key, default) ?: default
}

/** One value kept in the SDK's preferences. */
interface DatingCompositionsEvent<T> {
    fun save(token: T)
    fun clear()
    fun getToken(): T?
}

/** One stored flag of the SDK's preferences (app registered, app archived). */
class PreferenceFlag(private val context: Context, private val key: String) : DatingCompositionsEvent<Boolean> {
    override fun save(token: Boolean) = PreferenceStore.putBoolean(context, key, token)
    override fun clear() = PreferenceStore.remove(context, key)
    override fun getToken(): Boolean = PreferenceStore.getBoolean(context, key, false)
}

/** Registers the app with the server; true when it is registered and not archived. */
interface AppRegistrationRepository {
    suspend fun register(): Boolean
}
