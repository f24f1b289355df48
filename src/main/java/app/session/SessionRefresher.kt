/*
 * Holds what session refresh jobs share: the auth token, the handler that receives results, a
 * single-thread executor and the time of the last successful refresh, which SessionTokenUpdater
 * reads and stamps.
 */
package app.session

import app.chat.main.ConnectionManager
import app.executors.CancelableExecutors
import com.bumptech.glide.f_2
import sendbird.log.SendbirdLog
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

internal class SessionRefresher(
  internal val context: ConnectionManager,
  var authToken: String?,
  var handler: SessionManagerImpl?,
) {
  val expiringSession = false
  val executor = CancelableExecutors.newSingleThread("sr_stq")
  val lastRefreshedTs = AtomicLong(0L)

  /**
   * The handler is cleared first, so a job that is still running finishes without callbacks. The
   * slower path waits at most 100 ms and only logs a timeout or an interrupt.
   */
  fun destroy(fast: Boolean) {
    SendbirdLog.debug("destroy session refresher($fast)")
    handler = null
    executor.cancelAll(fast)

    if (fast) {
      f_2.shutdownNow(executor)
    } else {
      executor.shutdown()
      try {
        if (!executor.awaitTermination(100, TimeUnit.MILLISECONDS)) {
          SendbirdLog.debugFormat("Timeout elapsed before termination. timeout: 100 ms")
        }
      } catch (e: InterruptedException) {
        SendbirdLog.logThrowable(sendbird.log.LogCategory.DEFAULT, e)
      }
    }
  }

  override fun toString(): String {
    return "SessionRefresher(" +
      "hasAuthToken=${authToken.isNullOrEmpty().not()}, " +
      "expiringSession=$expiringSession, " +
      "lastRefreshedTs=$lastRefreshedTs" +
      ")"
  }
}
