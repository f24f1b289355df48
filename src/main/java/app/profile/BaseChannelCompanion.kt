package app.profile

/**
 * Base of the desires selection screen's events (MyLikesViewModel): desire picked, search query
 * changed, dismiss and send.
 */
abstract class BaseChannelCompanion

/** MyLikesViewModel's event that saving the selected desires ended (sent on success and failure). */
object DesiresSaved
