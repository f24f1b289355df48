package app.norvenex

/** One-off effects of the dating intention screen. */
abstract class DatingIntentionEffect
