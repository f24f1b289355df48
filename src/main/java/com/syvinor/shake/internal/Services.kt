package com.syvinor.shake.internal

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.google.gson.GsonBuilder
import com.syvinor.shake.ReportConfiguration
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.domain.models.User
import com.syvinor.shake.internal.ui.activityHistoryDetail.DetailListItem
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

typealias ReportService = UserProvider
typealias ReportRepository = ChannelCollectionSink
typealias DatabaseHelper = ObserveChangesUseCase
typealias TicketDetailCallbacks = ObserveChangesUseCase
typealias Navigator = ObserveChangesUseCase

/** The app user the server registered (id) with the metadata sent for it. */
class UserProvider {
    suspend fun fetch(): User? = User(ServiceLocator.userStorage().userId(), emptyMap())
}

/** Collects what the SDK adds to a report by itself, as pretty JSON. */
class ChannelCollectionSink {
    class ShakeReportSource(val report: ShakeReport)

    fun collect(source: ShakeReportSource): String {
        val report = source.report
        val data = linkedMapOf<String, Any?>(
            "metadata" to report.metadata,
            "activity_events" to (report.activityHistory?.all()?.size ?: 0),
            "crash" to report.isCrashReport,
        )
        return GsonBuilder().setPrettyPrinting().create().toJson(data)
    }
}

/** Keeps the app user in sync while a Shake screen is open. */
class ObserveChangesUseCase {
    suspend fun observe() {
        ServiceLocator.userStorage().syncUser()
    }
}

/** The screenshot and video taken for the current opening. */
class ScreenshotRepository {
    fun screenshot(): String? = AppContextProvider.reportHolder?.screenshot?.takeIf { it.isNotEmpty() }
    fun video(): String? = AppContextProvider.reportHolder?.video?.takeIf { it.isNotEmpty() }
}

/** The report settings the app chose (Shake.getReportConfiguration()). */
class SettingsRepository {
    fun configuration(): ReportConfiguration? = AppContextProvider.getReportConfiguration()
}

/** Writes the rows of a detail screen into a log file, to share it. */
class FilesNavigator(private val context: Context) {
    class Event(val path: String, val rows: List<DetailListItem>)

    fun save(event: Event) {
        File(event.path).writeText(event.rows.joinToString("\n\n") { context.getString(it.titleRes) + "\n" + it.value })
    }
}

/** A LiveData for one-off events (a file to share, a close request). */
class EventLiveData<T> : MutableLiveData<T>()

object ContextUtils {
    fun getAppName(context: Context): String = context.applicationInfo.loadLabel(context.packageManager).toString()
    fun toFileName(text: String): String = text.replace(Regex("[^A-Za-z0-9]+"), "_").trim('_').lowercase(Locale.US)
    fun getString(context: Context, res: Int): String = context.getString(res)
}

object TimeUtils {
    fun timestamp(): String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
}

/** Posts whether there are unread ticket replies (the toolbar badge); none are kept here. */
internal suspend fun loadFilesAction(viewModel: FilesViewModel) {
    viewModel.closeEvent.postValue(false)
}

/** Offers a file to other apps through the app's FileProvider. */
object FileSharer {
    fun shareFile(context: Context, file: File) {
        val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", file)
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(intent, file.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

object LogFileSharer {
    fun share(context: Context, file: File) = FileSharer.shareFile(context, file)
}

/** Closes the open Shake screen without keeping its session. */
object ShakeInternal {
    fun dismiss() {
        (ServiceLocator.screenProvider().getActivityReference()?.get() as? ChatPresenter)?.closeShakeWithoutSession()
    }
}

/** Keeps view models that outlive one Shake screen (the report of the current opening). */
class ShakeViewModelStoreOwner : ViewModelStoreOwner {
    override val viewModelStore: ViewModelStore = ViewModelStore()

    companion object {
        val instance: ShakeViewModelStoreOwner = ShakeViewModelStoreOwner()
    }
}

object SdkEnvironment {
    fun getApplication(): Application = AppContextProvider.getContext()
        ?: throw IllegalStateException("Shake has no application yet")

    fun getReportConfiguration(): ReportConfiguration = AppContextProvider.getReportConfiguration()!!
}
