/*
 * Drives a multi-step onboarding flow. UI intents arrive in handleIntent, which updates one
 * RegisterState in mutableState (exposed read-only as state), tracks analytics and calls the load
 * or save use case for the current step. Steps follow the order of OnboardingStep.entries:
 * nextStep and previousStep move by ordinal, and navigateToStep loads a step's options before
 * showing it. Each save sets isNextButtonLoading, calls its use case through callInDispatcher and
 * advances on success; on failure it tracks the error and either sets isError or emits ShowError.
 * One-off results such as errors, the share link, leaving and finishing go out through eventFlow.
 */
package onboarding

import androidx.lifecycle.viewModelScope
import app.analytics.toOnboardingStep
import app.auth.AuthenticationTracker
import app.base.BaseViewModel
import app.dating.Location
import app.dating.VerificationChannel
import app.datevalidation.DateValidator
import app.logging.DefaultLogger
import co.touchlab.kermit.Severity
import app.tracking.OnboardingTracking
import app.onboarding.tracking.OnboardingTrackingEvent
import app.onboarding.FinishOnboardingUseCase
import app.onboarding.GetCurrentUserLocationUseCase
import app.onboarding.UpdateGenderUseCase
import app.onboarding.PhoneOtpRequest
import app.onboarding.RequestPhoneOtpUseCase
import app.onboarding.SaveBirthDateUseCase
import app.onboarding.SaveDesiresUseCase
import app.onboarding.UpdateBirthdayParameters
import app.onboarding.UpdateDatingCompositionsParameters
import app.onboarding.UpdateDesireParameteres
import app.onboarding.UpdateGenderParameters
import app.onboarding.UpdateNameParameters
import app.onboarding.UpdateNameUseCase
import app.onboarding.UpdateDatingCompositionsUseCase
import app.onboarding.UpdateSexualityParameters
import app.onboarding.UpdateSexualityUseCase
import app.onboarding.UpdateUserLocationParameters
import app.onboarding.UpdateUserLocationUseCase
import app.onboarding.UploadImagesParameters
import app.onboarding.UploadImagesUseCase
import app.onboarding.VerifyPhoneNumberUseCase
import app.onboarding.VerifyPhoneParameters
import app.partner.CreatePartnerDeepLinkUseCase
import app.settings.AppStateDelegate
import app.settings.SettingsStateHolder
import app.tracking.Tracker
import app.tracking.TrackerList
import app.usecase.callInDispatcher
import app.utils.isValidUsername
import app.verification.VerifyCodeResult
import com.syvinor.shake.Shake
import com.syvinor.shake.ShakeScreen
import java.util.Locale
import kotlinx.collections.immutable.toImmutableSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate
import selvezo.GetAllDatingCompositionsUseCase
import selvezo.GetAllGendersUseCase
import selvezo.GetAllSexualitiesUseCase
import selvezo.GetDesiresUseCase
import so.nymph.core.domain.exceptions.api.auth.InvalidPhoneNumberException
import ui.onboarding.AddPhotos
import ui.onboarding.BirthDateField
import ui.onboarding.Coordinates
import ui.onboarding.EnterBirthday
import ui.onboarding.EnterName
import ui.onboarding.LocalPhotoSource
import ui.onboarding.OnboardingStep
import ui.onboarding.PhoneNumber
import ui.onboarding.SelectGenderState
import ui.onboarding.SelectSexualityState
import ui.onboarding.SetLocationState
import ui.onboarding.VerifyPhoneNumberState
import ui.user.PhoneNumberHelper

/**
 * appStateDelegate must be a SettingsStateHolder, because combineListeners casts it during
 * construction.
 */
