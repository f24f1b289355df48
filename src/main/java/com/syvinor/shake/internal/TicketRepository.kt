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

/**
 * After a report was sent: syncs the app user, so its new ticket reaches the ticket list; and
 * fetches the app user's tickets when asked (FetchTicketsCommand).
 */
class ShowPartnerDialog(private val context: android.content.Context) {
    private var job: kotlinx.coroutines.Job? = null

    fun show(ticketId: String?) {
        Analytics.logDebug("Report sent, syncing the app user of ${context.packageName}.")
        job = CoroutineScope(Dispatchers.IO).launch { ServiceLocator.userStorage().syncUser() }
    }

    /** Syncs the app user's tickets and their messages into the ticket store. */
    fun execute() {
        job = CoroutineScope(Dispatchers.IO).launch {
            try {
                ServiceLocator.chatRepository()?.refreshTickets()
            } catch (e: Exception) {
                Analytics.logError("Ticket sync failed. ${e.message}")
            }
        }
    }

    /** Stops a sync still running (a ticket chat that opens syncs by itself). */
    fun cancel() {
        job?.cancel()
    }
}
