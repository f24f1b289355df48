/*
 * Draws the profile tab from PremiumViewModel's state, and its buttons call PaywallEventAction on
 * that view model, each with its own number. PaywallObserver(...).observe() is started once in a
 * LaunchedEffect and runs while the screen stays in composition. The state's show flags decide
 * which Paywall is drawn after the column. Each paywall gets a PurchaseCallback and a
 * DismissPaywallAction bound to one of three remembered loading flags. Edit profile, desires and
 * settings are pushed onto a navigator.
 */
package profiletab

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.navigation.key.getScreenKey
import app.palette.appColors
import app.paywall2.DismissPaywallAction
import app.paywall2.Paywall
import app.paywall2.PaywallEventAction
import app.paywall2.PaywallObserver
import app.paywall2.PurchaseCallback
import app.profile.OnNymphPlusPurchased
import app.profile.PremiumViewModel
import app.strings.StringResolver
import app.theme.appTypography
import billing.SubscriptionType
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import coil.compose.AsyncImage
import java.text.DateFormat
import java.util.Date
import org.koin.compose.getKoin
import so.nymph.android.R
import so.nymph.android.design_system.bodyStyle
import so.nymph.android.design_system.displayStyle

/**
 * The root screen of the my-profile tab (app/paywall/ProfileTabKey opens its navigator on it), on
 * PremiumViewModel: the profile photo, name and age, the membership, the Xtra Likes left and
 * the boosts (left, and until when one runs), as the backend last told them. Its rows open the
 * paywalls (Nymph+ and Nymph X, Xtra Likes, boosts; app/paywall2 sends their events) and use
 * one or two boosts; "Edit profile" opens EditProfileScreen. The tree's own content of
 * this screen is not in it.
 */
class ProfileScreen : Screen {
    /**
     * The navigation key is whatever getScreenKey returns for this screen instance.
     */
    override val key: String get() = getScreenKey(this)

