package app.session

/** What a session refresh ended with: SessionRefreshSuccess, SessionRefreshError or SessionRevoked. */
sealed class SessionRefreshResult

/** The refresh went through; isRefreshed is false when a later refresh had already renewed the session. */
data class SessionRefreshSuccess(val isRefreshed: Boolean) : SessionRefreshResult()
