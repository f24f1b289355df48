package app.partner

/** [force]: read the own user from the server even when one is stored. */
data class CurrentUserParameters(val force: Boolean)
