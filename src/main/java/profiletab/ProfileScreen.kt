package profiletab

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.navigation.key.getScreenKey
import app.palette.appColors
import cafe.adriel.voyager.core.screen.Screen

/**
 * The root screen of the my-profile tab (app/paywall/ProfileTabKey opens its navigator on it). Its content is
 * not in the tree, and its view model (PremiumViewModel) stays out (see README,
 * "What stays in left-out/"): the tab shows its background.
 */
class ProfileScreen : Screen {
    override val key: String get() = getScreenKey(this)

    @Composable
    override fun Content() {
        Box(Modifier.fillMaxSize().background(appColors().background))
    }
}
