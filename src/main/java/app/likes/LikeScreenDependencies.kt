/*
 * Bundles the like repository and error tracker used by the like screen.
 */
package app.likes

import app.account.LikeRepository
import app.startup.ErrorTracker

class LikeScreenDependencies(
    val likeRepository: LikeRepository,
    val errorTracker: ErrorTracker
)
