/*
 * Wraps a response body in one of two modes chosen by the constructor. Mode 0 counts bytes read
 * through a tracker and attribute set. Mode 1 serves one buffered source built once over the
 * delegate's source. Length and content type come from the delegate in both modes.
 */
package app.net.trace

import app.sink.BufferedSource
import attributes.AttributeSet2
import attributes.Attributes
import counter.ByteCounter
import http.MediaType
import http.ResponseBodyBase
import app.command.toBufferedSource
import metrics.Tracker
import stream.ResponseBodySource

class CountingResponseBody: ResponseBodyBase{

    val mMode: Int
    val delegate: ResponseBodyBase
    /**
     * Holds a Tracker in mode 0 and a BufferedSource in mode 1, and source() casts it by mode.
     */
    val mTracker: Any?
    var mAttributeSet2: Any? = null

    constructor(delegate: ResponseBodyBase, counter: ByteCounter, attributes: Attributes) : super() {
        mMode = 0
        this.delegate = delegate
        mTracker = counter
        mAttributeSet2 = attributes
    }

    // mode 1: the buffered source is created once and handed out on every call
    constructor(delegate: ResponseBodyBase) : super() {
        mMode = 1
        this.delegate = delegate
        mTracker = ResponseBodySource(this, delegate.source()).toBufferedSource()
    }


    override fun contentLength(): Long {
        return when (mMode) {
            0 -> delegate.contentLength()
            else -> delegate.contentLength()
        }
    }


    override fun contentType(): MediaType? {
        return when (mMode) {
            0 -> delegate.contentType()
            else -> delegate.contentType()
        }
    }


    override fun close() {
        when (mMode) {
            // Mode 1 closes the delegate directly, while mode 0 leaves closing to the base class.
            1 -> delegate.close()
            else -> super.close()
        }
    }


    override fun source(): BufferedSource {
        return when (mMode) {
            // Builds a new counting wrapper over the delegate's source on every call.
            0 -> CountingSourceWrapper(delegate.source(), mTracker as Tracker, mAttributeSet2 as AttributeSet2).toBufferedSource()
            else -> {
                mTracker as BufferedSource
            }
        }
    }

}
