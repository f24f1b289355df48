package app.chat

data class ShowErrorEffect(val throwable: Throwable) : ChatEffect() {
    /**
     * The printed name is ShowError even though the class is ShowErrorEffect.
     */
    override fun toString(): String = "ShowError(throwable=$throwable)"
}
