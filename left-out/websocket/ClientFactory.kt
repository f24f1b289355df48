/*
 * Builds one of two objects on demand, chosen by kind. Kind 0 gives an HttpClient with the connect
 * timeout from the connection manager's options and a zero read timeout. Any other kind gives a
 * Pinger driven by the state machine's ping interval and pong timeout. The result is typed Any, so
 * callers must cast it to the type their kind produces.
 */
package websocket

import httpclient.HttpClient
import httpclient.HttpClientBuilder
import app.socket.Pinger
import socket.SdkProxySelector
import app.sync.SyncActionHandler
import util.Durations
import java.util.concurrent.TimeUnit

class ClientFactory(
    private val client: WebSocketClient,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                return HttpClientBuilder().apply {
                    connectTimeout = Durations.checkDuration(
                        TimeUnit.SECONDS,
                        client.connectionManager.options.connectTimeoutSeconds
                    )
                    readTimeout = Durations.checkDuration(
                        TimeUnit.MILLISECONDS,
                        0L
                    )
                    SdkProxySelector(1).let {
                        // A differing proxy selector clears routeCache so that routes cached under
                        // the previous selector are not reused.
                        if (it != proxySelector) routeCache = null
                        proxySelector = it
                    }
                }.let { HttpClient(it) }
            }

            else -> {
                return client.connectionManager.let {
                    Pinger(
                        it,
                        it.stateMachine.pingInterval,
                        it.stateMachine.pongTimeout,
                        client::send,
                        SyncActionHandler(client, 8)
                    )
                }
            }
        }
    }
}
