/*
 * Draws the onboarding flow in Compose. OnboardingScreen collects OnboardingViewModel's state and
 * renders the step picked by StepContent between a toolbar (Back, Report bug) and a Continue
 * button. Every tap becomes an event launched on a coroutine, and the view model's one-off events
 * navigate, share or show a toast. The per-step composables own their launchers and timers, while
 * Title, Caption, Field and Choice keep the styling uniform. The phone step's Continue and the
 * code step's resend each start a captcha, whose token or closure goes back to the view model as
 * one more event.
 */
package onboarding

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import app.component.AppButton
import app.dating.VerificationChannel
import app.hcaptcha.HCaptchaFailureListener
import app.hcaptcha.HCaptchaSuccessListener
import app.modules.ButtonConfig
import app.modules.Tier
import app.navigation.key.getScreenKey
import app.palette.appColors
import app.profile.InvitePartnerConfirmationViewModel
import app.profile.InitializeEvent
import app.profile.OnDeclineClick
import app.profile.OnPairClicked
import app.profile.ShowThrowable
import app.settings.SettingsStateHolder
import app.paywall.ChatTabComposable
import app.sms.ResendCountdown
import app.sms.ResendState
import app.theme.appTypography
import app.theme.dimensions
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.hcaptcha.sdk.HCaptcha
import java.io.File
import java.util.Locale
import kotlinx.coroutines.launch
import org.koin.compose.getKoin
import so.nymph.android.R
import so.nymph.android.design_system.bodyStyle
import so.nymph.android.design_system.displayStyle
import ui.onboarding.OnboardingStep
import ui.onboarding.PhoneNumber

/**
 * The onboarding flow (RequestLogger shows it when the welcome screen's sign-up opens it): the
 * current step of [OnboardingViewModel] with Back and Next. Finishing shows the main tabs; [route]
 * is handed on to them.
 */
class OnboardingScreen(val route: String) : Screen {

    override val key: String get() = getScreenKey(this)

    @Composable
    override fun Content() {
        val koin = getKoin()
        val navigator = LocalNavigator.currentOrThrow
        val context = LocalContext.current
        // The view model is created from Koin once and then kept by the current
        // ViewModelStoreOwner, so recompositions reuse it instead of asking Koin again.
        val viewModel = viewModel { koin.get<OnboardingViewModel>() }
        val state by viewModel.state.collectAsState()
        val scope = rememberCoroutineScope()
        // Each event runs in its own coroutine from the composition scope, so handleIntent may
        // suspend without blocking the tap. The scope is cancelled when Content leaves the
        // composition, and that cancels any handling still in progress.
        val send: (OnboardingEvent) -> Unit = remember(viewModel) { { event -> scope.launch { viewModel.handleIntent(event) } } }
        // The phone step's Next and the code step's resend need a captcha token first.
        val captcha: () -> Unit = {
            HCaptcha.getClient(context.findActivity())
                .addOnSuccessListener(HCaptchaSuccessListener { token -> send(OnHcaptchaResponseToken(token)) })
                .addOnFailureListener(HCaptchaFailureListener { send(ToolbarViewModelEvents.CaptchaClosed) })
                .verifyWithHCaptcha()
        }

        // Collects one-off events while this content is shown. Keying on the view model restarts
        // collection only if a different instance appears.
        LaunchedEffect(viewModel) {
            // The share chooser gets the link's toString text and FLAG_ACTIVITY_NEW_TASK. An error
            // toast shows the throwable's message, or the throwable itself when it has no message.
            viewModel.eventFlow.collect { event ->
                when (event) {
                    // Finished replaces the whole back stack with the main tabs, so Back cannot
                    // return to onboarding. The route is passed on unchanged.
                    MarkerImpl.Finished -> navigator.replaceAll(ChatTabComposable(route))
                    // Left pops only this screen, going back to whatever pushed it.
                    MarkerImpl.Left -> navigator.pop()
                    is SharePartnerLink -> context.startActivity(
                        Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, event.link.toString()), null)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    )
                    is ShowError -> Toast.makeText(context, event.error.message ?: event.error.toString(), Toast.LENGTH_LONG).show()
                }
            }
        }
        // System Back is intercepted and turned into the same BackClicked event as the toolbar
        // button; it never pops the navigator directly.
        BackHandler { send(BackClicked) }

        Column(
            Modifier.fillMaxSize().background(appColors().background).padding(dimensions().screenPadding),
        ) {
            Row(Modifier.fillMaxWidth()) {
                // The first step has no Back button, but system Back still sends BackClicked there
                // through the BackHandler.
                if (state.currentStep != OnboardingStep.EnterPhoneNumber) {
                    TextButton(onClick = { send(BackClicked) }) { Text(stringResource(R.string.back), color = appColors().primaryText) }
                }
                // The weighted spacer keeps Report bug at the right edge whether or not Back is
                // shown.
                Spacer(Modifier.weight(1f))
                TextButton(onClick = { send(ToolbarViewModelEvents.ReportBugClicked) }) { Text(stringResource(R.string.report_bug), color = appColors().secondaryText) }
            }
            // The step area takes the height left between the toolbar and Continue and scrolls on
            // its own, so long option lists never push the button off screen.
            Column(Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState())) {
                StepContent(state, send, captcha)
            }
            AppButton(
                Modifier.fillMaxWidth(),
                ButtonConfig(text = stringResource(R.string.continue_forward), isLoading = state.isNextButtonLoading),
                onClick = {
                    if (state.isNextEnabled) {
                        // The isNextEnabled check is made here in the click handler rather than
                        // passed to ButtonConfig, so a tap while it is false sends nothing.
                        send(ToolbarViewModelEvents.NextClicked)
                        // On the phone step, NextClicked is sent first and the captcha is started
                        // after it. Its token (OnHcaptchaResponseToken) or CaptchaClosed reaches
                        // the view model later as a separate event.
                        if (state.currentStep == OnboardingStep.EnterPhoneNumber) captcha()
                    }
                },
            )
        }
    }
}

