/*
 * Fills a lazy list with the reason screen body: an option list chosen by targetState, then at
 * most one free-text field chosen by the current selections, then the submit button. Every choice
 * is read from the ReasonUi snapshot, and user input goes back only through the ReasonUiCallbacks
 * lambdas, so the list changes only when the caller supplies new state.
 */
package feedback.ui

import androidx.compose.foundation.lazy.LazyListScope
import app.profile.ui.ReasonUi
import reasonitems.descriptionField
import reasonitems.reasonOptions
import app.strings.StringResolver

fun LazyListScope.ReasonListContent(
    targetState: Int,
    privacyReasons: List<String>,
    feedbackState: ReasonUi,
    callbacks: ReasonUiCallbacks,
    tooManyBugsReasons: List<String>,
    reasons: List<String>,
    missingPrivacyFeatureReason: String,
    stringResolver: StringResolver,
    otherReason: String,
    missingFeatureReason: String,
    otherSubReason: String,
    privacyReason: String,
    tooManyBugsReason: String,
    onClick: () -> Unit
) {
    // State 1 shows no option list, only the description field below
    when (targetState) {
        1 -> Unit
        // States 2 and 3 list a category's sub reasons, wired to that category's selection and
        // description callbacks; the else branch also covers any value other than 1 to 3.
        2 -> reasonOptions(
            privacyReasons,
            feedbackState.selectedPrivacyReason,
            callbacks.onPrivacyFeedbackDescriptionChange,
            callbacks.onPrivacyReasonSelected
        )
        3 -> reasonOptions(
            tooManyBugsReasons,
            feedbackState.selectedTooManyBugsReason,
            callbacks.onTooManyBugsFeedbackDescriptionChange,
            callbacks.onTooManyBugsReasonSelected
        )
        else -> reasonOptions(
            reasons,
            feedbackState.selectedReason,
            callbacks.onFeedbackDescriptionChange,
            callbacks.onReasonSelected
        )
    }
    val selectedReason = feedbackState.selectedReason
    val selectedTooManyBugsReason = feedbackState.selectedTooManyBugsReason
    val selectedPrivacyReason = feedbackState.selectedPrivacyReason
    // The first matching branch wins, so only one field shows, and a privacy missing-feature pick
    // outranks the rest. The field is chosen apart from targetState, so state 2 can show the
    // privacy options together with the privacy description field.
    when {
        selectedPrivacyReason == missingPrivacyFeatureReason -> descriptionField(
            feedbackState.missingPrivacyFeatureReason,
            stringResolver,
            callbacks.onMissingPrivacyFeatureChange
        )
        selectedReason == otherReason -> descriptionField(
            feedbackState.feedbackDescription,
            stringResolver,
            callbacks.onFeedbackDescriptionChange
        )
        selectedReason == missingFeatureReason -> descriptionField(
            feedbackState.missingFeatureReason,
            stringResolver,
            callbacks.onMissingFeatureChange
        )
        selectedTooManyBugsReason == otherSubReason -> descriptionField(
            feedbackState.tooManyBugsFeedbackDescription,
            stringResolver,
            callbacks.onTooManyBugsFeedbackDescriptionChange
        )
        selectedPrivacyReason == otherSubReason -> descriptionField(
            feedbackState.privacyFeedbackDescription,
            stringResolver,
            callbacks.onPrivacyFeedbackDescriptionChange
        )
    }
    // A category reason alone is not enough; its sub reason has to be picked too
    val isEnabled = selectedTooManyBugsReason != null || selectedPrivacyReason != null ||
        selectedReason != null && selectedReason != privacyReason && selectedReason != tooManyBugsReason
    // Example: selectedReason equal to privacyReason with no privacy sub reason gives isEnabled
    // false; picking any privacy sub reason makes it true.
    item {
        ReasonSectionContent(stringResolver, isEnabled, onClick)
    }
}
