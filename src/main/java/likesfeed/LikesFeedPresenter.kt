package likesfeed

import app.analytics.AnalyticsTracker
import app.likes.LoadLikesUseCase
import app.likes.GetMatchedUsersUseCase
import likesmapping.LikeItemMapper

/** Built by ServiceDefinitions.likesFeedPresenterFactory; nothing calls a member of it. */
class LikesFeedPresenter(
    private val loadLikesUseCase: LoadLikesUseCase,
    private val getMatchedUsersUseCase: GetMatchedUsersUseCase,
    private val likeItemMapper: LikeItemMapper,
    private val analyticsTracker: AnalyticsTracker,
)
