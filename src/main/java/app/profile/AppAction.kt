package app.profile

/** What the discovery settings screen (SearchSettingsViewModel) sends its view model. */
abstract class AppAction

/**
 * The settings screen's inputs that carry a value and have no first-commit class of their own (the
 * others, e.g. OnDeleteReasonSelected, are top-level in app/profile2; ClickEvent holds the plain clicks).
 */
sealed class SearchSettingsScreenEvent : AppAction() {
    data class OnAgeRangeChangeAction(val range: IntRange) : SearchSettingsScreenEvent()
    data class OnMaxDistanceDealBreakerCheckedChange(val isChecked: Boolean) : SearchSettingsScreenEvent()
    data class OnPrivacyFeedbackDescriptionChanged(val feedback: String) : SearchSettingsScreenEvent()
}

/** One-off outcomes of the discovery settings screen, and the survey's missing-feature texts it is sent. */
sealed class FeedbackEvent : AppAction() {
    sealed class EnterPinState : FeedbackEvent() {
        /** Saved (or nothing to save): the screen closes. */
        object Idle : EnterPinState()
        data class ShowErrorAndGoBack(val throwable: Throwable) : EnterPinState()
        /** Logged out or deleted: the app returns to the welcome screen. */
        object NoopEvent : EnterPinState()
        data class ShowErrorState(val throwable: Throwable) : EnterPinState()
        /** The account is paused now. */
        object PurchaseRetry : EnterPinState()
        /** The account runs again. */
        object PurchaseSuccess : EnterPinState()
    }
}
