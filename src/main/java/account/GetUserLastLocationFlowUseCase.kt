package account

import app.dating.Location
import app.settings.SessionStore
import kotlinx.coroutines.flow.StateFlow

/** The user's last location the backend confirmed (null while none is known), and its changes. */
class GetUserLastLocationFlowUseCase(private val sessionStore: SessionStore) {
    operator fun invoke(): StateFlow<Location?> = sessionStore.locationFlowLazy.value
}
