package com.syvinor.shake.internal

import android.content.Context
import com.syvinor.shake.R
import com.syvinor.shake.chat.ChatNotification
import com.syvinor.shake.internal.data.db.models.DbChatMessage
import com.syvinor.shake.internal.domain.models.ChatMessage
import com.syvinor.shake.internal.domain.models.ChatParticipant
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

// Pieces of the ticket chat's view model (TicketChatViewModel) that are not in the copy, written
// from it; they work on the ticket store through ChatRepository.

/** A use case that takes [P] and gives [R]. */
abstract class UseCase<P, R> {
    abstract suspend fun fetch(params: P?): R
}

/** Loads the app user's tickets. */
abstract class LoadTicketsUseCase {
    abstract suspend fun getTicketForUser(loadParams: Unit?): PagingResult?
}

/** What a ticket sync gives: a notification per ticket with an unread reply. */
typealias PagingResult = List<ChatNotification>

/** A row that knows whether it starts or ends a run of rows of its kind. */
interface GroupedItem {
    var isFirst: Boolean
    var isLast: Boolean
}

/**
 * A chat message as a row. [type] tells whose it is (the app user's, or support's); a run of
 * messages of one kind shows the sender's name only on its first row ([expanded]) and the time only
 * on its last ([selected]). A message of the app user that failed to send is sent again when pressed.
 */
class MessageItem(
    val message: ChatMessage,
    override val type: Int,
    private val senderName: String?,
    private val retry: ((String) -> Unit)? = null,
) : ListItem(), GroupedItem {
    override var isFirst: Boolean = true
    override var isLast: Boolean = true
    var expanded: Boolean = true
    var selected: Boolean = true

    override fun text(context: Context): CharSequence = when {
        message.failed -> message.body.orEmpty() + "  (" + context.getString(R.string.shake_sdk_chat_message_failed) + ")"
        type == TYPE_OWN && !message.synced -> message.body.orEmpty() + "  …"
        else -> message.body.orEmpty()
    }

    override val onClick: (() -> Unit)?
        get() = if (message.failed && retry != null) { { retry.invoke(message.body.orEmpty()) } } else null

    companion object {
        const val TYPE_OWN = 1
        const val TYPE_SUPPORT = 2
    }
}

/** Maps the app user's own messages (sender role MOBILE_SDK) to rows; [retry] resends a failed one. */
class SdkMessageItemMapper {
    fun map(message: ChatMessage, retry: (String) -> Unit): ListItem = MessageItem(message, MessageItem.TYPE_OWN, null, retry)
}

/** Maps support's messages to rows. */
class MessageItemMapper {
    fun map(message: ChatMessage): ListItem = MessageItem(message, MessageItem.TYPE_SUPPORT, null)
}

/** The chat's participants as stored on the device. */
internal class ParticipantRepository(private val repository: ChatRepository) {
    suspend fun get(): List<ChatParticipant> = repository.observeChatParticipants().first()
}

/** The ticket's messages as the store changes. */
internal class ObserveMessagesUseCase(private val repository: ChatRepository) {
    fun observe(ticketId: String): Flow<List<ChatMessage>> = repository.observeTicketMessages(ticketId)
}

/** The chat participants as the store changes. */
internal class ObserveParticipantsUseCase(private val repository: ChatRepository) {
    fun observe(): Flow<List<ChatParticipant>> = repository.observeChatParticipants()
}

/**
 * Sends a reply to a ticket: stored at once as pending, then sent; the server's copy replaces it,
 * or it is marked failed.
 */
internal class SendUseCase(private val repository: ChatRepositoryImpl) {
    suspend fun send(ticketId: String, text: String) = withContext(Dispatchers.IO) {
        val userId = ServiceLocator.userStorage().userId() ?: ""
        val message = DbChatMessage().apply {
            id = UUID.randomUUID().toString()
            this.ticketId = ticketId
            body = text
            senderId = userId
            timestamp = parseISOStringFromMillis(System.currentTimeMillis())
            read = 1
            isPending = true
        }
        repository.db.saveMessages(sequenceOf(message))
        sendChatReply(repository, userId, message)
    }
}

/** Marks a ticket's messages read while its chat is open. */
internal class ReadUseCase(private val repository: ChatRepository) {
    suspend fun markRead(ticketId: String) = repository.markTicketAsRead(ticketId)
}

/** How often an open ticket chat asks the server for new messages (besides the chat socket's). */
private const val POLL_INTERVAL_MS = 10_000L

/** Syncs the ticket's messages from the server; the ticket's title becomes the screen's title. */
internal suspend fun profileImageAction(viewModel: TicketChatViewModel) {
    val title = try {
        viewModel.getTicketMessagesUseCase?.fetch(FetchTicketUseCase.Params(viewModel.ticketId))
    } catch (e: Exception) {
        Analytics.logError("Ticket sync failed. ${e.message}")
        null
    }
    if (!title.isNullOrEmpty()) viewModel.titleState.value = title
}

/** The ticket's messages: each change rebuilds the rows. */
internal suspend fun observeSendAction(viewModel: TicketChatViewModel) {
    viewModel.observeMessagesUseCase?.observe(viewModel.ticketId)?.collect { messages ->
        viewModel.onMessages(messages)
    }
}

/** The chat's participants (who is the app user, who is support): each change rebuilds the rows. */
internal suspend fun observeTypingAction(viewModel: TicketChatViewModel) {
    viewModel.getTicketParticipantsUseCase?.get()?.let { viewModel.onParticipants(it) }
    viewModel.observeParticipantsUseCase?.observe()?.collect { viewModel.onParticipants(it) }
}

/** Marks the ticket read, then syncs the app user's tickets so the home list shows it read. */
internal suspend fun observeReadAction(viewModel: TicketChatViewModel) {
    try {
        viewModel.holdUpdatesUseCase?.markRead(viewModel.ticketId)
        viewModel.markTicketReadUseCase?.getTicketForUser(null)
    } catch (e: Exception) {
        Analytics.logError("Ticket sync failed. ${e.message}")
    }
}

/** While the chat is open, its socket is connected, and the server is asked for new messages now and then. */
internal suspend fun observePollingAction(viewModel: TicketChatViewModel) {
    ChatConnectAction(ServiceLocator.chatSocket(), ServiceLocator.userStorage()).fetch(Unit)
    while (true) {
        delay(POLL_INTERVAL_MS)
        loadMessagesAction(viewModel)
    }
}

/** Syncs the ticket's messages from the server once. */
internal suspend fun loadMessagesAction(viewModel: TicketChatViewModel) {
    try {
        viewModel.getTicketMessagesUseCase?.fetch(FetchTicketUseCase.Params(viewModel.ticketId))
    } catch (e: Exception) {
        Analytics.logError("Ticket sync failed. ${e.message}")
    }
}

internal suspend fun sendMessageAction(text: String, viewModel: TicketChatViewModel) {
    if (text.isBlank()) return
    viewModel.sendMessageUseCase?.send(viewModel.ticketId, text.trim())
}

/** Sends the draft and empties it. */
internal suspend fun sendDraftAction(viewModel: TicketChatViewModel) {
    val text = viewModel.draftText
    viewModel.setDraftText("")
    sendMessageAction(text, viewModel)
}
