package app.deals

data class ShowSexualityError(val throwable: Throwable) : DealsEffect() {
    /**
     * Prints as ShowError rather than the class name, like ShowRolePreferenceError.
     */
    override fun toString(): String = "ShowError(throwable=$throwable)"
}
