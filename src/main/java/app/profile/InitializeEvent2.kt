package app.profile

data class InitializeEvent2(val userId: String) : ReportEvent() {
    /**
     * Logs read "Initialize(userId=…)", without the class name's trailing 2.
     */
    override fun toString(): String = "Initialize(userId=$userId)"
}
