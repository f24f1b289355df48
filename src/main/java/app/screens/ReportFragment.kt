package app.screens

import app.report.ReportViewModel

/** The report screen: its view model and the user it reports (ActionLambda kind 7 submits). */
class ReportFragment(val viewModel: ReportViewModel, private val profile: ReportedProfile) {
    fun reportedProfile(): ReportedProfile = profile
}
