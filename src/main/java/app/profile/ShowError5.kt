package app.profile

/**
 * Data class equality compares throwables with their own equals.
 */
data class ShowError5(val throwable: Throwable): ScreenEvent()
