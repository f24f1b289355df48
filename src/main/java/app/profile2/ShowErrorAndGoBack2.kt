package app.profile2

/**
 * Carries the failure; equal when the wrapped throwables are equal.
 */
data class ShowErrorAndGoBack(val throwable: Throwable): ScreenEvent()
