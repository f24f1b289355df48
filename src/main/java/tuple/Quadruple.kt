package tuple

/** Four values (a message collection's upsert result: source, added, updated, deleted). */
data class Quadruple<out A, out B, out C, out D>(val first: A, val second: B, val third: C, val fourth: D)
