package app.swipe

/** Swipes made and swipes left, as the backend last reported them. */
data class FetchResult(val swipeCount: Int, val remainingSwipeCount: Int)
