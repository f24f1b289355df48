/*
 * Two Voyager screens and their helpers: SettingsScreen renders SearchSettingsViewModel's
 * uiStateFlow and turns each slider, switch and button into an EventEmitter value or an
 * EventDispatchRunnable code, while NotificationSettingsScreen does the same for
 * NotificationSettingsViewModel's four switches. Each screen takes its view model from Koin and
 * collects that view model's eventFlow in a LaunchedEffect, so navigation and error text arrive as
 * events rather than from the click handlers. SettingsScreen keeps three pieces of local state: an
 * error message, a flag that swaps its whole content for DeleteReasons, and a flag that lays
 * Paywall over it. Toggle is the shared label-and-switch row.
 */
package app.settings

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.RangeSlider
import androidx.compose.material.Slider
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.compose.normalizeRange
import app.navigation.EventDispatchRunnable
import app.navigation.EventEmitter
import app.navigation.key.getScreenKey
import app.palette.appColors
import app.paywall2.Paywall
import app.profile.ui.ReasonUi
import app.strings.StringResolver
import feedback.ui.ReasonScreenContent
import feedback.ui.ReasonUiCallbacks
import app.profile.ClickEvent
import app.profile.FeedbackEvent.EnterPinState
import app.profile.NotificationSettingType
import app.profile.NotificationSettingsEvent
import app.profile.NotificationSettingsUiEvent
import app.profile.NotificationSettingsViewModel
import app.profile.SearchSettingsViewModel
import app.screen.welcome.WelcomeScreen
import app.theme.appTypography
import app.ui.components.UiComposables
import billing.SubscriptionType
import browsing.CustomLocationScreen
import browsing.SearchDesiresScreen
import browsing.SearchIntentionsScreen
import browsing.SearchRelationshipStylesScreen
import browsing.SearchRolePreferenceScreen
import browsing.SearchSexualityScreen
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import org.koin.compose.getKoin
import so.nymph.android.R
import so.nymph.android.design_system.bodyStyle

/**
 * The discovery settings (the notification settings below), opened from the deck's filters and the my-profile
 * tab, on SearchSettingsViewModel; the tree's own screen is not in it. Age range and maximum
 * distance with their deal-breakers, links to the search sub-screens and the custom location,
 * save (which closes it), pause, upgrade, log out, delete the account with the reasons survey
 * (feedback/ui/ReasonScreenContent, in place of the screen while it is asked), and the bug-report screens.
 * The clicks and values go through the tree's EventDispatchRunnable / EventEmitter codes.
 */
