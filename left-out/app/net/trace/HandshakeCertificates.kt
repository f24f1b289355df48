/*
 * When invoked, returns a TLS-connect-end message for kind 0, or the handshake certificates as an
 * X509Certificate list for any other kind.
 */
package app.net.trace

import java.security.cert.X509Certificate
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import http.Handshake

class HandshakeCertificates(val handshake: Handshake, val kind: Int) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        var value: Any = when (kind) {
            0 -> {
                "TLS connect end: handshake=$handshake"
            }
            else -> {
                // Each cast throws ClassCastException on a non-X.509 certificate.
                handshake.certificates().map { certificate ->
                    certificate as X509Certificate
                }
                    .run { this }

            }
        }
        return value
    }
}
