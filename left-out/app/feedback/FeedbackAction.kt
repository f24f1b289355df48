/*
 * Small event handlers for a feedback screen's dialogs, prompts, sheets and pickers. Most take a
 * caller-owned MutableValue<Boolean> visibility flag and write to it. They usually first tell a
 * view model or analytics what happened, then change the flag. None of them keep state of their
 * own; the flag, view models and controllers all belong to the caller.
 */
package app.feedback

import android.content.Intent
import app.ui.dispatch.ResultLauncher
import compose.runtime.MutableValue
import compose.runtime.ObservableValue
import jm.ScreenController
import app.ui.events.Dimensions
import kotlin.jvm.internal.o_2
import app.profile.DialogEvent
import app.profile.DialogViewModel
import app.profile.PickerUiState
import app.profile.PickerViewModel
import app.profile.PromptEvent
import app.profile.PromptViewModel
import app.profile.ValueSelectedEvent
import feedback.ui.FilterActions
import p2.KeyboardController
import onboarding.SheetEvent
import onboarding.SheetViewModel
import screens.PendingRequest
import z20.Analytics

internal fun dismissDialog(
    viewModel: DialogViewModel,
    isShown: MutableValue<Boolean>,
) {
    // The view model receives the dismissal while the flag still reads true, and only then is the
    // dialog marked hidden.
    viewModel.dispatch(DialogEvent.DISMISSED)
    isShown.value = false
}

/** Resets both selections and hides the dialog. */
internal fun clearSelections(
    actions: FilterActions,
    isShown: MutableValue<Boolean>,
) {
    actions.onFirstSelected(null)
    actions.onSecondSelected(null)
    isShown.value = false
}

internal fun hideAndLaunch(
    request: PendingRequest,
    isShown: MutableValue<Boolean>,
) {
    // The flag is cleared before the request launches, so the dialog is hidden even if launch
    // throws.
    isShown.value = false
    request.launch()
}

internal fun showIfInactive(
    state: ObservableValue<*>,
    isShown: MutableValue<Boolean>,
) {
    // Only an inactive state reopens the dialog; when the state is active the flag keeps whatever
    // value it had and is never set to false here.
    if (!o_2.f(state).isActive) {
        isShown.value = true
    }
}

internal fun dismissPrompt(
    viewModel: PromptViewModel,
    isShown: MutableValue<Boolean>,
) {
    viewModel.dispatch(PromptEvent.DISMISSED)
    isShown.value = false
}

internal fun launchChooser(
    launcher: ResultLauncher<Intent>,
    intent: Intent,
) {
    // The intent is wrapped in a system chooser before it is launched, so the user picks the
    // handling app instead of a default one.
    launcher.launch(Intent.createChooser(intent, ""))
}

/** Sends the currently selected option's value to the view model. */
internal fun selectValue(
    viewModel: PickerViewModel,
    state: ObservableValue<PickerUiState>,
) {
    val spacing = Dimensions.spacing
    // The option is read from the state at call time, so a later state change does not alter the
    // value already dispatched.
    val value = state.value.selectedOption.value
    viewModel.dispatch(ValueSelectedEvent(value))
}

internal fun dismissPhoneFeedback(
    analytics: Analytics,
    isShown: MutableValue<Boolean>,
) {
    // The event is logged before the flag changes, so the dismissal is recorded whether or not
    // anything observes the flag.
    analytics.logEvent("phone_feedback_dialog_dismissed")
    isShown.value = false
}

internal fun closeSheet(
    viewModel: SheetViewModel,
    controller: ScreenController,
) {
    // The view model is told about the close before the controller closes the screen.
    viewModel.dispatch(SheetEvent.CLOSED)
    controller.close()
}

/** Hides the keyboard, if there is one, before running [action]. */
internal fun hideKeyboardThen(
    keyboard: KeyboardController?,
    action: () -> Unit,
) {
    keyboard?.hide()
    action()
}
