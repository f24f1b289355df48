package app.report

import androidx.compose.runtime.Composable
import app.blockeduser.BlockedUserContent
import app.navigation.ScreenDestination
import app.navigation.key.getScreenKey
import app.theme.withDefaultColors

/**
 * Destination carrying the blocked user's id, a reason and a callback taking a Boolean result.
 * The navigator saves its screens when the activity stops; the callback holds the activity, so it
 * is not written with them.
 */
internal class BlockedUserScreen(
    val userId: String,
    val reason: String,
    @Transient val onGoBack: (Boolean) -> Unit,
) : ScreenDestination {

    override val key: String get() = getScreenKey(this)


    @Composable
    override fun Content() = withDefaultColors {
        BlockedUserContent(this)
    }
}