class OnboardingViewModel(
    private val authenticateUseCase: RequestPhoneOtpUseCase,
    private val birthDateHelper: DateValidator,
    private val getDesiresUseCase: GetDesiresUseCase,
    private val getAllGendersUseCase: GetAllGendersUseCase,
    private val getAllSexualitiesUseCase: GetAllSexualitiesUseCase,
    private val getAllDatingCompositionsUseCase: GetAllDatingCompositionsUseCase,
    private val verifyPhoneCodeUseCase: VerifyPhoneNumberUseCase,
    private val updateDesireUseCase: SaveDesiresUseCase,
    private val updateSexualityUseCase: UpdateSexualityUseCase,
    private val updateDatingCompositionsUseCase: UpdateDatingCompositionsUseCase,
    private val updateNameUseCase: UpdateNameUseCase,
    private val updateBirthdayUseCase: SaveBirthDateUseCase,
    private val uploadImagesUseCase: UploadImagesUseCase,
    private val updateUserLocationUseCase: UpdateUserLocationUseCase,
    private val updateGenderUseCase: UpdateGenderUseCase,
    private val onboardingTracking: OnboardingTracking,
    private val getCurrentUserLocationUseCase: GetCurrentUserLocationUseCase,
    private val phoneNumberHelper: PhoneNumberHelper,
    private val createPartnerDeepLinkUseCase: CreatePartnerDeepLinkUseCase,
    private val appStateDelegate: AppStateDelegate,
    private val markOnboardingAsFinishedUseCase: FinishOnboardingUseCase,
    private val authenticationTracker: AuthenticationTracker,
    private val allPixelTrackers: TrackerList
) : BaseViewModel<OnboardingEvent>() {
    // One-off events for the screen. With no replay and no buffer, emit suspends until every
    // current collector takes the event, and an event emitted while nothing collects is lost.
    val eventFlow = MutableSharedFlow<OnboardingUiEvent>()
    // Single source of truth for the screen. Handlers change it through update or copy, so code
    // should read the latest value rather than keep an old snapshot across a suspending call.
    private val mutableState = MutableStateFlow(RegisterState.initial)
    val state: StateFlow<RegisterState> = mutableState.asStateFlow()

    init {
        // Launched on viewModelScope, so the work is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            runInitialSync()
        }
        // The app-state listeners start at construction, so deep links that arrive during
        // onboarding are picked up on any step.
        combineListeners()
    }

    // Only raises the spinner. The flag is lowered by the request that follows (authenticate or
    // resendCode) or by CaptchaClosed.
    private fun showLoading() {
        mutableState.update { it.copy(isNextButtonLoading = true) }
    }

    // Loads the options the target step shows before switching to it, so the step appears with its
    // list filled. Steps other than the four listed load nothing. Switching resets Next to
    // disabled and clears isError, and a VIEW event is tracked for the new step.
    private suspend fun navigateToStep(step: OnboardingStep) {
        when (step) {
            OnboardingStep.SelectGender -> syncGenders {}
            OnboardingStep.SelectSexuality -> syncSexualities {}
            OnboardingStep.EnterLookingDetails -> syncDatingCompositions()
            OnboardingStep.SetDesires -> loadDesires()
            else -> {}
        }
        mutableState.update {
            onboardingTracking.trackOnboardingActivity(step.toOnboardingStep(), OnboardingTrackingEvent.VIEW)
            it.copy(currentStep = step, isNextEnabled = false, isError = false)
        }
    }

    // Entry point for every UI intent. Each step enables Next by its own rule: a valid phone
    // number, a code of at least six characters, a valid name, any selection, an adult birthday,
    // at least two photos, or known coordinates.
    override suspend fun handleIntent(intent: OnboardingEvent) {
        when (intent) {
            is PhoneNumberChanged -> {
                val phoneNumber = intent.phoneNumber
                mutableState.update {
                    // Validity depends on the number, the phone code and the country code
                    // together, so changing only the country can flip Next.
                    val isValid =
                        phoneNumberHelper.isValid(
                            phoneNumber.phoneNumber,
                            phoneNumber.phoneCode,
                            phoneNumber.countryCode
                        )
                    // A length of 1 marks the first typed character, which is tracked as
                    // TYPING_STARTED. Deleting back to one character tracks it again.
                    if (intent.phoneNumber.phoneNumber.length == 1) {
                        onboardingTracking.trackOnboardingActivity(
                            state.value.currentStep.toOnboardingStep(),
                            OnboardingTrackingEvent.TYPING_STARTED,
                            phoneCode = phoneNumber.phoneCode
                        )
                    }
                    // NEXT_ENABLED is tracked only when Next goes from disabled to enabled, not on
                    // every valid keystroke. The handlers below follow the same pattern.
                    if (isValid && !it.isNextEnabled) {
                        onboardingTracking.trackOnboardingActivity(
                            state.value.currentStep.toOnboardingStep(),
                            OnboardingTrackingEvent.NEXT_ENABLED,
                            phoneCode = phoneNumber.phoneCode
                        )
                    }
                    it.copy(
                        enterPhoneNumber = it.enterPhoneNumber.copy(phoneNumber = phoneNumber),
                        isNextEnabled = isValid
                    )
                }
            }
            ToolbarViewModelEvents.NextClicked -> {
                // This snapshot is used for the step decision and the phone code. The save methods
                // below read state again themselves.
                val value = mutableState.value
                // phoneCode is attached only on the two phone steps (see isPhoneStep); on every
                // other step it is null.
                onboardingTracking.trackOnboardingActivity(
                    state.value.currentStep.toOnboardingStep(),
                    OnboardingTrackingEvent.NEXT_TAPPED,
                    phoneCode = if (isPhoneStep(value)) value.enterPhoneNumber.phoneNumber.phoneCode else null
                )

                // Each save method advances on its own success. Steps not listed have nothing to
                // save here and advance at once through nextStep.
                when (value.currentStep) {
                    // Only shows loading. The OTP request is sent from handleHcaptchaToken once a
                    // token arrives through OnHcaptchaResponseToken, and CaptchaClosed clears the
                    // flag.
                    OnboardingStep.EnterPhoneNumber -> showLoading()
                    // Uses the stored code, the same one OtpCodeChanged already sends
                    // automatically once six characters are typed.
                    OnboardingStep.VerifyPhoneNumber -> verifyCode(state.value.verifyPhoneNumber.code)
                    OnboardingStep.SelectGender -> {
                        // saveGender suspends until its request finishes, and on success until the
                        // sexuality load and the step change also finish. Only after that are the
                        // dating compositions loaded.
                        saveGender()
                        syncDatingCompositions()
                    }
                    OnboardingStep.SelectSexuality -> saveSexuality()
                    OnboardingStep.EnterName -> saveName()
                    OnboardingStep.EnterBirthday -> saveBirthday()
                    OnboardingStep.EnterLookingDetails -> saveSearchOptions()
                    OnboardingStep.SetDesires -> saveDesires()
                    OnboardingStep.AddPhotos -> uploadImages()
                    else -> nextStep()
                }
            }

            is OtpCodeChanged -> {
                val code = intent.code
                // Six or more characters count as a full code. For example, "12345" keeps Next
                // disabled, while "123456" enables it and starts verification below.
                val isComplete = code.length >= 6
                // An identical repeated value returns here, so the same complete code is not
                // verified twice and no event is tracked.
                if (code == mutableState.value.verifyPhoneNumber.code) return
                if (code.length == 1) {
                    onboardingTracking.trackOnboardingActivity(
                        state.value.currentStep.toOnboardingStep(),
                        OnboardingTrackingEvent.TYPING_STARTED,
                        phoneCode = state.value.enterPhoneNumber.phoneNumber.phoneCode
                    )
                }
                if (isComplete && !state.value.isNextEnabled) {
                    onboardingTracking.trackOnboardingActivity(
                        state.value.currentStep.toOnboardingStep(),
                        OnboardingTrackingEvent.NEXT_ENABLED,
                        phoneCode = state.value.enterPhoneNumber.phoneNumber.phoneCode
                    )
                }
                // Editing the code clears any isError left by a failed verification.
                mutableState.update {
                    it.copy(
                        verifyPhoneNumber = VerifyPhoneNumberState(code),
                        isNextEnabled = isComplete,
                        isError = false
                    )
                }

                // Verification starts without waiting for Next. Pressing Next on this step would
                // verify the same stored code again.
                if (isComplete) {
                    verifyCode(intent.code)
                }
            }

            is NameChanged -> {
                val name = intent.name
                val isValid = name.isValidUsername()
                if (name.length == 1) {
                    onboardingTracking.trackOnboardingActivity(
                        state.value.currentStep.toOnboardingStep(),
                        OnboardingTrackingEvent.TYPING_STARTED
                    )
                }
                if (isValid && !state.value.isNextEnabled) {
                    onboardingTracking.trackOnboardingActivity(
                        state.value.currentStep.toOnboardingStep(),
                        OnboardingTrackingEvent.NEXT_ENABLED
                    )
                }
                // enterName keeps the raw text together with its validity. saveName trims the text
                // only when sending it.
                mutableState.update {
                    it.copy(
                        isNextEnabled = isValid,
                        enterName = EnterName(name, isValid)
                    )
                }
            }

            is GenderSelected -> {
                // Any pick counts as valid, so Next is enabled without checking which gender was
                // chosen. The sexuality handler below works the same way.
                onboardingTracking.trackOnboardingActivity(
                    state.value.currentStep.toOnboardingStep(),
                    OnboardingTrackingEvent.SELECT
                )
                if (!state.value.isNextEnabled) {
                    onboardingTracking.trackOnboardingActivity(
                        state.value.currentStep.toOnboardingStep(),
                        OnboardingTrackingEvent.NEXT_ENABLED
                    )
                }
                mutableState.update { it.copy(isNextEnabled = true, selectGender = it.selectGender.copy(gender = intent.gender)) }
            }

            is SexualitySelected -> {
                onboardingTracking.trackOnboardingActivity(
                    state.value.currentStep.toOnboardingStep(),
                    OnboardingTrackingEvent.SELECT
                )
                if (!state.value.isNextEnabled) {
                    onboardingTracking.trackOnboardingActivity(
                        state.value.currentStep.toOnboardingStep(),
                        OnboardingTrackingEvent.NEXT_ENABLED
                    )
                }
                mutableState.update { it.copy(isNextEnabled = true, selectSexuality = it.selectSexuality.copy(sexuality = intent.sexuality)) }
            }

            is DatingCompositionToggled -> {
                val composition = intent.composition
                // Membership is tested with the list's equality check, but removal filters by id.
                // New picks go to the front: with [A], toggling B gives [B, A], and toggling A
                // then gives [B].
                val newLookingFor =
                    if (state.value.enterLookingDetails.lookingFor.contains(composition)) {
                        state.value.enterLookingDetails.lookingFor
                            .filter { it.id != composition.id }
                    } else {
                        listOf(composition) + state.value.enterLookingDetails.lookingFor
                    }
                onboardingTracking.trackOnboardingActivity(
                    state.value.currentStep.toOnboardingStep(),
                    OnboardingTrackingEvent.SELECT
                )
                // NEXT_ENABLED is sent only when the new list is non-empty. Emptying the list
                // disables Next without sending an event.
                if (!state.value.isNextEnabled && newLookingFor.isNotEmpty()) {
                    onboardingTracking.trackOnboardingActivity(
                        state.value.currentStep.toOnboardingStep(),
                        OnboardingTrackingEvent.NEXT_ENABLED
                    )
                }

                mutableState.update {
                    it.copy(
                        isNextEnabled = newLookingFor.isNotEmpty(),
                        enterLookingDetails = it.enterLookingDetails.copy(lookingFor = newLookingFor)
                    )
                }
            }

            is ToggleEvent -> {
                onboardingTracking.trackOnboardingActivity(
                    state.value.currentStep.toOnboardingStep(),
                    OnboardingTrackingEvent.SELECT
                )
                // All-or-nothing switch: enabled selects every loaded option and disabled clears
                // the selection. If no options are loaded yet, Next stays disabled either way.
                val lookingFor =
                    if (intent.enabled) state.value.enterLookingDetails.allSearchOptions else emptyList()
                if (!state.value.isNextEnabled && lookingFor.isNotEmpty()) {
                    onboardingTracking.trackOnboardingActivity(
                        state.value.currentStep.toOnboardingStep(),
                        OnboardingTrackingEvent.NEXT_ENABLED
                    )
                }
                mutableState.update {
                    it.copy(
                        isNextEnabled = lookingFor.isNotEmpty(),
                        enterLookingDetails = it.enterLookingDetails.copy(lookingFor = lookingFor)
                    )
                }
            }

            is DesireSelected -> {
                mutableState.update {
                    // A desire already picked is removed. A new one is added only while the
                    // current state holds fewer than 10, so an eleventh pick leaves the set
                    // unchanged.
                    val newSet = it.setDesires.desires.toMutableSet()
                    when {
                        newSet.contains(intent.desire) -> newSet.remove(intent.desire)
                        state.value.setDesires.desires.size < 10 -> newSet.add(intent.desire)
                    }
                    if (!state.value.isNextEnabled && newSet.isNotEmpty()) {
                        onboardingTracking.trackOnboardingActivity(
                            state.value.currentStep.toOnboardingStep(),
                            OnboardingTrackingEvent.NEXT_ENABLED
                        )
                    }
                    // Next follows whether any desire is still picked after the toggle.
                    it.copy(
                        isNextEnabled = newSet.isNotEmpty(),
                        setDesires = it.setDesires.copy(
                            desires = newSet.toImmutableSet()
                        )
                    )
                }
            }

            is BirthdayChanged -> {
                val birthDay = intent.birthDay
                // Plausibility is checked on every keystroke, but it only counts together with a
                // length of at least 8 characters.
                val isValidBirthDate = birthDateHelper.isPlausibleBirthDate(birthDay)
                val isComplete = birthDay.length >= 8 && isValidBirthDate
                // An unchanged value returns before any tracking or state change, so repeated
                // identical input does nothing.
                if (birthDay == mutableState.value.enterBirthday.birthDay) return
                if (birthDay.length == 1) {
                    onboardingTracking.trackOnboardingActivity(
                        state.value.currentStep.toOnboardingStep(),
                        OnboardingTrackingEvent.TYPING_STARTED
                    )
                }
                // Age is computed only for a complete, plausible date. For example, an age of 17
                // gives isAdult false, so Next stays off even though the date is complete.
                val age = if (isComplete) birthDateHelper.ageInYears(birthDay) else null
                val isAdult = age != null && age >= 18
                val dayPartLength = birthDateHelper.secondPartLength
                val monthPartLength = birthDateHelper.firstPartLength
                // The year is checked first, then day and month in the order of the date format
                val invalidField = if (!birthDateHelper.monthFirst) {
                    when {
                        // The year is judged only at exactly 8 characters. A day or month is
                        // judged as soon as the input reaches that part's length, and only the
                        // first failing part is reported.
                        birthDay.length == 8 && !birthDateHelper.isValidYearOfDate(birthDay) -> BirthDateField.YEAR
                        birthDay.length >= dayPartLength && !birthDateHelper.isValidDayOfDate(birthDay) -> BirthDateField.DAY
                        birthDay.length >= monthPartLength && !birthDateHelper.isValidMonthOfDate(birthDay) -> BirthDateField.MONTH
                        else -> null
                    }
                } else {
                    when {
                        birthDay.length == 8 && !birthDateHelper.isValidYearOfDate(birthDay) -> BirthDateField.YEAR
                        birthDay.length >= monthPartLength && !birthDateHelper.isValidMonthOfDate(birthDay) -> BirthDateField.MONTH
                        birthDay.length >= dayPartLength && !birthDateHelper.isValidDayOfDate(birthDay) -> BirthDateField.DAY
                        else -> null
                    }
                }
                // Next needs a complete, plausible date and an age of at least 18. invalidField
                // only feeds the UI and has no effect on Next.
                val isNextEnabled = isComplete && isAdult
                if (!state.value.isNextEnabled && isNextEnabled) {
                    onboardingTracking.trackOnboardingActivity(
                        state.value.currentStep.toOnboardingStep(),
                        OnboardingTrackingEvent.NEXT_ENABLED
                    )
                }
                mutableState.update {
                    it.copy(
                        isNextEnabled = isNextEnabled,
                        enterBirthday = EnterBirthday(birthDay = birthDay, age = age, invalidField = invalidField)
                    )
                }
            }

            is RefreshLocationState -> {
                // Next depends only on whether coordinates are already stored.
                mutableState.update { it.copy(isNextEnabled = it.setLocation.coordinates != null) }
            }

            // Finishing from the toolbar passes true, so the pixel trackers receive
            // trackCompleteRegistration.
            ToolbarViewModelEvents.FinishClicked -> completeOnboarding(true)

            is OnDefaultPhoneCodeChanged -> {
                // The comparison ignores case. Only a "us" code defaults to SMS; any other code
                // defaults to WhatsApp.
                val isUnitedStates = intent.code.lowercase(Locale.ROOT) == "us".lowercase(Locale.ROOT)
                // The default only fills an unset channel. A later default code therefore never
                // overrides an earlier default or a choice made through SmsSelected or
                // WhatsAppSelected.
                if (mutableState.value.enterPhoneNumber.otpType == VerificationChannel.NONE) {
                    val channel = if (isUnitedStates) VerificationChannel.SMS else VerificationChannel.WHATSAPP
                    mutableState.update { it.copy(enterPhoneNumber = it.enterPhoneNumber.copy(otpType = channel)) }
                }
            }

            is AddPhotosEvents.ImageUpdated -> {
                // Next needs at least two images: one image leaves it disabled, two enable it. The
                // incoming list replaces all previous photos.
                mutableState.value = state.value.copy(
                    isNextEnabled = intent.images.size >= 2,
                    addPhotos = AddPhotos(intent.images)
                )
            }

            is RetryClicked -> {
                // Retry repeats what can fail on this step: the composition load on
                // EnterLookingDetails, or the search-option save on SetDesires, which then reloads
                // the desires.
                when (mutableState.value.currentStep) {
                    OnboardingStep.EnterLookingDetails -> syncDatingCompositions()
                    OnboardingStep.SetDesires -> saveSearchOptions()
                    else -> {}
                }
            }

            is BackClicked -> previousStep()

            ToolbarViewModelEvents.LocationPermissionAccepted -> {
                onboardingTracking.trackOnboardingActivity(
                    state.value.currentStep.toOnboardingStep(),
                    OnboardingTrackingEvent.SYSTEM_PERMISSIONS_ACCEPTED
                )
                // Suspends this intent until the location result arrives. A found position is
                // stored, enables Next and is sent to the server.
                getCurrentUserLocationUseCase.getCurrentLocation()
                    .onSuccess { found ->
                        // No known position: Next stays as it is.
                        val coordinates = found ?: return@onSuccess
                        mutableState.update {
                            it.copy(isNextEnabled = true, setLocation = SetLocationState(coordinates, false))
                        }
                        // updateLocation advances only while the current step is still
                        // SetLocation.
                        updateLocation(coordinates)
                    }
                    .onFailure {
                        // A failed lookup is only tracked and logged. Next and the stored location
                        // stay unchanged, and no ShowError is sent.
                        logError(it)
                        // Checking minSeverity first skips the log call when Error messages are
                        // filtered out. The same guard precedes every DefaultLogger call here.
                        if (DefaultLogger.config.minSeverity <= Severity.Error) {
                            DefaultLogger.log(Severity.Error, "", "Location retrieve error", it)
                        }
                    }
            }

            ToolbarViewModelEvents.LocationPermissionDenied -> {
                onboardingTracking.trackOnboardingActivity(
                    state.value.currentStep.toOnboardingStep(),
                    OnboardingTrackingEvent.SYSTEM_PERMISSIONS_DENIED
                )
                mutableState.update {
                    // Keeps any coordinates already known but disables Next after a denial.
                    it.copy(isNextEnabled = false, setLocation = SetLocationState(it.setLocation.coordinates, false))
                }
            }

            ToolbarViewModelEvents.LocationPermissionShown -> {
                onboardingTracking.trackOnboardingActivity(
                    state.value.currentStep.toOnboardingStep(),
                    OnboardingTrackingEvent.SYSTEM_PERMISSIONS_SHOWN
                )
                mutableState.update {
                    // Next is disabled while the permission prompt is shown. The second
                    // SetLocationState argument is set to true here; accept and deny both pass
                    // false.
                    it.copy(isNextEnabled = false, setLocation = SetLocationState(it.setLocation.coordinates, true))
                }
            }

            ToolbarViewModelEvents.BirthdayConfirmationShown -> {
                onboardingTracking.trackOnboardingActivity(
                    state.value.currentStep.toOnboardingStep(),
                    OnboardingTrackingEvent.CONFIRMATION_SHOWN
                )
                // Only raises the dialog flag. BirthdayConfirmationDismissed lowers it, and so do
                // a failed birthday save and a failed gender or sexuality load.
                mutableState.update { it.copy(enterBirthday = it.enterBirthday.copy(shouldShowAgeDialog = true)) }
            }

            ToolbarViewModelEvents.GenderConfirmationShown -> {
                onboardingTracking.trackOnboardingActivity(
                    state.value.currentStep.toOnboardingStep(),
                    OnboardingTrackingEvent.CONFIRMATION_SHOWN
                )
                mutableState.update {
                    it.copy(selectGender = it.selectGender.copy(shouldShowConfirmationDialog = true))
                }
            }

            ToolbarViewModelEvents.GenderConfirmationDismissed -> {
                mutableState.update {
                    it.copy(selectGender = it.selectGender.copy(shouldShowConfirmationDialog = false))
                }
            }

            ToolbarViewModelEvents.BirthdayConfirmationDismissed -> {
                mutableState.update { it.copy(enterBirthday = it.enterBirthday.copy(shouldShowAgeDialog = false)) }
            }

            ToolbarViewModelEvents.ShareClicked -> {
                onboardingTracking.trackOnboardingActivity(
                    state.value.currentStep.toOnboardingStep(),
                    OnboardingTrackingEvent.SHARE_TAPPED
                )
                mutableState.update {
                    // Next is enabled as soon as share is tapped, before the link exists. A failed
                    // link creation leaves Next enabled.
                    it.copy(isNextEnabled = true, invitePartner = it.invitePartner.copy(isInviteLoading = true))
                }
                // Both outcomes clear isInviteLoading before emitting, so the spinner stops even
                // if the emit waits on a collector.
                createPartnerDeepLinkUseCase.callInDispatcher(Unit)
                    .onSuccess { link ->
                        mutableState.update { it.copy(invitePartner = it.invitePartner.copy(isInviteLoading = false)) }
                        // The link reaches the UI only as a one-off event; state keeps no copy of
                        // it.
                        eventFlow.emit(SharePartnerLink(link))
                    }
                    .onFailure { throwable ->
                        logError(throwable)
                        mutableState.update { it.copy(invitePartner = it.invitePartner.copy(isInviteLoading = false)) }
                        eventFlow.emit(ShowError(throwable))
                    }
            }

            ToolbarViewModelEvents.ResendCodeClicked -> {
                onboardingTracking.trackOnboardingActivity(
                    state.value.currentStep.toOnboardingStep(),
                    OnboardingTrackingEvent.RESEND_TEXT_TAPPED
                )
                // Only shows loading. The resend is sent from handleHcaptchaToken when a token
                // arrives while the step is VerifyPhoneNumber.
                showLoading()
            }

            ToolbarViewModelEvents.ReportBugClicked -> Shake.show(ShakeScreen.NEW)

            is OnHcaptchaResponseToken -> handleHcaptchaToken(intent.token)

            ToolbarViewModelEvents.CaptchaClosed -> {
                // Clears the loading flag set by Next or resend when the captcha is closed without
                // a token.
                mutableState.update { it.copy(isNextButtonLoading = false) }
            }

            ToolbarViewModelEvents.SmsSelected -> {
                mutableState.update {
                    it.copy(enterPhoneNumber = it.enterPhoneNumber.copy(otpType = VerificationChannel.SMS))
                }
            }

            ToolbarViewModelEvents.WhatsAppSelected -> {
                mutableState.update {
                    it.copy(enterPhoneNumber = it.enterPhoneNumber.copy(otpType = VerificationChannel.WHATSAPP))
                }
            }

            else -> {}
        }
    }

    // The step at the moment the token arrives decides the request: on VerifyPhoneNumber it is a
    // resend, on any other step a first OTP request for the stored number. The work is launched on
    // Dispatchers.IO and not awaited, so handleIntent returns at once.
    private fun handleHcaptchaToken(token: String) {
        viewModelScope.launch(Dispatchers.IO) {
            if (state.value.currentStep == OnboardingStep.VerifyPhoneNumber) {
                resendCode(token)
            } else {
                authenticate(state.value.enterPhoneNumber.phoneNumber, token)
            }
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun nextStep() {
        // Steps run in the declaration order of OnboardingStep. With N entries, ordinal N-1
        // completes onboarding as a registration, and any lower ordinal moves to the next entry
        // through navigateToStep, which loads that entry's options.
        val currentStep = state.value.currentStep
        val entries = OnboardingStep.entries

        //we are using entries list in order to calculate if we have to finish onboarding
        if (currentStep.ordinal + 1 >= entries.size) {
            completeOnboarding(true)
        } else {
            navigateToStep(entries[currentStep.ordinal + 1])
        }
    }

    // At the first step, back leaves onboarding through MarkerImpl.Left. Otherwise it steps back
    // by ordinal without navigateToStep, so the earlier step's options are not reloaded and no
    // VIEW event is tracked.
    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun previousStep() {
        val entries = OnboardingStep.entries

        if (mutableState.value.currentStep.ordinal == 0) {
            eventFlow.emit(MarkerImpl.Left)
            return
        }
        // The previous entry is shown with Next disabled, even if it already held a valid value.
        mutableState.update {
            it.copy(currentStep = entries[it.currentStep.ordinal - 1], isNextEnabled = false, isError = false)
        }
    }

    // analyticsEnabled chooses the pixel event: true sends trackCompleteRegistration, false sends
    // trackLogin, as verifyCode does for a Completed result. Trackers fire before the finish
    // request, so they fire even when that request fails.
    private suspend fun completeOnboarding(analyticsEnabled: Boolean) {
        if (analyticsEnabled) {
            // Only entries that are Tracker instances are called; any other entry in the list is
            // skipped.
            for (tracker in allPixelTrackers.trackers.filterIsInstance<Tracker>()) {
                tracker.trackCompleteRegistration()
            }
        } else {
            for (tracker in allPixelTrackers.trackers.filterIsInstance<Tracker>()) {
                tracker.trackLogin()
            }
        }
        markOnboardingAsFinishedUseCase.callInDispatcher(Unit)
            .onSuccess {
                // MarkerImpl.Finished signals the finished onboarding; on failure the user stays on
                // the step and gets ShowError.
                eventFlow.emit(MarkerImpl.Finished)
            }
            .onFailure {
                logError(it)
                eventFlow.emit(ShowError(it))
            }
    }

    // First OTP request, with isRetry false. Success advances by ordinal. An
    // InvalidPhoneNumberException marks the field through isError; any other failure is emitted as
    // ShowError.
    private suspend fun authenticate(
        phoneNumber: PhoneNumber,
        hCaptcha: String
    ) {
        authenticationTracker.track("next button tapped")
        mutableState.update { it.copy(isNextButtonLoading = true) }

        // The channel is read from state when the request is built, so an SmsSelected or
        // WhatsAppSelected made before the token arrived applies to it.
        val authRequest = PhoneOtpRequest(
            phoneNumber = phoneNumber,
            hCaptchaToken = hCaptcha,
            otpType = state.value.enterPhoneNumber.otpType,
            isRetry = false
        )

        authenticateUseCase.callInDispatcher(authRequest)
            .onSuccess {
                authenticationTracker.track("authentication success")
                nextStep()
            }
            .onFailure { throwable ->
                authenticationTracker.track("authentication failed  ${throwable.message}")
                logError(throwable)
                if (DefaultLogger.config.minSeverity <= Severity.Error) {
                    DefaultLogger.log(Severity.Error, "", "Failed to authenticate", throwable)
                }
                if (throwable is InvalidPhoneNumberException) {
                    mutableState.update { it.copy(isError = true) }
                } else {
                    eventFlow.emit(ShowError(throwable))
                }

            }
        // Runs after either branch, including after nextStep has finished, so the spinner always
        // ends here.
        mutableState.update { it.copy(isNextButtonLoading = false) }
    }

    // Same request as authenticate, but with isRetry true, and the user stays on the verification
    // step. A failure both sets isError and emits ShowError.
    private suspend fun resendCode(hCaptcha: String) {
        authenticationTracker.track("resend button tapped")
        mutableState.update { it.copy(isNextButtonLoading = true) }

        val authRequest = PhoneOtpRequest(
            phoneNumber = mutableState.value.enterPhoneNumber.phoneNumber,
            hCaptchaToken = hCaptcha,
            otpType = state.value.enterPhoneNumber.otpType,
            isRetry = true
        )

        authenticateUseCase.callInDispatcher(authRequest)
            .onSuccess {
                authenticationTracker.track("resend authentication success")
                mutableState.update { it.copy(isNextButtonLoading = false) }
            }
            .onFailure { throwable ->
                logError(throwable)
                authenticationTracker.track("resend authentication failed: ${throwable.message}")
                if (DefaultLogger.config.minSeverity <= Severity.Error) {
                    DefaultLogger.log(Severity.Error, "", "Failed to resend code", throwable)
                }
                mutableState.update { it.copy(isNextButtonLoading = false, isError = true) }
                eventFlow.emit(ShowError(throwable))
            }
    }

    // Sends the coordinates with an empty place name. On success it advances only if the user is
    // still on SetLocation. On failure it emits ShowError, and Next stays as
    // LocationPermissionAccepted set it.
    private suspend fun updateLocation(coordinates: Coordinates) {
        mutableState.update { it.copy(isNextButtonLoading = true) }
        // Location takes longitude before latitude.
        val request = UpdateUserLocationParameters(
            location = Location(latitude = coordinates.lat, longitude = coordinates.lon, name = "")
        )
        updateUserLocationUseCase.callInDispatcher(request).onSuccess {
            mutableState.update { it.copy(isNextButtonLoading = false) }
            if (state.value.currentStep == OnboardingStep.SetLocation) {
                nextStep()
            }
        }.onFailure {
            logError(it)
            mutableState.update { it.copy(isNextButtonLoading = false) }
            if (DefaultLogger.config.minSeverity <= Severity.Error) {
                DefaultLogger.log(Severity.Error, "", "Update user location failed", it)
            }
            eventFlow.emit(ShowError(it))
        }
    }

    // Fills the option list for EnterLookingDetails and keeps the current selection. A failure
    // disables Next, sets isError so RetryClicked can reload, and also emits ShowError.
    private suspend fun syncDatingCompositions() {
        getAllDatingCompositionsUseCase.callInDispatcher(false)
            .onSuccess { datingCompositions ->
                mutableState.update {
                    // Next stays as the user's pick left it: this load may end after the user picked.
                    it.copy(
                        enterLookingDetails = it.enterLookingDetails.copy(
                            allSearchOptions = datingCompositions
                        ),
                        isError = false
                    )
                }
            }
            .onFailure {
                logError(it)
                if (DefaultLogger.config.minSeverity <= Severity.Error) {
                    DefaultLogger.log(Severity.Error, "", "Failed to sync dating compositions", it)
                }
                mutableState.update { it.copy(isNextButtonLoading = false, isNextEnabled = false, isError = true) }
                eventFlow.emit(ShowError(it))
            }
    }

    // Fills the desire options. A failure disables Next and sets isError but emits no ShowError,
    // unlike syncDatingCompositions, so RetryClicked on SetDesires is the way to try again.
    private suspend fun loadDesires() {
        getDesiresUseCase.callInDispatcher(false).onSuccess { desires ->
            mutableState.update {
                // Loaded desires replace the whole option set; the current selection and Next are kept.
                it.copy(
                    isNextButtonLoading = false,
                    setDesires = it.setDesires.copy(
                        allSearchOptions = desires.toImmutableSet()
                    ),
                    isError = false
                )
            }
        }.onFailure {
            if (DefaultLogger.config.minSeverity <= Severity.Error) {
                DefaultLogger.log(Severity.Error, "", "Failed to load desires", it)
            }
            logError(it)
            mutableState.update { it.copy(isNextButtonLoading = false, isNextEnabled = false, isError = true) }
        }
    }

    // Checks the code for the stored phone number. Completed finishes onboarding as a login. Any
    // other mapped result jumps straight to the step that is still needed, skipping the steps
    // before it; an unmapped result advances by ordinal. A failure disables Next and sets isError
    // without ShowError.
    private suspend fun verifyCode(code: String) {
        mutableState.update { it.copy(isNextButtonLoading = true) }
        val parameters = VerifyPhoneParameters(state.value.enterPhoneNumber.phoneNumber, code)
        verifyPhoneCodeUseCase.callInDispatcher(parameters)
            .onSuccess { verifyVariant ->
                mutableState.update { it.copy(isNextButtonLoading = false) }

                when (verifyVariant) {
                    VerifyCodeResult.Completed -> {
                        completeOnboarding(false)
                    }

                    else -> {
                        // For example, DesiresNeeded jumps to SetDesires, and navigateToStep loads
                        // the desire options before showing it.
                        val targetStep = when (verifyVariant) {
                            VerifyCodeResult.NameNeeded -> OnboardingStep.EnterName
                            VerifyCodeResult.BirthdayNeeded -> OnboardingStep.EnterBirthday
                            VerifyCodeResult.GenderNeeded -> OnboardingStep.SelectGender
                            VerifyCodeResult.SexualityNeeded -> OnboardingStep.SelectSexuality
                            VerifyCodeResult.LookingDetailsNeeded -> OnboardingStep.EnterLookingDetails
                            VerifyCodeResult.DesiresNeeded -> OnboardingStep.SetDesires
                            VerifyCodeResult.PhotosNeeded -> OnboardingStep.AddPhotos
                            VerifyCodeResult.LocationNeeded -> OnboardingStep.SetLocation
                            else -> null
                        }
                        if (targetStep == null) {
                            nextStep()
                        } else {
                            navigateToStep(targetStep)
                        }
                    }
                }
            }
            .onFailure {
                logError(it)
                if (DefaultLogger.config.minSeverity <= Severity.Error) {
                    DefaultLogger.log(Severity.Error, "", "Verify code failure", it)
                }
                mutableState.update { it.copy(isNextButtonLoading = false, isNextEnabled = false, isError = true) }
            }
    }

    // Sends the picked gender's id. On success it loads the sexuality options and only then
    // advances, so the next step already has its list. On failure it stays on the step and emits
    // ShowError.
    private suspend fun saveGender() {
        mutableState.update { it.copy(isNextButtonLoading = true) }
        val gender = state.value.selectGender.gender ?: return

        updateGenderUseCase.callInDispatcher(UpdateGenderParameters(gender.id))
            .onSuccess {
                // The callback runs only if the load succeeds. A failed load leaves the user on
                // the gender step, although the gender is already saved.
                syncSexualities { nextStep() }
            }
            .onFailure {
                logError(it)
                if (DefaultLogger.config.minSeverity <= Severity.Error) {
                    DefaultLogger.log(Severity.Error, "", "Gender update failed", it)
                }
                mutableState.update { it.copy(isNextButtonLoading = false) }
                eventFlow.emit(ShowError(it))
            }
    }

    // Returns before any request or loading flag when nothing is picked. On success it advances by
    // ordinal.
    private suspend fun saveSexuality() {
        val sexuality = state.value.selectSexuality.sexuality ?: return
        mutableState.update { it.copy(isNextButtonLoading = true) }
        updateSexualityUseCase.callInDispatcher(UpdateSexualityParameters(sexuality))
            .onSuccess {
                mutableState.update { it.copy(isNextButtonLoading = false) }
                nextStep()
            }
            .onFailure {
                logError(it)
                if (DefaultLogger.config.minSeverity <= Severity.Error) {
                    DefaultLogger.log(Severity.Error, "", "Sexuality update failed", it)
                }
                mutableState.update { it.copy(isNextButtonLoading = false) }
                eventFlow.emit(ShowError(it))
            }
    }

    private suspend fun saveName() {
        mutableState.update { it.copy(isNextButtonLoading = true) }
        // Trims before sending, so "  abc " is saved as "abc".
        val name = state.value.enterName.name.trim()
        val updateNameRequest = UpdateNameParameters(name, false)
        updateNameUseCase.callInDispatcher(updateNameRequest)
            .onSuccess {
                mutableState.update { it.copy(isNextButtonLoading = false) }
                nextStep()
            }
            .onFailure {
                logError(it)
                mutableState.update { it.copy(isNextButtonLoading = false) }
                if (DefaultLogger.config.minSeverity <= Severity.Error) {
                    DefaultLogger.log(Severity.Error, "", "Failed to save user name", it)
                }
                eventFlow.emit(ShowError(it))
            }
    }

    // Next is enabled only for a complete, plausible date, and that text is what parseDate
    // receives here. On success the gender options load before the step advances; a failure closes
    // the age dialog and emits ShowError.
    private suspend fun saveBirthday() {
        val birthDay = state.value.enterBirthday.birthDay
        val date: LocalDate = birthDateHelper.parseDate(birthDay)
        mutableState.update { it.copy(isNextButtonLoading = true) }
        updateBirthdayUseCase.callInDispatcher(UpdateBirthdayParameters(date))
            .onSuccess {
                // If the gender load fails, the birthday is already saved but the step does not
                // change.
                syncGenders { nextStep() }
            }
            .onFailure {
                logError(it)
                mutableState.update {
                    it.copy(isNextButtonLoading = false, enterBirthday = it.enterBirthday.copy(shouldShowAgeDialog = false))
                }
                if (DefaultLogger.config.minSeverity <= Severity.Error) {
                    DefaultLogger.log(Severity.Error, "", "Failed to save user birthday", it)
                }
                eventFlow.emit(ShowError(it))
            }
    }

    private suspend fun saveDesires() {
        mutableState.update { it.copy(isNextButtonLoading = true) }
        // The set becomes a list in the set's iteration order.
        val parameters = UpdateDesireParameteres(state.value.setDesires.desires.toList())
        updateDesireUseCase.callInDispatcher(parameters)
            .onSuccess {
                mutableState.update { it.copy(isNextButtonLoading = false) }
                nextStep()
            }
            .onFailure {
                logError(it)
                mutableState.update { it.copy(isNextButtonLoading = false) }
                if (DefaultLogger.config.minSeverity <= Severity.Error) {
                    DefaultLogger.log(Severity.Error, "", "Failed to save desires", it)
                }
                eventFlow.emit(ShowError(it))
            }
    }

    // From EnterLookingDetails the step advances before the save starts, so the user lands on the
    // following step at once; a retry on SetDesires stays there. A failed save then shows as isError
    // with Next disabled, and a successful one goes on to load the desire options.
    private suspend fun saveSearchOptions() {
        // From EnterLookingDetails, if the following entry is SetDesires, navigateToStep loads the
        // desires there, and loadDesires loads them again after the save succeeds.
        if (state.value.currentStep == OnboardingStep.EnterLookingDetails) nextStep()
        mutableState.update { it.copy(isNextButtonLoading = true) }
        // The step change leaves lookingFor untouched, so the saved list is the user's selection.
        val parameters = UpdateDatingCompositionsParameters(state.value.enterLookingDetails.lookingFor)
        updateDatingCompositionsUseCase.callInDispatcher(parameters)
            .onSuccess {
                loadDesires()
            }
            .onFailure {
                logError(it)
                if (DefaultLogger.config.minSeverity <= Severity.Error) {
                    DefaultLogger.log(Severity.Error, "", "Failed to save search filter options", it)
                }
                mutableState.update { it.copy(isNextButtonLoading = false, isNextEnabled = false, isError = true) }
            }
    }

    // Does nothing when there are no images. Addresses with the https prefix count as already
    // stored and are not sent again; if every image is such an address, the step just advances.
    private suspend fun uploadImages() {
        val images = state.value.addPhotos.images
        if (images.isEmpty()) return

        // Photos that are already uploaded are referenced by their https address
        val localImages = images.filter { !it.startsWith("https://") }
        if (localImages.isEmpty()) {
            nextStep()
            return
        }

        mutableState.update { it.copy(isNextButtonLoading = true) }
        // Ids are positions among the local images only. For [remote, a, b], a is sent with "0"
        // and b with "1".
        val photos = localImages.mapIndexed { index, path -> LocalPhotoSource(index.toString(), path) }
        uploadImagesUseCase.callInDispatcher(UploadImagesParameters(photos))
            .onSuccess {
                mutableState.update { it.copy(isNextButtonLoading = false) }
                nextStep()
                if (DefaultLogger.config.minSeverity <= Severity.Debug) {
                    DefaultLogger.log(Severity.Debug, "", "Image upload success", null)
                }
            }
            .onFailure {
                logError(it)
                if (DefaultLogger.config.minSeverity <= Severity.Error) {
                    DefaultLogger.log(Severity.Error, "", "Image upload failed", it)
                }
                mutableState.update { it.copy(isNextButtonLoading = false) }
                eventFlow.emit(ShowError(it))
            }
    }

    // The loaded list replaces the whole gender state, which drops any earlier pick, and then
    // genderSynced runs. A failure closes the age dialog and emits ShowError without running the
    // callback.
    private suspend fun syncGenders(genderSynced: suspend () -> Unit) {
        getAllGendersUseCase.callInDispatcher(false)
            .onSuccess { genders ->
                mutableState.update { it.copy(isNextButtonLoading = false, selectGender = SelectGenderState(genders)) }
                genderSynced()
            }
            .onFailure {
                logError(it)
                mutableState.update {
                    it.copy(isNextButtonLoading = false, enterBirthday = it.enterBirthday.copy(shouldShowAgeDialog = false))
                }
                if (DefaultLogger.config.minSeverity <= Severity.Error) {
                    DefaultLogger.log(Severity.Error, "", "Failed to sync genders", it)
                }
                eventFlow.emit(ShowError(it))
            }
    }

    // Same pattern as syncGenders, for sexualities: the loaded list replaces the whole sexuality
    // state and drops any pick, and genderSynced runs only on success.
    private suspend fun syncSexualities(genderSynced: suspend () -> Unit) {
        getAllSexualitiesUseCase.callInDispatcher(false)
            .onSuccess { sexualities ->
                mutableState.update {
                    it.copy(isNextButtonLoading = false, selectSexuality = SelectSexualityState(sexualities))
                }
                genderSynced()
            }
            .onFailure {
                logError(it)
                mutableState.update {
                    it.copy(isNextButtonLoading = false, enterBirthday = it.enterBirthday.copy(shouldShowAgeDialog = false))
                }
                if (DefaultLogger.config.minSeverity <= Severity.Error) {
                    DefaultLogger.log(Severity.Error, "", "Failed to sync sexualities", it)
                }
                eventFlow.emit(ShowError(it))
            }
    }

    private suspend fun runInitialSync() {

    }

    // Tracks the failure as ERROR_THROWN for the current step, with the exception's simple class
    // name and its message. It does not write to DefaultLogger; callers do that separately.
    private fun logError(throwable: Throwable) {
        onboardingTracking.trackOnboardingActivity(
            state.value.currentStep.toOnboardingStep(),
            OnboardingTrackingEvent.ERROR_THROWN,
            throwable::class.simpleName,
            throwable.message
        )
    }

    // The cast throws ClassCastException if the injected delegate is another implementation. Each
    // flow is debounced by 1000 ms, so only a value that stays unchanged for a second is handled.
    // Both collectors run on viewModelScope.
    private fun combineListeners() {
        val appStateDelegate = appStateDelegate as SettingsStateHolder

        appStateDelegate.updateStatus
            .debounce(1000)
            .onEach(::handleUpdateStatus)
            .launchIn(viewModelScope)

        // deepLink is a StateFlow, which never repeats a value, so no distinctUntilChanged is needed.
        appStateDelegate.deepLink
            .debounce(1000)
            .onEach(::handleDeepLink)
            .launchIn(viewModelScope)
    }

    private suspend fun handleUpdateStatus(updateStatus: Any?) {
    }

    private suspend fun handleDeepLink(deepLink: Any?) {
        // Only an invite-partner link (SettingsStateHolder.emitDeepLink logs it as
        // invitePartnerDeepLink) is kept, as AppLaunchHandler keeps only InvitePartnerDeepLink: its
        // last path segment is the partner request id, which the partner step then asks to confirm.
        val requestId = inviteRequestId(deepLink) ?: return
        // A newer invite link replaces any request id stored earlier.
        mutableState.update { it.copy(invitePartner = it.invitePartner.copy(partnerRequestId = requestId)) }
    }

    companion object {
        /**
         * True on EnterPhoneNumber and VerifyPhoneNumber. NextClicked uses it to decide whether
         * tracking carries the phone code.
         */
        fun isPhoneStep(state: RegisterState): Boolean {
            val step = state.currentStep
            return step == OnboardingStep.EnterPhoneNumber || step == OnboardingStep.VerifyPhoneNumber
        }
    }
}
