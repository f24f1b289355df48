package com.syvinor.shake.internal

import com.google.gson.Gson
import com.syvinor.shake.internal.data.api.models.ApiChatMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * The ticket chat's socket (over OkHttp): once the app user is known it stays connected to the
 * server, which pushes each new message of the user's tickets as
 * {"type":"ticket_message","ticketId":...,"message":{...}}. The message goes into the ticket store
 * at once, so an open chat and the home list show it without waiting for a sync; on connecting, the
 * tickets are fetched (FetchTicketsCommand).
 */
class ChatSocket(private val client: OkHttpClient = OkHttpClient()) {
    private class Event(val type: String?, val ticketId: String?, val message: ApiChatMessage?)

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var socket: WebSocket? = null
    private var userId: String? = null

    /** Connects for [userId] (by default the registered app user); a socket open for that user stays. */
    @Synchronized
    fun connect(userId: String? = ServiceLocator.userStorage().userId()) {
        if (userId.isNullOrEmpty() || (socket != null && this.userId == userId)) return
        val base = AppContextProvider.socketUrl().trimEnd('/')
        if (base.isEmpty()) return
        socket?.close(1000, "user changed")
        this.userId = userId
        Analytics.logInfo("Connecting the chat socket of $userId.")
        socket = client.newWebSocket(
            Request.Builder().url("$base/api/2.0/user_model/app_user/$userId/socket").build(),
            Listener(),
        )
    }

    private inner class Listener : WebSocketListener() {
        /** On each (re)connect the tickets are fetched once, for what came while there was no socket. */
        override fun onOpen(webSocket: WebSocket, response: Response) {
            ServiceLocator.getPartnerDialog()?.let { FetchTicketsCommand(it).call() }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val event = try {
                Gson().fromJson(text, Event::class.java)
            } catch (e: Exception) {
                Analytics.logWarning("Unreadable chat socket event. ${e.message}")
                return
            }
            val ticketId = event?.ticketId ?: return
            val message = event.message ?: return
            if (event.type != "ticket_message") return
            scope.launch {
                val repository = ServiceLocator.chatRepository() ?: return@launch
                repository.saveChatMessage(ticketId, repository.mapper.toDbChatMessage(message, ticketId))
            }
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = dropped(webSocket)

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            Analytics.logError("Chat socket failed. ${t.message}")
            dropped(webSocket)
        }
    }

    /** A closed or failed socket is forgotten, so the next connect opens a new one. */
    @Synchronized
    private fun dropped(webSocket: WebSocket) {
        if (socket === webSocket) {
            socket = null
            userId = null
        }
    }
}