/**
 * Picks the body for the current step. Each branch reads only its own slice of RegisterState and
 * reports input as events; none of them changes state directly.
 */
@Composable
private fun ColumnScope.StepContent(state: RegisterState, send: (OnboardingEvent) -> Unit, captcha: () -> Unit) {
    when (state.currentStep) {
        OnboardingStep.EnterPhoneNumber -> PhoneStep(state, send)
        OnboardingStep.VerifyPhoneNumber -> CodeStep(state, send, captcha)
        OnboardingStep.EnterName -> {
            Title(R.string.add_a_name)
            // The field shows the name held in state and sends each edit unchanged.
            Field(state.enterName.name, stringResource(R.string.enter_nickname)) { send(NameChanged(it)) }
        }
        OnboardingStep.EnterBirthday -> {
            Title(R.string.my_birthday_is)
            Caption(stringResource(R.string.my_birthday_is_description))
            // Keeps only digits, at most 8; typing 12/05/1995 sends 12051995. The label is the
            // name of invalidField, or empty when no field is flagged.
            Field(state.enterBirthday.birthDay, state.enterBirthday.invalidField?.name ?: "", KeyboardType.Number) { typed ->
                send(BirthdayChanged(typed.filter(Char::isDigit).take(8)))
            }
        }
        OnboardingStep.SelectGender -> {
            Title(R.string.my_gender_is)
            // Single-choice rows: the row equal to the selected gender is marked. Tapping any row
            // sends GenderSelected, even the one already chosen.
            state.selectGender.genders.forEach { gender ->
                Choice(gender.name, gender == state.selectGender.gender, radio = true) { send(GenderSelected(gender)) }
            }
        }
        OnboardingStep.SelectSexuality -> {
            Title(R.string.my_sexuality_is)
            // Same single-choice pattern as genders, compared by equality with the selected
            // sexuality.
            state.selectSexuality.sexualities.forEach { sexuality ->
                Choice(sexuality.name, sexuality == state.selectSexuality.sexuality, radio = true) { send(SexualitySelected(sexuality)) }
            }
        }
        OnboardingStep.EnterLookingDetails -> {
            Title(R.string.i_am_looking_for)
            val all = state.enterLookingDetails.allSearchOptions
            Row(verticalAlignment = Alignment.CenterVertically) {
                Caption(stringResource(R.string.i_am_looking_for_description), Modifier.weight(1f))
                // The switch reads on only when every option is chosen, for example 3 of 3. With
                // no options it stays off rather than treating 0 == 0 as all. Flipping it sends
                // ToggleEvent with the new checked value and leaves the change to the selection to
                // the view model.
                Switch(checked = all.isNotEmpty() && state.enterLookingDetails.lookingFor.size == all.size, onCheckedChange = { send(ToggleEvent(it)) })
            }
            // Checkboxes: membership in lookingFor sets the mark, and each tap sends
            // DatingCompositionToggled for that one option.
            all.forEach { option ->
                Choice(option.name, option in state.enterLookingDetails.lookingFor) { send(DatingCompositionToggled(option)) }
            }
        }
        OnboardingStep.SetDesires -> {
            Title(R.string.my_desires)
            // Shows the chosen count over a fixed 10; with 4 chosen it reads 4/10. The 10 is
            // literal text here and is not read from state.
            Caption("${state.setDesires.desires.size}/10")
            // Each chip sends DesireSelected for its desire whether or not it is already selected.
            state.setDesires.allSearchOptions.forEach { desire ->
                FilterChip(selected = desire in state.setDesires.desires, onClick = { send(DesireSelected(desire)) }, label = { Text(desire.name) })
            }
        }
        OnboardingStep.AddPhotos -> PhotosStep(state, send)
        OnboardingStep.SetLocation -> LocationStep(state, send)
        OnboardingStep.InvitePartner -> {
            // Opened on a partner's invite link, the step first asks to pair with the inviter.
            // Answered here, the link is used up (the main tabs would otherwise ask again).
            val settings = getKoin().get<SettingsStateHolder>()
            val scope = rememberCoroutineScope()
            // The confirmation shows only while partnerRequestId is set. The empty deep link is
            // launched on this step's remembered scope, so it is cancelled if the step leaves the
            // composition first.
            state.invitePartner.partnerRequestId?.let { PartnerConfirmation(it) { scope.launch { settings.emitDeepLink("") } } }
            Title(R.string.invite_partner_title)
            Caption(stringResource(R.string.invite_partner_subtitle))
            // Share sends ShareClicked, and the button shows loading while isInviteLoading is set.
            AppButton(
                Modifier.fillMaxWidth(),
                ButtonConfig(text = stringResource(R.string.share_magic_link), buttonStyleType = Tier.Secondary, isLoading = state.invitePartner.isInviteLoading),
                onClick = { send(ToolbarViewModelEvents.ShareClicked) },
            )
            // Skip sends FinishClicked rather than NextClicked.
            TextButton(onClick = { send(ToolbarViewModelEvents.FinishClicked) }) { Text(stringResource(R.string.skip), color = appColors().primaryText) }
        }
    }
}

