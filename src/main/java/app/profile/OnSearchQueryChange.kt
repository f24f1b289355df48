/*
 * Carries the new search query text as a BaseChannelCompanion subclass.
 */
package app.profile

data class OnSearchQueryChange(val query: String) : BaseChannelCompanion()
