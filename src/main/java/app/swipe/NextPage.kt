/*
 * Pairs one fetched page of untyped users with its swipe counter, held as a FetchResult.
 */
package app.swipe

data class NextPage(
    val users: List<*>,
    val swipeCounter: FetchResult,
)
