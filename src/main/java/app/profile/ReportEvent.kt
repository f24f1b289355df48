package app.profile

/** Base of the other-user profile's and the edit-profile screen's close/report events. */
abstract class ReportEvent
