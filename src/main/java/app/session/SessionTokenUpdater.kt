/*
 * Runs one session refresh as a Callable and reports the outcome. call first sorts the stored
 * error code into revoked, already refreshed, or needing work. Work means up to three passes, each
 * either asking the app for a new token (requestNewToken) or fetching a new session key
 * (refreshSessionKey, which picks refreshByLogi or refreshByApi). The outcome is always a
 * SessionRefreshSuccess, SessionRefreshError or SessionRevoked, passed to the connection state
 * manager and the session handler while the refresher still has a handler. Shared state lives on
 * the SessionRefresher: authToken, handler and lastRefreshedTs, which a success stamps so that
 * later stale requests are skipped.
 */
package app.session

import app.auth.SessionAuth
import app.bridge.TokenRequester
import app.chat.main.SendbirdChatMain
import app.command.FailedCommand
import app.command.LoginBaseCommand
import app.command.LoginCommand
import app.command.LoginSucceededCommand
import app.command.ReceiveCommand
import app.connection.LogoutReason
import app.queue.RequestQueueImpl
import app.sdk.SdkEntry
import app.sdk.util.ApiHelper
import app.sdk.util.ResponseFailure
import app.sdk.util.ResponseSuccess
import app.util.AppHelpers
import com.bumptech.glide.f_2
import com.sendbird.android.exception.SendbirdConnectionRequiredException
import com.sendbird.android.exception.SendbirdException
import enumutil.EnumLookup
import face.traits.SessionKeyInfo
import sendbird.log.SendbirdLog
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * errorCode is mutable because call rewrites it as the refresh moves between the token request and
 * the key refresh.
 */
