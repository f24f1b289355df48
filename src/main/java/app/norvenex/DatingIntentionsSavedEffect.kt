package app.norvenex

/** The save of the dating intentions ended. */
object DatingIntentionsSavedEffect : DatingIntentionEffect()
