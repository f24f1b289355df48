package app.profile

/**
 * Reports the name ShowError rather than the class name.
 */
internal data class ShowReportError(val throwable: Throwable) : PhotoEffect() {
    override fun toString(): String = "ShowError(throwable=$throwable)"
}
