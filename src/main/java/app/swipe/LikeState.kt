package app.swipe

/** How another user stands towards the signed-in user in the likes and matches lists. */
enum class LikeState { liked, superliked, matched, unknown }
