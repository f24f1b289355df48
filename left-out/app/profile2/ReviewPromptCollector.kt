package app.profile2

import app.tracking2.MixpanelAnalyticsTracker

/**
 * Does nothing when give is false; the cast throws for any other tracker type.
 */
private suspend fun MainViewModel.collectReviewPrompt(give: Boolean) {
	if (give) {
		(commonTracker as MixpanelAnalyticsTracker).mixPanel.trackEvent("show_review_prompt", emptyMap())
		eventFlow.emit(ShowRatingDialog)
	}
}
