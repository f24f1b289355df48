/*
 * Builds a connection log message lazily, when invoked, from the address, proxy and protocol.
 */
package app.net.trace

import java.net.InetSocketAddress
import java.net.Proxy
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import http.Protocol

class ConnectEvent(val address: InetSocketAddress, val proxy: Proxy, val protocol: Protocol?, val kind: Int) :
    Lambda<String>(0), Function0<String> {
    override fun invoke(): String = describe()

    /**
     * Only kind 0 gives the success wording; every other kind, negatives included, gives the
     * failure text.
     */
    private fun describe(): String = when (kind) {
        0 -> "connection established: addr=$address; proxy=$proxy; protocol=$protocol"
        else -> "connect failed: addr=$address; proxy=$proxy; protocol=$protocol"
    }
}