/**
 * The invited partner's answer (InvitePartnerConfirmationViewModel): the inviter is loaded for [requestId]; Pair
 * confirms the invite on the server, Decline sends nothing. Once answered it is gone and
 * [onAnswered] runs; [navigateBack] is the view model's flag (a pushed screen goes back, the partner
 * step stays).
 */
@Composable
internal fun PartnerConfirmation(requestId: String, navigateBack: Boolean = false, onAnswered: () -> Unit = {}) {
    val koin = getKoin()
    val context = LocalContext.current
    // The view model belongs to the activity, under a key per request id. The onboarding step and
    // a pushed PartnerConfirmationScreen for the same id therefore share one instance and its
    // state, while different ids get separate ones. findActivity throws if the context wraps no
    // activity.
    val viewModel = viewModel(context.findActivity() as ComponentActivity, key = "partner-$requestId") { koin.get<InvitePartnerConfirmationViewModel>() }
    val confirmation by viewModel.state.collectAsState()
    // answered is reset when requestId changes, so a different request is shown again.
    var answered by remember(requestId) { mutableStateOf(false) }
    LaunchedEffect(viewModel) {
        // InitializeEvent is sent each time this composable enters the composition. Because the
        // view model outlives it, coming back sends InitializeEvent again for the same request.
        viewModel.send(InitializeEvent(requestId))
        // Any event other than ShowThrowable counts as the answer: it hides the content and calls
        // onAnswered. Callers use onAnswered to clear the deep link in onboarding or to pop
        // PartnerConfirmationScreen.
        viewModel.events.collect { event ->
            if (event is ShowThrowable) Toast.makeText(context, event.throwable.message ?: event.throwable.toString(), Toast.LENGTH_LONG).show()
            else { answered = true; onAnswered() }
        }
    }
    // The early return removes the confirmation from the parent column, while the effect above
    // keeps collecting because it was placed before the return.
    if (answered) return
    Title(R.string.confirm_partner_title)
    Caption(stringResource(R.string.confirm_partner_description))
    // The inviter line, formatted as "fullName, age", appears only once the loaded user is in
    // state.
    confirmation.user?.let { inviter -> Caption("${inviter.fullName}, ${inviter.age}") }
    // Both answers pass navigateBack through to the view model. The Pair button shows loading
    // while isLoading is set.
    AppButton(
        Modifier.fillMaxWidth(),
        ButtonConfig(text = stringResource(R.string.confirm_partner_pair), isLoading = confirmation.isLoading),
        onClick = { viewModel.send(OnPairClicked(navigateBack)) },
    )
    TextButton(onClick = { viewModel.send(OnDeclineClick(navigateBack)) }) { Text(stringResource(R.string.confirm_partner_decline), color = appColors().primaryText) }
    Spacer(Modifier.height(dimensions().textSpacing))
}