    @Composable
    override fun Content() {
        val koin = getKoin()
        val context = LocalContext.current
        // The Koin lookup runs only when the owner has no PremiumViewModel stored yet, so
        // recompositions share one instance.
        val viewModel = viewModel { koin.get<PremiumViewModel>() }
        val state by viewModel.state.collectAsState()
        val navigator = LocalNavigator.currentOrThrow
        // Paywall loading flags (the paywall actions clear them when a paywall closes).
        val xtraLikesLoading = remember { mutableStateOf(false) }
        // membershipLoading belongs to the membership paywall, boostLoading to the boost paywall,
        // and xtraLikesLoading to the Xtra Likes one. remember keeps each flag across
        // recompositions.
        val membershipLoading = remember { mutableStateOf(false) }
        val boostLoading = remember { mutableStateOf(false) }
        // Keyed on Unit, observe starts once when the screen is entered and is cancelled when the
        // screen leaves.
        LaunchedEffect(Unit) { PaywallObserver(viewModel, context, StringResolver(context)).observe() }
        val colors = appColors()
        val body = appTypography().bodyStyle()
        Column(
            Modifier.fillMaxSize().background(colors.background).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // An empty imageUrl is passed as null, not as an empty string. Clipping the 120 dp box
            // with 60 dp corners makes it a circle over the secondaryText background.
            AsyncImage(
                model = state.imageUrl.ifEmpty { null }, contentDescription = state.fullName, contentScale = ContentScale.Crop,
                modifier = Modifier.size(120.dp).clip(RoundedCornerShape(60.dp)).background(colors.secondaryText),
            )
            Text("${state.fullName}, ${state.age}", style = appTypography().displayStyle(), color = colors.primaryText)
            // Name, bio, role preference, partner and photos.
            TextButton(onClick = { navigator.push(EditProfileScreen()) }) { Text(stringResource(R.string.edit_profile), color = colors.primary) }
            // The when must cover every SubscriptionType to be an expression, so a new membership
            // type fails to compile until it gets a string here.
            Text(
                stringResource(
                    when (state.subscriptionType) {
                        SubscriptionType.FreeMembership -> R.string.get_nymph_plus
                        SubscriptionType.PlusMembership -> R.string.you_have_nymph_plus
                        SubscriptionType.XMembership -> R.string.you_have_nymph_x
                    }
                ),
                style = body, color = colors.primaryText,
            )
            // Upgrade is offered to free and Plus members, and hidden only for X.
            if (state.subscriptionType != SubscriptionType.XMembership) {
                TextButton(onClick = PaywallEventAction(viewModel, 3)) { Text(stringResource(R.string.upgrade), color = colors.primary) }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("${stringResource(R.string.xtralikes_left)}: ${state.remainingXtraLikes}", style = body, color = colors.primaryText)
                // The Xtra Likes row and the boost row below call PaywallEventAction with 4 and 5.
                TextButton(onClick = PaywallEventAction(viewModel, 4)) { Text(stringResource(R.string.buy_now), color = colors.primary) }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("${stringResource(R.string.boost_profile)}: ${state.boostState.count}", style = body, color = colors.primaryText)
                TextButton(onClick = PaywallEventAction(viewModel, 5)) { Text(stringResource(R.string.buy_now), color = colors.primary) }
            }
            // boostedUntil is read as epoch milliseconds by Date. The end of the boost is shown as
            // a short time of day in the device locale.
            if (state.boostState.isActive()) {
                val until = DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(state.boostState.boostedUntil))
                Text("${stringResource(R.string.active_boost_message)}: $until", style = body, color = colors.primaryText)
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The one-boost button always shows, with a spinner beside it while
                // isSingleBoostButtonLoading is true.
                TextButton(onClick = PaywallEventAction(viewModel, 0)) { Text(stringResource(R.string.use_one_boost_hours), color = colors.primary) }
                if (state.isSingleBoostButtonLoading) CircularProgressIndicator(Modifier.size(16.dp))
            }
            // The two-boost row shows when showBoostOptionsDialog is set or at least two boosts
            // are left. With one boost and no flag it stays hidden.
            if (state.showBoostOptionsDialog || state.boostState.count >= 2) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    TextButton(onClick = PaywallEventAction(viewModel, 1)) { Text(stringResource(R.string.use_two_boost_hours), color = colors.primary) }
                    if (state.isDoubleBoostButtonLoading) CircularProgressIndicator(Modifier.size(16.dp))
                }
            }
            // The desire selection, with its desire suggestion by e-mail.
            val tabNavigator = cafe.adriel.voyager.navigator.LocalNavigator.current
            // LocalNavigator.current may be null; ?. then makes the tap do nothing.
            TextButton(onClick = { tabNavigator?.push(app.feedback.DesireSelectionScreen()) }) { Text(stringResource(R.string.my_desires), color = colors.primary) }
            // The discovery settings, with pause, log out and delete the account.
            TextButton(onClick = { navigator.push(app.settings.SettingsScreen()) }) { Text(stringResource(R.string.settings), color = colors.primary) }
        }
        // The membership paywall offers two offerings. A purchase of "NymphX" goes through
        // PurchaseCallback with 1, and any other offering sends OnNymphPlusPurchased.
        if (state.showNymphXSubscriptionDialog) {
            val purchased = PurchaseCallback(viewModel, membershipLoading, 1)
            Paywall(
                stringResource(R.string.upgrade), listOf("Nymph Plus", "NymphX"),
                onPurchased = { offering, info -> if (offering == "NymphX") purchased(info) else viewModel.send(OnNymphPlusPurchased(info)) },
                onDismiss = DismissPaywallAction(viewModel, membershipLoading, 1),
            )
        }
        // Here and in the boost paywall, the PurchaseCallback is built inside onPurchased, so it
        // is only created when a purchase finishes.
        if (state.showXtraLikesPurchaseDialog) {
            Paywall(
                stringResource(R.string.xtralike), listOf("xtra-likes"),
                onPurchased = { _, info -> PurchaseCallback(viewModel, xtraLikesLoading, 0)(info) },
                onDismiss = DismissPaywallAction(viewModel, xtraLikesLoading, 0),
            )
        }
        if (state.showBoostPurchaseDialog) {
            Paywall(
                stringResource(R.string.boost_your_profile), listOf("profile-boosts"),
                onPurchased = { _, info -> PurchaseCallback(viewModel, boostLoading, 2)(info) },
                onDismiss = DismissPaywallAction(viewModel, boostLoading, 2),
            )
        }
    }
}