internal class SessionTokenUpdater(
  private val refresher: SessionRefresher,
  private var errorCode: Int,
  private val requestTime: Long // Refresh only if the session has not been refreshed since this time.
) : Callable<Any> {

  override fun call(): Any {
    SendbirdLog.debug("update job start")

    // The labelled run lets any branch end the refresh early with return@refresh, while every path
    // still reaches the dispatch below.
    val result: SessionRefreshResult = run refresh@{
      // Revoked codes stop here with no network call; 400310 falls to the generic message.
      if (isRevoked(errorCode)) {
        val errorMessage = when (errorCode) {
          400300 -> "User has been deactivated"
          400301 -> "User is not found"
          else -> "Session token has been revoked"
        }

        SendbirdLog.debug("Revoked error code. $errorCode")
        SessionRevoked(SendbirdException(errorMessage, errorCode))
      } else {
        val lastRefreshedTime = refresher.lastRefreshedTs.get()
        // lastRefreshedTs starts at 0, so the first request always proceeds. Example: requestTime
        // 5000 and lastRefreshedTs 6000 mean another job refreshed after this request was made, so
        // this one returns isRefreshed = false and notifies nobody.
        if (requestTime >= lastRefreshedTime) {
          val token = refresher.authToken
          // With no token there is nothing for the app to renew, so the loop goes straight to a
          // session key refresh.
          if (token == null || token.isEmpty()) {
            SendbirdLog.debug("guest login.")
            errorCode = 400309
          }

          // Each pass handles one step. Example: start at 400302; pass 1 gets a token and switches
          // to 400309; pass 2 sets the new key and breaks with retryCount 2, giving success.
          var retryCount = 0
          while (retryCount < 3) {
            retryCount++
            SendbirdLog.debug("retryCount : $retryCount,  tokenExpired : ${errorCode == 400302}, keyExpired : ${errorCode == 400309}")

            // The log labels 400302 as an expired token: the app is asked for a new one, and a
            // fetch exception ends the refresh as an error instead of retrying.
            if (errorCode == 400302) {
              val newToken = try {
                requestNewToken()
              } catch (e: SendbirdException) {
                SendbirdLog.debug("fetch token exception: $e")
                return@refresh SessionRefreshError(e)
              }
              // A new token from the app: the session key is refreshed with it on the next pass.
              if (!newToken.isNullOrEmpty()) {
                refresher.authToken = newToken
                errorCode = 400309
                continue
              }

              SendbirdLog.logInfoFormat("App declined to refresh the session")
              // A null or empty token means the app refused, which ends the session rather than
              // retrying.
              return@refresh SessionRevoked(
                SendbirdException(
                  message = "App declined to refresh the session",
                  code = 800500
                )
              )
            } else if (errorCode == 400309) {
              // refresh with api or logi
              val finalException: SendbirdException = try {
                // Success needs a non-null key info, a live handler with a session, and
                // setSessionKey returning true; if any of these is missing, the result is error
                // 800502 with no retry.
                val sessionKeyInfo = refreshSessionKey()
                SendbirdLog.debug("refresh done: $sessionKeyInfo")
                if (!(sessionKeyInfo?.let { refresher.handler?.session?.setSessionKey(it) } ?: false)) {
                  val message = "Session refreshed without exception, but failed to refresh with the new key. (Failed to get key or services are empty.)"
                  SendbirdLog.debug(message)

                  return@refresh SessionRefreshError(
                    SendbirdException(
                      message = message,
                      code = 800502
                    )
                  )
                } else {
                  errorCode = 0
                }

                try {
                  // Mark the time when the session has been refreshed.
                  refresher.lastRefreshedTs.set(System.currentTimeMillis())
                  SendbirdLog.logInfoFormat("refreshed on : ${refresher.lastRefreshedTs.get()}")
                  break
                } catch (e: SendbirdException) {
                  e
                }
              } catch (e: SendbirdException) {
                e
              }

              SendbirdLog.debugFormat("refresh exception: $finalException")

              // session refresh errors
              if (finalException.code == 400302 || finalException.code == 400309) {
                // An exception coded 400302 or 400309 switches the next pass to that path, and
                // revoked codes end the session. Any other error leaves errorCode at 400309, so
                // the next pass tries the key again.
                errorCode = finalException.code
              } else if (isRevoked(finalException.code)) {
                SendbirdLog.debug("Invalid token passed on from SessionHandler.onSessionTokenRequired().")
                return@refresh SessionRevoked(finalException)
              }
            }
          }

          // retryCount alone is not enough: a success on the third pass has set errorCode to 0 and
          // must not count as exhausted.
          if (retryCount >= 3 &&
            (errorCode == 400309 || errorCode == 400302)
          ) {
            SendbirdLog.debug("Max retry for updating session key has exceeded.")
            return@refresh SessionRefreshError(
              SendbirdException(
                message = "Max retry for updating session key has exceeded.",
                code = 800502
              )
            )
          }

          SessionRefreshSuccess(isRefreshed = true)
        } else {
          SendbirdLog.debug("already refreshed.")
          SessionRefreshSuccess(isRefreshed = false)
        }
      }
    }

    SendbirdLog.debug("refresh session result: $result")

    // destroy clears handler, so a refresh that finishes afterwards still returns its result but
    // notifies nobody.
    refresher.handler?.let { handler ->
      SendbirdLog.debug("onUpdateSessionTaskFinished: $result")
      when (result) {
        is SessionRefreshSuccess -> {
          // A skipped refresh (isRefreshed false) notifies nobody. The state callback is queued
          // with postAction and reads whichever state is current when it runs.
          if (result.isRefreshed) {
            (handler.agent as? SendbirdChatMain)?.let { chatMain ->
              SendbirdLog.debug("SendbirdChatMain.onSessionRefreshed")
              chatMain.connectionStateManager?.let { manager ->
                manager.postAction { manager.state.get().onSessionRefreshed(manager) }
              }
            }
            ApiHelper.dispatchWithStackTrace(SdkEntry.sessionHandler) { it.onSessionRefreshed() }
          }
        }

        is SessionRefreshError -> {
          (handler.agent as? SendbirdChatMain)?.let { chatMain ->
            SendbirdLog.debug("SendbirdChatMain.onSessionError")
            chatMain.connectionStateManager?.let { manager ->
              SendbirdLog.logVerbose("csm onSessionRefreshError: ${result.error}")
              manager.postAction { manager.state.get().onSessionError(manager, result.error) }
            }
          }
          // Unlike the revoked case, the session handler hears of the error even when the agent is
          // not a SendbirdChatMain.
          ApiHelper.dispatchWithStackTrace(SdkEntry.sessionHandler) { it.onSessionError(result.error) }
        }

        is SessionRevoked -> {
          (handler.agent as? SendbirdChatMain)?.let { chatMain ->
            SendbirdLog.debug("SendbirdChatMain.onSessionClosed")
            // The handler hears of the closed session in the disconnect callback, after the disconnect.
            chatMain.disconnect(LogoutReason.SESSION_TOKEN_REVOKED) {
              ApiHelper.dispatchWithStackTrace(SdkEntry.sessionHandler) { it.onSessionClosed() }
            }
          }
        }
      }
    }

    return result
  }

  @Throws(SendbirdException::class)
  private fun requestNewToken(): String? {
    // The wait is bounded by tokenRequestTimeout. The barrier's executor is shut down in finally
    // on every path.
    // The app's answer comes through the requester, whose latch is the barrier (written in place
    // of the R8 ConnectionCoordinator with LatchTimeout); no handler leaves it unanswered.
    val sessionTokenRequester = TokenRequester()
    val barrier = sessionTokenRequester.latch

    SendbirdLog.debug("request for new token")
    // The app is asked only while the refresher still has a handler, but the request goes to
    // SdkEntry.sessionHandler, not to that handler.
    if (refresher.handler != null) {
      SendbirdLog.debug("fetchNewToken")
      ApiHelper.dispatchWithStackTrace(SdkEntry.sessionHandler) { it.onSessionTokenRequired(sessionTokenRequester) }
    }

    try {
      SendbirdLog.debug("waiting for new token")
      // Waits up to 60 seconds. A timeout becomes 800500 and an interrupt 800502, and call turns
      // either one into SessionRefreshError.
      if (!barrier.await(TOKEN_REQUEST_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
        throw SendbirdException("Timeout on getting new token.", 800500)
      }
    } catch (e: InterruptedException) {
      throw SendbirdException("Interrupted on getting new token.", 800502)
    }

    SendbirdLog.debug("fetch token success : ${sessionTokenRequester.fetched}")
    // A fetched answer with a null or empty token is returned as it is; call reads that as the app
    // declining and ends the session with 800500.
    val token: String? = sessionTokenRequester.token

    // Unless the app answered with a token, this always ends in a 800500 exception.
    if (sessionTokenRequester.fetched) {
      return token
    } else {
      throw SendbirdException("Failed to get access token.", 800500)
    }
  }

  @Throws(SendbirdException::class)
  private fun refreshSessionKey(): SessionKeyInfo? {
    // The LOGI path is taken only while context.reconnecting is true; otherwise the key comes from
    // the API.
    val connected = refresher.context.reconnecting.get()
    SendbirdLog.debug("connected : $connected")

    return if (connected) {
      try {
        refreshByLogi()
      } catch (e: SendbirdException) {
        // Revoked, 400302 and 400309 codes are rethrown so that call can switch paths. Other LOGI
        // failures fall back to one API attempt, whose own exception goes to the caller.
        if (!isRevoked(e.code) && e.code != 400302 && e.code != 400309) {
          SendbirdLog.debug("refreshed by LOGI exception : ${SendbirdLog.stackTraceString(e)}")
          refreshByApi()
        } else {
          throw e
        }
      }
    } else {
      refreshByApi()
    }
  }

  @Throws(SendbirdException::class)
  private fun refreshByApi(): SessionKeyInfo? {
    try {
      SendbirdLog.debug("refreshing by api")

      val context = refresher.context
      val currentUser = context.currentUser
        ?: throw SendbirdConnectionRequiredException(
          "currentUser is not set when trying to refresh the session."
        )

      val handler = refresher.handler
        ?: throw SendbirdException(
          message = "Session refresher has been destroyed.(user logged out)",
          code = 800502
        )

      // The request reuses the services of the current session key, or none. useSecure comes from
      // expiringSession, which the refresher holds at false.
      val command = SessionAuth(
        appId = context.initParams.appId,
        accessToken = refresher.authToken,
        services = handler.session?.sessionKeyInfo?.services ?: emptyList(),
        useSecure = refresher.expiringSession,
        currentUser = currentUser
      )

      val apiResult = (context.requestQueue as RequestQueueImpl).send(command)

      return when (apiResult) {
        is ResponseSuccess -> {
          SendbirdLog.debug("refresh sessionKey by API succeeded")
          val json = apiResult.value!!
          // A response without a key yields null, which call reports as 800502. Service names with
          // no match in EnumLookup are dropped, so an unknown service does not fail the refresh.
          AppHelpers.getStringOrNull(json, "key")
            ?.let { key ->
              SessionKeyInfo(
                key,
                (AppHelpers.getListOrDefault(json, "services", emptyList<String>()) as Iterable<String>)
                  .mapNotNull { EnumLookup.findByValue(it) }
              )
            }
        }

        is ResponseFailure -> {
          SendbirdLog.debug("refresh sessionKey by API failed : $apiResult")
          throw apiResult.exception
        }
      }
    } catch (e: Exception) {
      // Anything that is not a SendbirdException, such as the error from a null value at
      // apiResult.value!!, is wrapped with its message as 800502.
      throw if (e is SendbirdException) e
      else SendbirdException(e.message, 800502)
    }
  }

  @Throws(SendbirdException::class)
  private fun refreshByLogi(): SessionKeyInfo? {
    val authToken = refresher.authToken
    val expiringSession = refresher.expiringSession
    val context = refresher.context

    // The command goes out through the request queue and the callback records the reply; the latch
    // lets this thread block until the reply arrives.
    val logiCommand = LoginCommand(authToken, expiringSession)
    SendbirdLog.debug("logiCommand : $logiCommand")

    var logiResponse: ReceiveCommand? = null
    val logiLatch = CountDownLatch(1)

    (context.requestQueue as RequestQueueImpl).sendCommand(true, logiCommand) { response ->
      logiResponse = (response as? ResponseSuccess<*>)?.value as? ReceiveCommand
      // A failed response still counts down, leaving logiResponse null so that the final throw
      // reports no response. The latch's countDown and await also make the callback's write
      // visible to this thread.
      logiLatch.countDown()
    }

    try {
      // Waits up to 10 seconds; a timeout and an interrupt both become 800502.
      if (!logiLatch.await(SESSION_KEY_REQUEST_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
        throw SendbirdException("Timed out on receiving new session key.", 800502)
      }
    } catch (e: InterruptedException) {
      throw SendbirdException("Interrupted on receiving new session key.", 800502)
    }

    SendbirdLog.debug("logiResponse : $logiResponse")

    (logiResponse as? LoginBaseCommand)?.let { command ->
      return when (command) {
        is LoginSucceededCommand -> {
          val loginInfo = command.loginInfo
          // A login info without a key yields null rather than an exception.
          val key = loginInfo.key ?: return null

          SessionKeyInfo(key, loginInfo.services.toList())
        }

        is FailedCommand -> {
          // A server failure is rethrown so that refreshSessionKey can decide whether to fall back
          // to the API.
          val error = command.exception
          SendbirdLog.debug("received error in LOGI response. $error")
          throw error
        }
        else -> null
      }
    }

    // Reached when the reply is missing or is not a LoginBaseCommand.
    throw SendbirdException("Didn't receive any response on session key.", 800502)
  }

  private companion object {
    // The waits of the SDK's options (tokenRequestTimeout, sessionKeyRequestTimeout), not in the tree.
    const val TOKEN_REQUEST_TIMEOUT_SECONDS = 60L
    const val SESSION_KEY_REQUEST_TIMEOUT_SECONDS = 10L

    /**
     * The error codes that end a session for good (d_2.q, written in place): the user deactivated
     * (400300) or not found (400301), the session token revoked (400310).
     */
    fun isRevoked(code: Int): Boolean = code == 400300 || code == 400301 || code == 400310
  }
}
