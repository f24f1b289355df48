/*
 * Groups the like-filter editor and error tracker in one holder.
 */
package app.likefilter

import app.account.LikeFiltersEditor
import app.startup.ErrorTracker

class LikeFiltersDependencies(
    val likeFiltersRepository: LikeFiltersEditor,
    val errorTracker: ErrorTracker
)
