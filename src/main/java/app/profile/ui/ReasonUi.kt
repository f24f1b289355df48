/*
 * Holds nullable reason choices and feedback texts for the general, too-many-bugs, privacy and
 * missing-feature cases; every field defaults to null, so ReasonUi() starts empty.
 */
package app.profile.ui

data class ReasonUi(
    val selectedReason: String? = null,
    val selectedTooManyBugsReason: String? = null,
    val selectedPrivacyReason: String? = null,
    val feedbackDescription: String? = null,
    val tooManyBugsFeedbackDescription: String? = null,
    val privacyFeedbackDescription: String? = null,
    val missingPrivacyFeatureReason: String? = null,
    val missingFeatureReason: String? = null,
)
