package app.screens

/** The user a report is about. */
class ReportedProfile(private val userId: String) {
    fun userId(): String = userId
}
