package app.profile

data class ShowThrowable2(
    val throwable: Throwable
) : ProfileAction() {
    /**
     * Logs show the label ShowError, not the class name.
     */
    override fun toString(): String = "ShowError(throwable=$throwable)"
}
