package onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.navigation.key.getScreenKey
import app.palette.appColors
import app.settings.SettingsStateHolder
import app.theme.dimensions
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import org.koin.compose.getKoin

/** The partner request id of an invite-partner link (`…/invite-partner/{id}`), or null for any other link. */
fun inviteRequestId(link: Any?): String? =
    (link as? String)?.substringAfter("invite-partner/", "")?.substringBefore('?')?.trim('/')?.takeIf { it.isNotEmpty() }

/**
 * The invite confirmation opened over the main tabs (the role of NavigationEventHandler's
 * InvitePartnerDeepLink route, which stays out): answering goes back (GenderViewModel's BackAction).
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
 * For a signed-in user on the main tabs: an invite link handed to SettingsStateHolder opens the
 * confirmation once, then the link is cleared (as MainViewModel's DeepLinkHandlerJob clears it).
 */
@Composable
fun PartnerInviteLink() {
    val koin = getKoin()
    val settings = remember { koin.get<SettingsStateHolder>() }
    val link by settings.deepLink.collectAsState()
    val navigator = LocalNavigator.current
    LaunchedEffect(link) {
        val requestId = inviteRequestId(link) ?: return@LaunchedEffect
        navigator?.push(PartnerConfirmationScreen(requestId))
        settings.emitDeepLink("")
    }
}
