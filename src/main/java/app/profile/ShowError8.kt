package app.profile

/**
 * An event carrying an error to be shown.
 *
 * @param throwable The error that was caught.
 */
data class ShowError8(val throwable: Throwable) : AbstractMarker2() {

    /**
     * Omits the 8 suffix, so logs read as ShowError(...).
     */
    override fun toString(): String = "ShowError(throwable=$throwable)"
}
