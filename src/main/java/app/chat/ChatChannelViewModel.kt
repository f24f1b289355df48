package app.chat

import app.base.BaseViewModel
import app.channel.BaseChannel
import app.channel.GroupChannel
import app.chat.handler.ChannelEventHandler
import app.message.BaseMessage
import app.chat.ChatMarkedAsStartedParameters
import app.chat.ChatMarkedAsStartedUseCase
import app.chat.PatchStartChattingParameters
import app.chat.PatchStartChattingUseCase
import app.partner.UnMatchUserParameters
import app.partner.UnMatchUserUseCase
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import selvezo.GetReportReasonsUseCase
import strings.SharedStringsProvider
import java.io.File

/**
 * The chat channel screen with a match: its messages (sent and received through the chat SDK copy,
 * kept in its cache), whether the chat has started (marked on the backend with the first message),
 * unmatching, and the report reasons for block-and-report.
 */
class ChatChannelViewModel(
    private val chatMarkedAsStartedUseCase: ChatMarkedAsStartedUseCase,
    private val patchStartChattingUseCase: PatchStartChattingUseCase,
    private val unMatchUserUseCase: UnMatchUserUseCase,
    private val getReportReasonsUseCase: GetReportReasonsUseCase,
    val strings: SharedStringsProvider,
) : BaseViewModel<UserAction>() {
    val chatState = MutableStateFlow(ChatChannelState(false, false, false, persistentListOf()))

    /** The chat's messages, oldest first. */
    val messages = MutableStateFlow<List<BaseMessage>>(emptyList())

    /** The received messages of the open chat join [messages]. */
    private var channelUrl: String? = null
    private val handlerId = "chat_channel_" + System.identityHashCode(this)
    private val receiver = object : ChannelEventHandler() {
        override fun onMessageReceived(channel: BaseChannel, message: BaseMessage) {
            if (channel.url != channelUrl) return
            addMessage(message)
            // Read while the chat is open.
            (channel as? GroupChannel)?.let { supervisorScope.launch(Dispatchers.IO) { runCatching { ChatService.markAsRead(it) } } }
        }
    }

    private fun addMessage(message: BaseMessage) = messages.update { list ->
        // A load's pending copy (taken before the ack) doesn't replace the sent message.
        if (message.messageId == 0L && !message.requestId.isNullOrEmpty() && list.any { it.requestId == message.requestId && it.messageId > 0 }) return@update list
        (list.filterNot { (it.messageId == message.messageId && message.messageId != 0L) || (it.requestId == message.requestId && !message.requestId.isNullOrEmpty()) } + message)
            .sortedBy { it.createdAt }
    }

    override fun onCleared() {
        ChatService.removeChannelHandler(handlerId)
    }

    /** With no replay or buffer, an effect emitted while nothing collects it is dropped. */
    val effects = MutableSharedFlow<ChatEffect>()

    /** The reason loadReportReasonsJob adds after the server's reasons ("Not interested"). */
    val userIdFlow: Lazy<String> = lazy { strings.notInterested }

    /** The report reasons; [fromRemote] asks the backend again. */
    suspend fun nomenclatureToggle(fromRemote: Boolean): Result<List<String>> = getReportReasonsUseCase.run(fromRemote)

    fun dispatch(action: UserAction): Job = send(action)

    /** Sends a message to the chat [channelUrl] with [sendTo]; the sent one joins [messages]. */
    private suspend fun sendToChat(userId: String, channelUrl: String, sendTo: suspend (GroupChannel) -> BaseMessage) {
        runCatching {
            val channel = withContext(Dispatchers.IO) { ChatService.channel(channelUrl) } ?: error("chat not found")
            sendTo(channel)
        }.fold(
            onSuccess = { sent ->
                addMessage(sent)
                // The chat starts with its first message.
                handleIntent(MarkChatAsStarted(userId))
            },
            onFailure = { effects.emit(ShowErrorEffect(it)) },
        )
    }

    override suspend fun handleIntent(intent: UserAction) {
        when (intent) {
            is Initialize -> {
                val started = chatMarkedAsStartedUseCase.run(ChatMarkedAsStartedParameters(intent.userId)).getOrDefault(false)
                chatState.update { it.copy(isChatMarketAsStarted = started) }
                loadReportReasonsJob()
            }
            is LoadMessages -> {
                channelUrl = intent.channelUrl
                ChatService.addChannelHandler(handlerId, receiver)
                runCatching {
                    withContext(Dispatchers.IO) {
                        // Offline, the cached messages show though they can't be marked read.
                        ChatService.channel(intent.channelUrl)?.let { channel -> ChatService.messages(channel).also { runCatching { ChatService.markAsRead(channel) } } }
                    }
                }.fold(
                    onSuccess = { loaded -> loaded?.forEach { addMessage(it) } },
                    onFailure = { effects.emit(ShowErrorEffect(it)) },
                )
            }
            is SendMessage -> if (intent.text.isNotBlank()) sendToChat(intent.userId, intent.channelUrl) { ChatService.sendMessage(it, intent.text.trim()) }
            is SendFile -> sendToChat(intent.userId, intent.channelUrl) { ChatService.sendFile(it, File(intent.path)) }
            // Sent with the first message: the backend hears of it once.
            is MarkChatAsStarted -> {
                if (chatState.value.isChatMarketAsStarted) return
                patchStartChattingUseCase.run(PatchStartChattingParameters(intent.userId)).fold(
                    onSuccess = { chatState.update { it.copy(isChatMarketAsStarted = true) } },
                    onFailure = { effects.emit(ShowErrorEffect(it)) },
                )
            }
            is OnUnMatchUserClicked -> {
                chatState.update { it.copy(showUnMatchDialog = false) }
                unMatchUserUseCase.run(UnMatchUserParameters(intent.userId)).fold(
                    onSuccess = { effects.emit(UserUnMatched(intent.userId)) },
                    onFailure = { effects.emit(ShowErrorEffect(it)) },
                )
            }
            // Block and report goes on in the report screen (ReportActivity) with the chosen reason.
            is OnReportUserClicked -> {
                chatState.update { it.copy(showBanOrReportDialog = false) }
                effects.emit(ShowReportUserScreen(intent.userId, intent.reason))
            }
        }
    }
}