/** Calling code and national number; the country (for the default SMS/WhatsApp channel) is the device's. */
@Composable
private fun PhoneStep(state: RegisterState, send: (OnboardingEvent) -> Unit) {
    // Uses the device's region code, or US when the locale has none. remember reads it once while
    // this step stays composed.
    val country = remember { Locale.getDefault().country.ifEmpty { "US" } }
    // Tells the view model the default country once per country value, before any typing.
    LaunchedEffect(country) { send(OnDefaultPhoneCodeChanged(country)) }
    val phone = state.enterPhoneNumber.phoneNumber
    Title(R.string.enter_your_phone_number)
    Row {
        // Each field rebuilds the whole PhoneNumber from the other field's current value, so
        // editing the code keeps the typed number and the reverse. The country always comes from
        // the locale, never from the typed code.
        Field(phone.phoneCode, "+", KeyboardType.Phone, Modifier.width(96.dp)) { send(PhoneNumberChanged(PhoneNumber(phone.phoneNumber, it, country))) }
        Spacer(Modifier.width(8.dp))
        Field(phone.phoneNumber, "", KeyboardType.Phone, Modifier.weight(1f)) {
            send(PhoneNumberChanged(PhoneNumber(it, phone.phoneCode, country)))
        }
    }
    // A radio pair for the code channel: the row matching otpType is marked, and a tap sends
    // SmsSelected or WhatsAppSelected.
    Choice(stringResource(R.string.verify_with_sms), state.enterPhoneNumber.otpType == VerificationChannel.SMS, radio = true) { send(ToolbarViewModelEvents.SmsSelected) }
    Choice(stringResource(R.string.verify_with_whatsapp), state.enterPhoneNumber.otpType == VerificationChannel.WHATSAPP, radio = true) { send(ToolbarViewModelEvents.WhatsAppSelected) }
}

/** The code (verified by the view model at 6 digits) and a resend offered after a 30 s countdown. */
@Composable
private fun CodeStep(state: RegisterState, send: (OnboardingEvent) -> Unit, captcha: () -> Unit) {
    // Seconds left before resend is offered, starting at 30. remember keeps the count across
    // recomposition but restarts it at 30 if the step leaves the composition.
    val remaining = remember { mutableIntStateOf(30) }
    val resend = remember { mutableStateOf(ResendState.START_TIMER) }
    // Keyed on the current count, so a new ResendCountdown is started whenever the value changes,
    // including when resend sets it back to 30. The countdown is handed the shared remaining and
    // resend state.
    LaunchedEffect(remaining.intValue) { ResendCountdown(remaining, resend).start() }
    Title(R.string.enter_the_code)
    Caption("${stringResource(R.string.enter_the_code_we_sent_to)} ${state.enterPhoneNumber.phoneNumber.fullPhoneNumber}")
    // Drops non-digits and caps the code at 6 digits; pasting 12-34-567 sends 123456.
    Field(state.verifyPhoneNumber.code, "000000", KeyboardType.NumberPassword) { send(OtpCodeChanged(it.filter(Char::isDigit).take(6))) }
    if (state.isError) Caption(stringResource(R.string.invalid_verification_code))
    // While seconds remain, a timer is shown; 7 prints 0:07. At zero the resend button appears
    // unless resend is NOT_SENT.
    if (remaining.intValue > 0) {
        Caption("0:%02d".format(remaining.intValue))
    } else if (resend.value != ResendState.NOT_SENT) {
        // Resend sends ResendCodeClicked, starts a captcha for it, and sets the countdown back to
        // 30, which restarts the effect above.
        TextButton(onClick = {
            send(ToolbarViewModelEvents.ResendCodeClicked)
            captcha()
            remaining.intValue = 30
        }) { Text(stringResource(R.string.resend_verification_code), color = appColors().primaryText) }
    }
}

