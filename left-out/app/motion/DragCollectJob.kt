/*
 * Builds four collectors from the given scope and callbacks, bundles them in a ChatUiState, and
 * passes that bundle with this CameraSession to d0_2.R. onDragStop reaches both ApiClientFactory
 * and ResetLauncher. state reaches ApiClientFactory and ComposeLambda. callback reaches only
 * ComposeLambda.
 */
package app.motion

import app.handler.ApiClientFactory
import app.input.CameraSession
import app.ui.lambda.ChatUiState
import app.ui.lambda.ComposeLambda
import io.ktor.utils.io.d0_2
import kotlinx.coroutines.CoroutineScope

internal suspend fun CameraSession.collectDragEvents(
    scope: CoroutineScope,
    onDragStart: Function3<Any?, Any?, Any?, Any?>,
    onDragStop: Function3<Any?, Any?, Any?, Any?>,
    state: RefResolver,
    callback: DragState,
) {
    val initialLaunchOffsetCollector = LaunchOffsetCollector(scope = scope, onDragStart)
    val velocityCollector = ApiClientFactory(
        scope = scope, onCloseClick = onDragStop, action = state
    )
    val resetLauncher = ResetLauncher(scope = scope, onDragStop = onDragStop)
    val canSwipeCollector = ComposeLambda(
        scope = scope, action = state, callback = callback
    )

    // The bundle order differs from construction order, with ApiClientFactory placed last.
    d0_2.R(
        this,
        ChatUiState(
            initialLaunchOffsetCollector,
            canSwipeCollector,
            resetLauncher,
            velocityCollector,
        )
    )
}
