package app.profile

/**
 * Reports the name ShowError rather than the generated ShowError2 form.
 */
internal data class ShowError2(val throwable: Throwable) : PhotoEffect() {
    override fun toString(): String = "ShowError(throwable=$throwable)"
}
