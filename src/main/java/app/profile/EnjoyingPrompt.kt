package app.profile

/** The answers to the review prompt's "Are you enjoying Nymph?" (MainViewModel tracks them). */
object EnjoyingPromptYes : NavigationEvent()

object EnjoyingPromptNo : NavigationEvent()

/** The prompt dismissed without an answer. */
object EnjoyingPromptMaybe : NavigationEvent()
