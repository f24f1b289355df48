package app.entity

/** Which role a stored user row has: the signed-in user or someone else seen in the app. */
enum class CurrentUserKind { CURRENT_USER, OTHER_USER }
