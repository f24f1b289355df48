package details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.navigation.key.getScreenKey
import app.palette.appColors
import cafe.adriel.voyager.core.screen.Screen

/**
 * The root screen of the chat tab (app/paywall/ChatTabKey opens its navigator on it). Its content, the
 * channel list, is not in the tree; the chat screens and the chat SDK copy stay out (see README,
 * "What stays in left-out/"): the tab shows its background.
 */
class ChatTabScreen : Screen {
    override val key: String get() = getScreenKey(this)

    @Composable
    override fun Content() {
        Box(Modifier.fillMaxSize().background(appColors().background))
    }
}
