package app.profile2

/**
 * Data class equality compares throwables with their own equals.
 */
data class ShowError(val throwable: Throwable): ScreenEvent()
