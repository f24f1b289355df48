package app.profile

data class InitializeUserProfile(val userId: String) : ReportEvent() {
    /**
     * Logs read "Initialize(userId=…)", not the class name.
     */
    override fun toString(): String = "Initialize(userId=$userId)"
}
