/*
 * Command carrying new search query text for the deals screen.
 */
package app.deals

data class OnSearchQueryChange(val query: String) : DealsCommand()
