/*
 * Bounds captured request and response bodies in place before they are kept. Each non-null body is
 * first cut to a per-direction limit by TextTruncator. If BinaryDataDetector then reports that the
 * body is not plain text, it is replaced wholesale by a fixed marker. Null bodies are left
 * untouched.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.NetworkRequest

internal class NetworkBodyTrimmer {
    companion object {
        /**
         * The limits are 100 × 1024 for requests and 1024 × 1024 for responses. Each is passed to
         * TextTruncator.truncate as the maximum, so responses may be ten times longer.
         */
        private const val LIMIT_REQUEST_BODY = 102400
        private const val LIMIT_RESPONSE_BODY = 1048576

        private const val DATA_REPLACEMENT_VALUE = "Binary data"
    }

    /**
     * Both truncations run before both binary checks, so the detector only ever inspects the
     * already shortened text.
     */
    fun sanitizeBodies(networkRequest: NetworkRequest) {
        truncateRequestBody(networkRequest)
        truncateResponseBody(networkRequest)
        replaceBinaryRequestBody(networkRequest)
        replaceBinaryResponseBody(networkRequest)
    }

    private fun replaceBinaryRequestBody(networkRequest: NetworkRequest) {
        networkRequest.requestBody?.let {
            if (!BinaryDataDetector.isPlainText(it)) {
                networkRequest.requestBody = DATA_REPLACEMENT_VALUE
            }
        }
    }

    private fun truncateRequestBody(networkRequest: NetworkRequest) {
        networkRequest.requestBody?.let {
            networkRequest.requestBody = TextTruncator.truncate(it, LIMIT_REQUEST_BODY)
        }
    }

    private fun replaceBinaryResponseBody(networkRequest: NetworkRequest) {
        networkRequest.responseBody?.let {
            if (!BinaryDataDetector.isPlainText(it)) {
                networkRequest.responseBody = DATA_REPLACEMENT_VALUE
            }
        }
    }

    private fun truncateResponseBody(networkRequest: NetworkRequest) {
        networkRequest.responseBody?.let {
            networkRequest.responseBody =
                TextTruncator.truncate(it, LIMIT_RESPONSE_BODY)
        }
    }
}
