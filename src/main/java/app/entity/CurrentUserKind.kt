package app.entity

/**
 * Which role a stored user row has: the signed-in user or someone else seen in the app; for the
 * deck and the likes lists, a user to swipe, one who liked (or mega-liked) the signed-in user, or a
 * match. One user may have several rows, one per role.
 */
enum class CurrentUserKind { CURRENT_USER, OTHER_USER, MATCHING_USER, LIKED_YOU_USER, SUPER_LIKED_YOU_USER, MATCHED_USER }
