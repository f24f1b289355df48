package app.norvenex

/** What the dating intention screen sends its view model. */
abstract class DatingIntentionAction
