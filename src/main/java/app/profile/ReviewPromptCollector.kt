package app.profile

/**
 * Does nothing when give is false.
 */
internal suspend fun MainViewModel.collectReviewPrompt(give: Boolean) {
	if (give) {
		commonTracker.trackEvent("show_review_prompt", emptyMap())
		eventFlow.emit(ShowRatingDialog.INSTANCE)
	}
}
