/*
 * Refresh result meaning the session has ended for good, carrying the error.
 */
package app.session

import com.sendbird.android.exception.SendbirdException

data class SessionRevoked(
  val error: SendbirdException
) : SessionRefreshResult()