/** Pictures from the system picker, copied to the app's cache (the upload reads files). */
@Composable
private fun PhotosStep(state: RegisterState, send: (OnboardingEvent) -> Unit) {
    val context = LocalContext.current
    // Each picked content URI is copied into cacheDir and its path is collected. A cancelled pick
    // gives an empty list, and then nothing is sent.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris: List<Uri> ->
        val copies = uris.mapNotNull { uri ->
            runCatching {
                // nanoTime keeps file names apart within a pick and across picks. The .jpg suffix
                // is used whatever the picked type is.
                val file = File(context.cacheDir, "onboarding-photo-${System.nanoTime()}.jpg")
                // A null stream from the resolver throws here and is handled like any other copy
                // error: a toast is shown and only that picture is skipped. use closes both
                // streams.
                context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
                file.path
            }.onFailure { Toast.makeText(context, it.message ?: it.toString(), Toast.LENGTH_LONG).show() }.getOrNull()
        }
        // New copies are appended to the images already in state; 2 existing plus 3 picked sends a
        // list of 5.
        if (copies.isNotEmpty()) send(AddPhotosEvents.ImageUpdated(state.addPhotos.images + copies))
    }
    Title(R.string.add_photos)
    Caption(stringResource(R.string.photos_description))
    // Only the number of chosen pictures is shown, with no previews.
    Caption("${state.addPhotos.images.size}")
    AppButton(Modifier.fillMaxWidth(), ButtonConfig(text = stringResource(R.string.select_photos), buttonStyleType = Tier.Secondary)) {
        picker.launch("image/*")
    }
}

/** Asks for the location permission; the view model then reads and saves the position. */
@Composable
private fun LocationStep(state: RegisterState, send: (OnboardingEvent) -> Unit) {
    val context = LocalContext.current
    // The system dialog's result maps straight to the Accepted or Denied event.
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        send(if (granted) ToolbarViewModelEvents.LocationPermissionAccepted else ToolbarViewModelEvents.LocationPermissionDenied)
    }
    Title(R.string.location)
    Caption(stringResource(R.string.set_your_location_services))
    // Shows the saved coordinates to three decimals; 52.52, 13.405 becomes 52.520, 13.405. format
    // uses the default locale, so some devices show a decimal comma.
    state.setLocation.coordinates?.let { Caption("%.3f, %.3f".format(it.lat, it.lon)) }
    AppButton(Modifier.fillMaxWidth(), ButtonConfig(text = stringResource(R.string.allow_location), buttonStyleType = Tier.Secondary)) {
        // If fine location is already granted, the dialog is skipped and the step is accepted at
        // once. Otherwise LocationPermissionShown is sent before the dialog opens.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            send(ToolbarViewModelEvents.LocationPermissionAccepted)
        } else {
            send(ToolbarViewModelEvents.LocationPermissionShown)
            permission.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }
}

/**
 * A step heading from a string resource, followed by the theme's standard text spacing.
 */
@Composable
private fun Title(text: Int) {
    Text(stringResource(text), color = appColors().primaryText, style = appTypography().displayStyle())
    Spacer(Modifier.height(dimensions().textSpacing))
}

@Composable
private fun Caption(text: String, modifier: Modifier = Modifier) {
    // Adds 4 dp of vertical padding to whatever modifier the caller passes, so weighted captions
    // keep the same spacing.
    Text(text, modifier.padding(vertical = 4.dp), color = appColors().secondaryText, style = appTypography().bodyStyle())
}

@Composable
private fun Field(value: String, label: String, keyboard: KeyboardType = KeyboardType.Text, modifier: Modifier = Modifier.fillMaxWidth(), onChange: (String) -> Unit) {
    // The keyboard type only chooses the soft keyboard. Callers filter the text themselves, as the
    // birthday and code steps do.
    OutlinedTextField(value, onChange, modifier, label = { Text(label) }, singleLine = true, keyboardOptions = KeyboardOptions(keyboardType = keyboard))
}

@Composable
private fun Choice(text: String, selected: Boolean, radio: Boolean = false, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // radio chooses a RadioButton, otherwise a Checkbox whose new checked value is ignored.
        // Both only call onClick, and the text beside them does not respond to taps.
        if (radio) RadioButton(selected, onClick) else Checkbox(selected, { onClick() })
        Text(text, color = appColors().primaryText, style = appTypography().bodyStyle())
    }
}

/**
 * Walks the ContextWrapper chain down to the Activity; tailrec turns the recursion into a loop. A
 * chain that ends without an Activity throws IllegalStateException.
 */
private tailrec fun Context.findActivity(): Activity = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> error("The onboarding screen needs an activity")
}
