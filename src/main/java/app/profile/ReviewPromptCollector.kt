package app.profile

/**
 * Does nothing when showPrompt is false.
 */
internal suspend fun MainViewModel.collectReviewPrompt(showPrompt: Boolean) {
	if (showPrompt) {
		commonTracker.trackEvent("show_review_prompt", emptyMap())
		eventFlow.emit(ShowRatingDialog.INSTANCE)
	}
}
