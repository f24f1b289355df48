/*
 * Handles a pointer gesture scope by waiting in PointerUtils.awaitPointerGesture.
 */
package app.flow

import app.dispatch.PointerUtils
import input.PointerGestureScope

class ReadChannelLambda : suspend (PointerGestureScope) -> Unit {

    override suspend fun invoke(scope: PointerGestureScope) {
        PointerUtils.awaitPointerGesture(scope)
    }
}
