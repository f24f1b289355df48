/*
 * Carries the picked report reason; ReportViewModel keeps it for the submit.
 */
package app.report

data class OnReasonSelected(val reason: String)
