package app.compose

/** An age range from the slider kept within 18..100 with its ends in order. */
fun IntRange.normalizeRange(): IntRange {
    val low = minOf(first, last).coerceIn(18, 100)
    val high = maxOf(first, last).coerceIn(low, 100)
    return low..high
}