class SettingsScreen : Screen {
    /**
     * Voyager tells screens apart in the navigator's stack and saved state by this key.
     */
    override val key: String get() = getScreenKey(this)

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    override fun Content() {
        val koin = getKoin()
        val navigator = LocalNavigator.currentOrThrow
        // The Koin lookup runs inside the viewModel factory, so recompositions reuse the instance
        // held by the current ViewModelStoreOwner instead of fetching a new one.
        val viewModel = viewModel { koin.get<SearchSettingsViewModel>() }
        val state by viewModel.uiStateFlow.collectAsState()
        // Plain remember, so the message and both flags reset when the composition is recreated.
        var message by remember { mutableStateOf<String?>(null) }
        var deleting by remember { mutableStateOf(false) }
        var upgrading by remember { mutableStateOf(false) }
        // Keyed on Unit, the collection starts once and lives as long as this composable stays in
        // composition; it is set up before the early return below, so events are still handled
        // while the survey is shown.
        LaunchedEffect(Unit) {
            viewModel.eventFlow.collect { event ->
                when (event) {
                    // Both cases leave the settings by popping just this screen.
                    EnterPinState.Idle, is EnterPinState.ShowErrorAndGoBack -> navigator.pop()
                    // Logged out or deleted: the whole stack goes back to the welcome screen.
                    EnterPinState.NoopEvent -> generateSequence(navigator) { it.parent }.last().replaceAll(WelcomeScreen(""))
                    is EnterPinState.ShowErrorState -> message = event.throwable.message ?: event.throwable.toString()
                    // The pause switch follows the stored user (isPausedAccount).
                    EnterPinState.PurchaseRetry, EnterPinState.PurchaseSuccess -> Unit
                }
            }
        }
        val colors = appColors()
        // While deleting, the survey replaces everything below, including the paywall; its onClose
        // clears the flag and the settings column comes back.
        if (deleting) return DeleteReasons(state.reasonUi, viewModel) { deleting = false }
        Column(Modifier.fillMaxSize().background(colors.background).verticalScroll(rememberScrollState()).padding(16.dp)) {
            Text(stringResource(R.string.discovery_settings), style = appTypography().bodyStyle(), color = colors.primaryText)
            if (state.isLoading) LinearProgressIndicator(Modifier.fillMaxWidth())
            if (state.isError) TextButton(EventDispatchRunnable(viewModel, 0)) { Text(stringResource(R.string.retry), color = colors.primary) }
            // A missing age range falls back to the slider's full 18..100 span before going
            // through normalizeRange.
            val ages = (state.ageRange ?: 18..100).normalizeRange()
            Text("${stringResource(R.string.age_range)}: ${ages.first}-${ages.last}", color = colors.primaryText, modifier = Modifier.padding(top = 16.dp))
            // The slider holds no value of its own: it shows the state's range, and each drag
            // emits an IntRange through code 1, truncating the floats, so a thumb at 24.7 sends
            // 24.
            RangeSlider(
                value = ages.first.toFloat()..ages.last.toFloat(),
                onValueChange = { EventEmitter(viewModel, 1)(it.start.toInt()..it.endInclusive.toInt()) },
                valueRange = 18f..100f,
            )
            // The age deal-breaker goes out as code 4; the distance one below uses code 5.
            Toggle(stringResource(R.string.dealbreaker), state.isAgeRangeDealBreakerChecked) { EventEmitter(viewModel, 4)(it) }
            val limit = UiComposables.distanceLimitForLocale()
            // The shown distance is clamped into 1..limit, so a stored 500 with a locale limit of
            // 100 displays and slides as 100.
            val distance = state.maximumDistance.coerceIn(1, limit)
            Text("${stringResource(R.string.maximum_distance)}: $distance", color = colors.primaryText)
            // As with ages, the float is truncated by toInt before it is emitted through code 0.
            Slider(value = distance.toFloat(), onValueChange = { EventEmitter(viewModel, 0)(it.toInt()) }, valueRange = 1f..limit.toFloat())
            Toggle(stringResource(R.string.dealbreaker), state.isMaxDistanceDealBreakerChecked) { EventEmitter(viewModel, 5)(it) }
            // The search sub-screens with their own deal-breakers, and the custom location.
            Row(Modifier.horizontalScroll(rememberScrollState())) {
                // Each sub-screen is pushed on the same navigator, so back returns here with this
                // view model still held.
                TextButton({ navigator.push(SearchIntentionsScreen()) }) { Text(stringResource(R.string.i_am_looking_for)) }
                TextButton({ navigator.push(SearchRelationshipStylesScreen()) }) { Text(stringResource(R.string.relationship_style_title)) }
                TextButton({ navigator.push(SearchSexualityScreen()) }) { Text(stringResource(R.string.sexuality)) }
                TextButton({ navigator.push(SearchDesiresScreen()) }) { Text(stringResource(R.string.desires_title)) }
                TextButton({ navigator.push(SearchRolePreferenceScreen()) }) { Text(stringResource(R.string.role_preference_title)) }
                TextButton({ navigator.push(CustomLocationScreen()) }) {
                    // listOfNotNull drops a null customLocation, leaving just the location label
                    // with no trailing separator.
                    Text(listOfNotNull(stringResource(R.string.location), state.customLocation).joinToString(": "))
                }
            }
            // Disabled while the state is loading.
            Button(onClick = EventDispatchRunnable(viewModel, 8), enabled = !state.isLoading, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.save_button))
            }
            // Shows the text of the last ShowErrorState event.
            message?.let { Text(it, color = colors.secondaryText) }
            // The switch's new value is ignored: any flip sends ClickEvent.tenthClick, and the
            // switch stays at state.isPausedAccount until the state changes.
            Toggle(stringResource(R.string.take_a_break_title), state.isPausedAccount) { viewModel.send(ClickEvent.tenthClick) }
            // Hidden for XMembership subscribers even when the state says the button is visible.
            if (state.isUpgradeButtonVisible && state.subscriptionType != SubscriptionType.XMembership) {
                TextButton({ upgrading = true }) { Text(stringResource(R.string.upgrade), color = colors.primary) }
            }
            // The bug-report screens: a new report, the support chat, the home screen.
            TextButton({ navigator.push(NotificationSettingsScreen()) }) { Text(stringResource(R.string.notification_settings), color = colors.primary) }
            // Codes 5, 6, 7 and then 1 for logout are dispatched to the view model as they stand.
            TextButton(EventDispatchRunnable(viewModel, 5)) { Text(stringResource(R.string.report_bug), color = colors.primary) }
            TextButton(EventDispatchRunnable(viewModel, 6)) { Text(stringResource(R.string.contact_us), color = colors.primary) }
            TextButton(EventDispatchRunnable(viewModel, 7)) { Text(stringResource(R.string.help_support), color = colors.primary) }
            TextButton(EventDispatchRunnable(viewModel, 1)) { Text(stringResource(R.string.logout), color = colors.primary) }
            // Only sets the flag; the early return above then draws the survey.
            TextButton({ deleting = true }) { Text(stringResource(R.string.delete_account), color = colors.primary) }
        }
        // Drawn after the column, so the paywall is placed over the settings rather than inside
        // the scrolling content.
        if (upgrading) {
            // A purchase closes the paywall and emits the purchase info through code 6, while a
            // dismissal only closes it.
            Paywall(
                stringResource(R.string.upgrade), listOf("Nymph Plus", "NymphX"),
                onPurchased = { _, info -> upgrading = false; EventEmitter(viewModel, 6)(info) },
                onDismiss = { upgrading = false },
            )
        }
    }
}

