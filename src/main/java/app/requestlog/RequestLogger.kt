package app.requestlog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.navigation.key.getScreenKey
import app.palette.appColors
import app.theme.appTypography
import app.theme.dimensions
import cafe.adriel.voyager.core.screen.Screen
import org.koin.compose.getKoin
import org.koin.core.qualifier.named
import so.nymph.android.R
import so.nymph.android.design_system.displayStyle

/**
 * The start of onboarding, pushed by the welcome screen when registration starts; [route] is the
 * screen to return to afterwards. The onboarding flow registers its first screen in Koin as
 * named("onboarding"); until it is in the build this screen shows the flow's first step title.
 */
class RequestLogger(val route: String) : Screen {

    override val key: String get() = getScreenKey(this)

    @Composable
    override fun Content() {
        val flow = getKoin().getOrNull<Screen>(named("onboarding")) { org.koin.core.parameter.parametersOf(route) }
        if (flow != null) {
            flow.Content()
            return
        }
        Column(Modifier.fillMaxSize().background(appColors().background).padding(dimensions().screenPadding)) {
            Text(
                stringResource(R.string.enter_your_phone_number),
                color = appColors().primaryText,
                style = appTypography().displayStyle(),
            )
        }
    }
}
