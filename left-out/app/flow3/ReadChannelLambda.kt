package app.flow3

import app.dispatch4.PointerUtils
import input.PointerGestureScope

/**
 * Passes the pointer scope unchanged to PointerUtils.awaitPointerGesture.
 */
class ReadChannelLambda : suspend (PointerGestureScope) -> Unit {

    override suspend fun invoke(scope: PointerGestureScope) {
        PointerUtils.awaitPointerGesture(scope)
    }
}
