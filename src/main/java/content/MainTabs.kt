package content

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.BadgedBox
import androidx.compose.material.Badge
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import app.chat.ChatViewModel
import kotlinx.coroutines.cancel
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.material.Text
import androidx.lifecycle.viewmodel.compose.viewModel
import app.profile.MainViewModel
import org.koin.compose.getKoin
import androidx.compose.ui.Modifier
import app.feedback.ReviewPrompt
import app.palette.appColors
import onboarding.PartnerInviteLink
import app.paywall.ChatTabKey
import app.paywall.MyLikesTabKey
import app.paywall.ProfileBrowsingTabKey
import app.paywall.ProfileTabKey
import cafe.adriel.voyager.navigator.tab.CurrentTab
import cafe.adriel.voyager.navigator.tab.TabNavigator

/**
 * The main tabs that ChatTabComposable shows after sign-in (ContentLambda kind 26): a Voyager tab navigator
 * that opens on profile browsing (the deck), the current tab above a bottom bar with one item per
 * tab in the order of their TabOptions index (browsing 0, my likes 1, chat 2, my profile 3).
 * MainViewModel keeps the screen's state: the chat tab's unread badge, the review prompt, deep links.
 */
@Composable
fun MainTabs() {
    val koin = getKoin()
    val main = viewModel { koin.get<MainViewModel>() }
    val home by main.uiState.collectAsState()
    // The chat service connects as soon as the tabs show (ChatViewModel), not only once the chat tab is
    // opened: a chat opened from a match on the deck or the likes needs the connection, the badge the count.
    val chat = remember { koin.get<ChatViewModel>() }
    DisposableEffect(chat) { onDispose { chat.cancel() } }
    // An invite link the app was opened on asks to pair with the inviter (on the root navigator,
    // over the tabs).
    PartnerInviteLink(main)
    TabNavigator(ProfileBrowsingTabKey.INSTANCE) { tabNavigator ->
        Scaffold(
            backgroundColor = appColors().background,
            bottomBar = {
                BottomNavigation(backgroundColor = appColors().background, contentColor = appColors().primary) {
                    for (tab in listOf(ProfileBrowsingTabKey.INSTANCE, MyLikesTabKey.INSTANCE, ChatTabKey.INSTANCE, ProfileTabKey.INSTANCE)) {
                        val options = tab.options
                        BottomNavigationItem(
                            selected = tabNavigator.current.key == tab.key,
                            onClick = { tabNavigator.current = tab },
                            icon = {
                                val unread = if (tab == ChatTabKey.INSTANCE) home.unreadMessagesCount else 0
                                BadgedBox(badge = { if (unread > 0) Badge { Text("$unread") } }) {
                                    options.icon?.let { Icon(it, contentDescription = options.title.ifEmpty { null }) }
                                }
                            },
                            unselectedContentColor = appColors().secondaryText,
                        )
                    }
                }
            },
        ) { padding ->
            Box(Modifier.padding(padding)) { CurrentTab() }
            // The review prompt the realtime "rating" status raises.
            ReviewPrompt(main)
        }
    }
}
