package app.chat

data class ShowError2(val throwable: Throwable) : ChatEffect() {
    /**
     * The printed name is ShowError even though the class is ShowError2.
     */
    override fun toString(): String = "ShowError(throwable=$throwable)"
}
