/*
 * Bundles the search repository and error tracker for injection as one object.
 */
package app.partner

import app.account.SearchRepository
import app.startup.ErrorTracker
import javax.inject.Inject

internal class SearchDependencies @Inject constructor(
    val searchRepository: SearchRepository,
    val errorTracker: ErrorTracker
)
