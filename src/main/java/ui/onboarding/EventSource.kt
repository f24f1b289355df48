package ui.onboarding

/** A photo of the onboarding photo step: a local file or an already uploaded picture. */
abstract class EventSource {
    abstract val key: String
}
