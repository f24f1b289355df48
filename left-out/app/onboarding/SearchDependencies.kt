/*
 * Holds a search repository and an error tracker together so both can be passed as one constructor
 * argument.
 */
package app.onboarding

import app.account.SearchRepository
import app.startup.ErrorTracker

class SearchDependencies(
    val searchRepository: SearchRepository,
    val errorTracker: ErrorTracker
)
