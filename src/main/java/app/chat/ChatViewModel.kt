package app.chat

import app.onboarding.IsUserLoggedInFlowUseCase
import app.channel.GroupChannel
import app.chat.model.ChatToken
import app.partner.ChatTokenUseCase
import app.partner.GetCurrentUserUseCase
import app.unread.GetUnreadMessageCountUseCase
import app.settings.AppStateDelegate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.coroutines.CoroutineContext

/**
 * Acts as its own coroutine scope, so init can launch collection without an outside scope.
 */
public class ChatViewModel(
    public val getChatTokenUseCase: ChatTokenUseCase,
    isUserLoggedInFlowUseCase: IsUserLoggedInFlowUseCase,
    public val getCurrentUserUseCase: GetCurrentUserUseCase,
    public val getUnreadMessageCountUseCase: GetUnreadMessageCountUseCase,
    appStateDelegate: AppStateDelegate,
) : CoroutineScope {

    /** The chat service's session token the backend issued for the signed-in user (null until then). */
    public val chatToken: MutableStateFlow<ChatToken?> = MutableStateFlow(null)

    /** The signed-in user's chats (group channels on the chat service), once connected. */
    public val channels: MutableStateFlow<List<GroupChannel>> = MutableStateFlow(emptyList())

    /** The signed-in user's unread messages, as last counted. */
    public val unreadCount: MutableStateFlow<Int> = MutableStateFlow(0)

    // One job for the model's life, so cancelling the scope stops its work (declared before init,
    // which launches in it).
    private val job = Job()

    /**
     * Collection starts as soon as the model is built, on IO, and each login flag goes to
     * ChatTokenCoroutine, which ignores false.
     */
    init {
        // Load the current user whenever the user becomes logged in.
        isUserLoggedInFlowUseCase.observe()
            .onEach(ChatTokenCoroutine(this)::invoke).launchIn(this)
    }

    public override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO
}
