package tracking

import co.touchlab.kermit.Logger
import com.datadog.android.Datadog

/**
 * [identify] and [clear] become [events]; NymphApplication routes them back into [onEvent], which
 * sets or clears the user on Datadog (when it runs) and keeps [userId].
 */
class UserTrackerImpl : UserTracker {

    val events = EventListeners<UserEvent>()

    @Volatile
    var userId: String? = null
        private set

    override fun identify(userId: String) = events.emit(UserEvent.SignedIn(userId))

    override fun clear() = events.emit(UserEvent.SignedOut)

    fun onEvent(event: UserEvent) {
        when (event) {
            is UserEvent.SignedIn -> userId = event.userId
            UserEvent.SignedOut -> userId = null
        }
        Logger.d("UserTracker: user ${userId ?: "<none>"}")
        if (Datadog.isInitialized()) {
            userId?.let { Datadog.setUserInfo(id = it) } ?: Datadog.clearUserInfo()
        }
    }
}
