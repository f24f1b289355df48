/*
 * Adapts FrameRenderer.PermissionContent to a two-argument function of a composer and changed
 * flags. The state and both callbacks are captured, so a caller holding only a composer can render
 * it.
 */
package app.permission

import app.ui.compose.FrameRenderer
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

// Lambda wrapper for composable content
class PermissionContentLambda(
    private val permissionState: b1.k5_2,
    private val onGranted: () -> Unit,
    private val onDenied: () -> Unit,
    private val changed: Int,
    private val variant: Int
) : Lambda<Unit>(2), Function2<h1.j_2, Int, Unit> {
    /**
     * changedFlags is ignored. The stored changed value gets bit 0 set (4 becomes 5) and passes
     * through pf.h_2.t before reaching the renderer.
     */
    override fun invoke(composer: h1.j_2, changedFlags: Int) {
        // Both variants render the same content
        when (variant) {
            0 -> FrameRenderer.PermissionContent(
                permissionState,
                onGranted,
                onDenied,
                composer,
                pf.h_2.t(changed or 1)
            )
            else -> FrameRenderer.PermissionContent(
                permissionState,
                onGranted,
                onDenied,
                composer,
                pf.h_2.t(changed or 1)
            )
        }
    }
}
