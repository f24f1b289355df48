/*
 * Groups the like repository with the error tracker for code that needs both.
 */
package app.likes

import app.account.LikeRepository
import app.startup.ErrorTracker

class LikeDependencies(
    val likeRepository: LikeRepository,
    val errorTracker: ErrorTracker
)
