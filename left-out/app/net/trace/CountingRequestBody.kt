/*
 * Wraps a request body so that upload bytes pass through a counting sink bound to a tracker and
 * attribute set. Length, content type, one-shot and duplex flags are forwarded unchanged from the
 * wrapped body.
 */
package app.net.trace

import app.sink.BufferedSink
import attributes.AttributeSet2
import attributes.Attributes
import counter.ByteCounter
import http.MediaType
import http.RequestBodyBase
import app.command.toBufferedSink
import metrics.Tracker

class CountingRequestBody(delegate: RequestBodyBase, counter: ByteCounter, attributes: Attributes)
: RequestBodyBase() {

    val delegate: RequestBodyBase = delegate
    val counter: Tracker = counter
    val attributes: AttributeSet2 = attributes

    override fun contentLength(): Long = delegate.contentLength()

    /** Returns the Content-Type header for this body.  */
    override fun contentType(): MediaType? = delegate.contentType()

    override fun isOneShot(): Boolean = delegate.isOneShot()

    override val isDuplex: Boolean get() = delegate.isDuplex

    override fun writeTo(sink: BufferedSink) {
        // A new counting wrapper is built on each writeTo call, and the delegate writes into it
        // instead of into sink.
        val countingSink = CountingSinkWrapper(sink, counter, attributes).toBufferedSink()
        delegate.writeTo(countingSink)

        // push what is still buffered through the counting sink unless it was closed
        if (!countingSink.closed) {
            countingSink.emit()
        }
    }
}
