package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.RemoteUrl
import com.syvinor.shake.internal.domain.models.ShakeReport
import okhttp3.ResponseBody
import retrofit2.Call
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Uploads a report and its files through the REST client. */
class TicketRepository(private val api: ShakeApi) {
    fun uploadFile(file: File): Call<RemoteUrl> = api.uploadFile(NetworkUtils.toFormPart(file))

    fun uploadReport(report: ShakeReport): Call<ResponseBody>? = api.createIssueTrackingReport(report)
}

/** After a report was sent: syncs the app user, so its new ticket reaches the ticket list. */
class ShowPartnerDialog(private val context: android.content.Context) {
    fun show(ticketId: String?) {
        Analytics.logDebug("Report sent, syncing the app user of ${context.packageName}.")
        CoroutineScope(Dispatchers.IO).launch { ThemeProvider.userStorage().syncUser() }
    }
}
