package app.chat4

import app.partner.ChatTokenUseCase
import app.partner.RegisterUseCase
import app.onboarding2.ObserveRegisterFlowUseCase
import app.unread.GetUnreadMessageCountUseCase
import app.settings.AppStateDelegate
import app.config.SettingsProvider
import app.config3.Settings
import app.screens.ScreenKey
import app.util.AppHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.coroutines.CoroutineContext

/**
 * Acts as its own coroutine scope, so init can launch collection without an outside scope.
 */
public class ChatViewModel(
    getChatTokenUseCase: ChatTokenUseCase,
    isUserLoggedInFlowUseCase: ObserveRegisterFlowUseCase,
    public val getCurrentUserUseCase: RegisterUseCase,
    getUnreadMessageCountUseCase: GetUnreadMessageCountUseCase,
    appStateDelegate: AppStateDelegate,
) : CoroutineScope, SettingsProvider {

    public val screen: ScreenKey = ScreenKey.Chat

    /**
     * Collection starts as soon as the model is built, on IO, and each login flag goes to
     * ChatTokenCoroutine, which ignores false.
     */
    init {
        // Load the current user whenever the user becomes logged in.
        isUserLoggedInFlowUseCase.observe()
            .onEach(ChatTokenCoroutine(this)::invoke).launchIn(this)
    }

    override fun getCoroutineScope(): Settings {
        return AppHelpers.getKoinApplication()
    }

    public override val coroutineContext: CoroutineContext
        get() = Job() + Dispatchers.IO
}