/**
 * The notification settings on NotificationSettingsViewModel, opened from the settings; the
 * tree's own screen (app/settings3) is not in it. The switches are saved when leaving (back).
 */
class NotificationSettingsScreen : Screen {
    override val key: String get() = getScreenKey(this)

    @Composable
    override fun Content() {
        val koin = getKoin()
        val navigator = LocalNavigator.currentOrThrow
        val viewModel = viewModel { koin.get<NotificationSettingsViewModel>() }
        // The initial null means nothing of the switch block is drawn until the view model's first
        // emission.
        val state by viewModel.viewState.collectAsState(null)
        var message by remember { mutableStateOf<String?>(null) }
        LaunchedEffect(Unit) {
            viewModel.eventFlow.collect { event ->
                when (event) {
                    // The screen leaves only when the view model answers: after a successful
                    // update or a failed load, but not after a failed update.
                    NotificationSettingsEvent.SettingsUpdatedEvent -> navigator.pop()
                    NotificationSettingsEvent.LoadSettingsFailedEvent -> navigator.pop()
                    is NotificationSettingsEvent.UpdateSettingsFailedEvent -> message = event.throwable.message ?: event.throwable.toString()
                }
            }
        }
        // The trailing Unit gives the lambda the () -> Unit type that both BackHandler and the
        // button take; it does not pop by itself, but waits for one of the events above.
        val back = { viewModel.send(NotificationSettingsUiEvent.BackEvent); Unit }
        // System back is intercepted so that leaving always passes through the view model's
        // BackEvent.
        BackHandler(onBack = back)
        Column(Modifier.fillMaxSize().background(appColors().background).verticalScroll(rememberScrollState()).padding(16.dp)) {
            Text(stringResource(R.string.notification_settings), style = appTypography().bodyStyle(), color = appColors().primaryText)
            state?.let { state ->
                if (state.isLoading) LinearProgressIndicator(Modifier.fillMaxWidth())
                // A fixed list of type, label and checked value draws the four switches in this
                // order, each sending its type with the new value.
                listOf(
                    Triple(NotificationSettingType.Likes, R.string.likes_title, state.likesChecked),
                    Triple(NotificationSettingType.Matches, R.string.matches_title, state.matchesChecked),
                    Triple(NotificationSettingType.Marketing, R.string.marketing_title, state.marketingChecked),
                    Triple(NotificationSettingType.Updates, R.string.updates_title, state.updatesChecked),
                ).forEach { (type, label, checked) ->
                    Toggle(stringResource(label), checked) { viewModel.send(NotificationSettingsUiEvent.ToggleSwitchEvent(type, it)) }
                }
            }
            message?.let { Text(it, color = appColors().secondaryText) }
            TextButton(back) { Text(stringResource(R.string.back), color = appColors().primary) }
        }
    }
}

