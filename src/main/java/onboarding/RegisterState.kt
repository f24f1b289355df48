/*
 * Holds a single immutable snapshot of the whole onboarding flow. It records which step is
 * showing, the state of the next button, and one sub-state for each step, from phone entry through
 * to partner invite. It also carries error and connectivity flags. Being a data class, each change
 * is made with copy, so the previous snapshot is left unchanged.
 */
package onboarding

import app.dating.VerificationChannel
import kotlinx.collections.immutable.persistentSetOf
import ui.onboarding.AddPhotos
import ui.onboarding.EnterBirthday
import ui.onboarding.EnterLookingDetails
import ui.onboarding.EnterName
import ui.onboarding.EnterPhoneNumber
import ui.onboarding.InvitePartner
import ui.onboarding.OnboardingStep
import ui.onboarding.PhoneNumber
import ui.onboarding.SelectGenderState
import ui.onboarding.SelectSexualityState
import ui.onboarding.SetDesiresState
import ui.onboarding.SetLocationState
import ui.onboarding.VerifyPhoneNumberState

/**
 * Sub-states for every step are kept together here, so moving between steps keeps what was already
 * entered.
 */
data class RegisterState(
    val currentStep: OnboardingStep,
    val isNextButtonLoading: Boolean,
    val isNextEnabled: Boolean,
    val enterPhoneNumber: EnterPhoneNumber,
    val verifyPhoneNumber: VerifyPhoneNumberState,
    val enterName: EnterName,
    val enterBirthday: EnterBirthday,
    val selectGender: SelectGenderState,
    val selectSexuality: SelectSexualityState,
    val enterLookingDetails: EnterLookingDetails,
    val setDesires: SetDesiresState,
    val addPhotos: AddPhotos,
    val setLocation: SetLocationState,
    val invitePartner: InvitePartner,
    val isError: Boolean,
    val hasInternetConnection: Boolean
) {
    companion object {
        /**
         * Starting snapshot: the phone number step is shown with next disabled and not loading.
         * Every text field is blank and every list or set is empty. The verification channel is
         * NONE, and the error flag is false. The connection is assumed to be available until
         * something reports otherwise.
         */
        val initial = RegisterState(
            currentStep = OnboardingStep.EnterPhoneNumber,
            isNextButtonLoading = false,
            isNextEnabled = false,
            enterPhoneNumber = EnterPhoneNumber(
                phoneNumber = PhoneNumber("", "", ""),
                isPhoneNumberValid = false,
                otpType = VerificationChannel.NONE
            ),
            verifyPhoneNumber = VerifyPhoneNumberState(code = ""),
            enterName = EnterName(name = "", isValid = false),
            enterBirthday = EnterBirthday(),
            selectGender = SelectGenderState(),
            selectSexuality = SelectSexualityState(),
            enterLookingDetails = EnterLookingDetails(emptyList(), emptyList()),
            setDesires = SetDesiresState(persistentSetOf(), persistentSetOf()),
            addPhotos = AddPhotos(emptyList()),
            setLocation = SetLocationState(null, isLocationPermissionShown = false),
            invitePartner = InvitePartner(isInviteLoading = false, null),
            isError = false,
            hasInternetConnection = true
        )
    }
}
