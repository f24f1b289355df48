/*
 * Shows the welcome landing page and turns the register view model's one-shot effects into
 * navigation. Content gets a RegisterViewModel from Koin and collects its welcomeState into Frame.
 * Frame hands state.landingScreen to StateContainer, with Body as its content. Body draws the
 * background, logo, title, subtitle, a primary button, a terms link and a footer, and sends both
 * taps through one onBack callback. Content also listens on viewModel.effects and either replaces
 * the stack with the chat tabs or pushes the request log screen, passing route to whichever screen
 * it opens.
 */
package app.screen.welcome

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.modules.ButtonColor
import app.modules.ButtonConfig
import app.modules.Tier
import app.common.Footer
import app.component.AppButton
import app.container.StateContainer
import app.locals.LocalSessionCache
import app.localization.LocalizationProvider
import app.navigation.containsClass
import app.navigation.currentScreenName
import app.navigation.stackClasses
import app.palette.appColors
import onboarding.HandlePhoneSubmitted
import onboarding.OnboardingComplete
import onboarding.StartRegistration
import onboarding.WelcomeState
import onboarding.RegisterViewModel
import app.requestlog.RequestLogger
import app.paywall.ChatTabComposable
import app.strings.StringResolver
import app.theme.appTypography
import app.theme.dimensions
import app.ui.SessionCache
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import co.touchlab.kermit.Logger
import app.component.LinkText
import kotlinx.coroutines.flow.collectLatest
import androidx.lifecycle.viewmodel.compose.viewModel
import org.koin.compose.getKoin
import so.nymph.android.design_system.bodyStyle
import so.nymph.android.design_system.captionStyle
import so.nymph.android.design_system.displayStyle
import so.nymph.shared.resources.MR

/**
 * The route given here is not read by the layout; it is only passed on to ChatTabComposable or
 * RequestLogger when an effect navigates.
 */
class WelcomeScreen(val route: String) : Screen {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val koin = getKoin()
        // koin-compose-viewmodel (koinViewModel) is not served for Android: the lifecycle
        // viewModel() keeps the Koin-built instance in the ViewModelStore the same way.
        val viewModel = viewModel { koin.get<RegisterViewModel>() }
        // The same onBack reaches both the button and the terms link, so either one sends
        // HandlePhoneSubmitted.
        Frame(state = viewModel.welcomeState.collectAsState().value, onBack = { viewModel.send(HandlePhoneSubmitted) })
        // Keyed on Unit, the collector starts once when Content enters composition and keeps
        // running across recompositions. It is cancelled when Content leaves composition.
        LaunchedEffect(key1 = Unit) {
            // With collectLatest, a new effect cancels any handler still running. Both branches
            // below finish without suspending, so in practice each effect is handled in full
            // before the next.
            viewModel.effects.collectLatest {
                when (it) {
                    // Signed in and onboarded: the main tabs replace the whole stack.
                    OnboardingComplete -> {
                        navigator.replaceAll(ChatTabComposable(route))
                    }
                    StartRegistration -> {
                        val screen = RequestLogger(route)
                        // The log line is written before the stack check, so it appears even when
                        // no push follows.
                        Logger.d("Try to Navigate to ${RequestLogger::class.simpleName} from ${currentScreenName(navigator)}")
                        // Push the request log screen only if it is not on the stack yet
                        if (!containsClass(RequestLogger::class.java, stackClasses(navigator))) {
                            Logger.d("Navigate to ${RequestLogger::class.simpleName}")
                            navigator.push(screen)
                        }
                    }
                }
            }
        }
    }

    @Composable
    fun Frame(state: WelcomeState, onBack: () -> Unit) {
        // The empty title and Body are wrapped by StateContainer, which is driven by
        // state.landingScreen rather than by the whole WelcomeState.
        StateContainer(state.landingScreen, title = "") {
            Body(onBack = onBack)
        }
    }

    /**
     * The strings default is resolved from Koin each time Body is called without it, which is how
     * Frame calls it. A caller can pass its own StringResolver instead.
     */
    @Composable
    fun Body(
        onBack: () -> Unit = {},
        strings: StringResolver = getKoin().get<LocalizationProvider>().resolver(),
    ) {
        // Entering the welcome screen clears the cached session entries
        LocalSessionCache.current
        // The clear sits directly in the composable body rather than in an effect, so it happens
        // on every composition of Body, recompositions included.
        SessionCache.entries.clear()
        Box(modifier = Modifier.fillMaxSize().background(appColors().background)) {
            // As the first child of the Box, with no alignment of its own, this background image
            // sits at the top start and fills the width. Crop scales it to cover its bounds,
            // trimming any overflow instead of letterboxing.
            Image(
                painter = painterResource(MR.images.welcome_background.drawableResId),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.Crop,
            )
            // Aligning this column to BottomCenter stacks the logo and text block from the bottom
            // edge over the background image.
            Column(modifier = Modifier.align(Alignment.BottomCenter)) {
                Image(
                    painter = painterResource(MR.images.welcome_logo.drawableResId),
                    contentDescription = "",
                    modifier = Modifier.align(Alignment.CenterHorizontally).size(dimensions().logoSize),
                    colorFilter = ColorFilter.tint(appColors().primaryText),
                )
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = dimensions().screenPadding)
                        .padding(bottom = dimensions().bottomPadding),
                ) {
                    Spacer(modifier = Modifier.height(dimensions().textSpacing))
                    Text(
                        text = strings.getString(MR.strings.welcome_title),
                        modifier = Modifier.fillMaxWidth(),
                        color = appColors().primaryText,
                        textAlign = TextAlign.Center,
                        style = appTypography().displayStyle().copy(
                            fontSize = 36.sp,
                            fontWeight = FontWeight.SemiBold,
                            lineHeight = 44.sp,
                        ),
                    )
                    Spacer(modifier = Modifier.height(dimensions().textSpacing))
                    Text(
                        text = strings.getString(MR.strings.welcome_subtitle),
                        modifier = Modifier.fillMaxWidth(),
                        color = appColors().secondaryText,
                        textAlign = TextAlign.Center,
                        style = appTypography().bodyStyle(),
                    )
                    Spacer(modifier = Modifier.height(dimensions().screenPadding))
                    AppButton(
                        Modifier.fillMaxWidth(),
                        ButtonConfig(text = strings.getString(MR.strings.welcome_button), buttonStyleType = Tier.Primary, buttonType = ButtonColor.Black),
                        icon = null,
                        onClick = remember(onBack) { { onBack() } },
                    )
                    val termsLink = MR.strings.welcome_terms_link
                    LinkText(
                        Modifier.align(Alignment.CenterHorizontally).padding(top = dimensions().sectionSpacing),
                        "${strings.getString(MR.strings.welcome_terms)} ${strings.getString(termsLink)}",
                        listOf(strings.getString(termsLink)),
                        appColors().primaryText,
                        appTypography().captionStyle().copy(color = appColors().primaryText),
                        onLinkClick = remember(onBack) { { _: String -> onBack() } },
                    )
                    // The footer closes the bottom column after the same sectionSpacing gap used
                    // above the terms link.
                    Footer(Modifier.fillMaxWidth().padding(top = dimensions().sectionSpacing))
                }
            }
        }
    }
}
