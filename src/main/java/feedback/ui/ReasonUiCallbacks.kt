/*
 * Bundles the eight text callbacks the reason screen passes down; ReasonListContent routes each
 * one to an option list or a description field.
 */
package feedback.ui

data class ReasonUiCallbacks(
    val onReasonSelected: (String) -> Unit,
    val onPrivacyReasonSelected: (String) -> Unit,
    val onTooManyBugsReasonSelected: (String) -> Unit,
    val onFeedbackDescriptionChange: (String) -> Unit,
    val onPrivacyFeedbackDescriptionChange: (String) -> Unit,
    val onTooManyBugsFeedbackDescriptionChange: (String) -> Unit,
    val onMissingPrivacyFeatureChange: (String) -> Unit,
    val onMissingFeatureChange: (String) -> Unit
)
