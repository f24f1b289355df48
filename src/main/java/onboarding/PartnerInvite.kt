package onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewModelScope
import app.navigation.key.getScreenKey
import app.paywall.SendRequestCoroutine
import app.profile.MainViewModel
import app.profile.NavigateToDeepLink
import app.palette.appColors
import app.settings.SettingsStateHolder
import app.theme.dimensions
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.compose.getKoin

/** The partner request id of an invite-partner link (`…/invite-partner/{id}`), or null for any other link. */
fun inviteRequestId(link: Any?): String? =
    (link as? String)?.substringAfter("invite-partner/", "")?.substringBefore('?')?.trim('/')?.takeIf { it.isNotEmpty() }

/**
 * The invite confirmation opened over the main tabs (the role of NavigationEventHandler's
 * InvitePartnerDeepLink route, which stays out): answering goes back (InvitePartnerConfirmationViewModel's BackAction).
 */
class PartnerConfirmationScreen(val requestId: String) : Screen {
    override val key: String get() = getScreenKey(this)

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        Column(Modifier.fillMaxSize().background(appColors().background).padding(dimensions().screenPadding)) {
            PartnerConfirmation(requestId, navigateBack = true) { navigator.pop() }
        }
    }
}

/**
 * For a signed-in user on the main tabs: an invite link handed to SettingsStateHolder goes through
 * MainViewModel's DeepLinkHandlerJob (NavigateToDeepLink, then the link is cleared) and opens the
 * confirmation once.
 */
@Composable
fun PartnerInviteLink(main: MainViewModel) {
    val koin = getKoin()
    val settings = remember { koin.get<SettingsStateHolder>() }
    val link by settings.deepLink.collectAsState()
    val navigator = LocalNavigator.current
    LaunchedEffect(main) {
        main.eventFlow.collect { effect ->
            val requestId = (effect as? NavigateToDeepLink)?.let { inviteRequestId(it.deepLink) } ?: return@collect
            navigator?.push(PartnerConfirmationScreen(requestId))
        }
    }
    // A link is handed over once, also when the tabs come back before the job has cleared it; the
    // job outlives the tabs (the confirmation covers them) so that the link is cleared.
    var handled by rememberSaveable { mutableStateOf("") }
    LaunchedEffect(link) {
        if (link == handled) return@LaunchedEffect
        handled = link
        main.viewModelScope.launch(block = SendRequestCoroutine(link, main, null) as suspend CoroutineScope.() -> Unit)
    }
}
