/*
 * Wraps a SendbirdException as one kind of SessionRefreshResult.
 */
package app.session

import com.sendbird.android.exception.SendbirdException

internal data class SessionRefreshError(
    val error: SendbirdException
) : SessionRefreshResult()