/**
 * A label and a switch on one row; onChange receives the switch's new checked value.
 */
@Composable
private fun Toggle(label: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The weight lets the label take the remaining width, pushing the switch to the end.
        Text(label, color = appColors().primaryText, modifier = Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = onChange)
    }
}

/**
 * Why the account is deleted (the view model's ReasonUi), asked by the first commit's survey
 * ReasonScreenContent: a main reason; for privacy and too many bugs a sub reason; a description for
 * "other" and the missing features. Submitting tracks delete_account_feedback, then deletes; back
 * clears the reasons.
 */
@Composable
private fun DeleteReasons(reasonUi: ReasonUi, viewModel: SearchSettingsViewModel, onClose: () -> Unit) {
    // The labels are resolved once per composition; "other" closes each of the three lists and is
    // also passed on its own.
    val other = stringResource(R.string.other)
    val privacy = stringResource(R.string.privacy)
    val tooManyBugs = stringResource(R.string.too_many_bugs)
    val missingFeatures = stringResource(R.string.missing_features)
    val missingPrivacyFeatures = stringResource(R.string.privacy_missing_privacy_features)
    val reasons = arrayListOf(stringResource(R.string.not_enough_people), tooManyBugs, privacy, missingFeatures, other)
    val privacyReasons = arrayListOf(
        stringResource(R.string.privacy_getting_too_many_random_likes), missingPrivacyFeatures,
        stringResource(R.string.privacy_too_many_fake_profiles), stringResource(R.string.privacy_worried_about_chats_leaking),
        stringResource(R.string.privacy_worried_about_images_leaking), other,
    )
    val bugReasons = arrayListOf(
        stringResource(R.string.too_many_bugs_app_is_too_slow), stringResource(R.string.too_many_bugs_bad_chat_experience),
        stringResource(R.string.too_many_bugs_bad_search_results), stringResource(R.string.too_many_bugs_glitchy_ui),
        stringResource(R.string.too_many_bugs_impossible_to_get_matches), other,
    )
    val context = LocalContext.current
    // Keyed on the view model, so the same eight emitters are reused across recompositions.
    val callbacks = remember(viewModel) {
        // Codes 2, 3 and 7 to 12 are passed in this positional order to ReasonUiCallbacks.
        ReasonUiCallbacks(
            EventEmitter(viewModel, 2), EventEmitter(viewModel, 3), EventEmitter(viewModel, 7), EventEmitter(viewModel, 8),
            EventEmitter(viewModel, 9), EventEmitter(viewModel, 10), EventEmitter(viewModel, 11), EventEmitter(viewModel, 12),
        )
    }
    // Back dispatches code 3 before closing the survey.
    BackHandler { EventDispatchRunnable(viewModel, 3)(); onClose() }
    Box(Modifier.fillMaxSize().background(appColors().background)) {
        // Submitting dispatches code 4 and then code 2, in that order; the survey's current
        // selections come from the view model's reasonUi.
        ReasonScreenContent(
            remember(context) { StringResolver(context) }, missingPrivacyFeatures, privacy, tooManyBugs, missingFeatures, other, other,
            privacyReasons, bugReasons, reasons,
            onClick = { EventDispatchRunnable(viewModel, 4)(); EventDispatchRunnable(viewModel, 2)() },
            callbacks = callbacks,
            feedbackState = reasonUi,
        )
    }
}
