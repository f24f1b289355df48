/*
 * Wraps FrameRenderer.PermissionRequest as a function of a composer and changed flags. It captures
 * the context, permission name, message, state and result callback, so a caller holding only a
 * composer can render it.
 */
package app.permission

import android.content.Context
import app.ui.compose.FrameRenderer
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

// Lambda wrapper for permission request composition
class PermissionRequestLambda(
    private val context: Context,
    private val permission: String,
    private val message: String,
    private val permissionState: b1.k5_2,
    private val onResult: (Any?) -> Unit,
    private val changed: Int,
    private val variant: Int
) : Lambda<Unit>(2), Function2<h1.j_2, Int, Unit> {
    /**
     * changedFlags goes unused. The stored changed value gets bit 0 set (6 becomes 7) and passes
     * through pf.h_2.t, and variant does not change what is called.
     */
    override fun invoke(composer: h1.j_2, changedFlags: Int) {
        // Both variants render the same content
        when (variant) {
            0 -> FrameRenderer.PermissionRequest(
                context,
                permission,
                message,
                permissionState,
                onResult,
                composer,
                pf.h_2.t(changed or 1)
            )
            else -> FrameRenderer.PermissionRequest(
                context,
                permission,
                message,
                permissionState,
                onResult,
                composer,
                pf.h_2.t(changed or 1)
            )
        }
    }
}
