package app.norvenex

/** Saves the selected dating intentions. */
object SaveDatingIntentionsAction : DatingIntentionAction()
