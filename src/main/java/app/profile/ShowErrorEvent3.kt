package app.profile

/**
 * An event to show an error message.
 *
 * @param throwable The error that occurred.
 */
data class ShowErrorEvent3(val throwable: Throwable) : StateMarker() {

    /**
     * Drops the Event3 suffix, matching ShowError8's log format.
     */
    override fun toString(): String = "ShowError(throwable=$throwable)"
}
