/*
 * Nothing happens for a null state. Otherwise a Dismissed result reports PermissionDenied,
 * ActionPerformed relaunches the request through launcher, and any other result does nothing.
 */
package app.permission

// Shows a snackbar offering to request the permission again
suspend fun grantAccess(
    permissionState: b1.k5_2?,
    message: String,
    onResult: (Any?) -> Unit,
    launcher: d.k_2,
    permission: String
) {
    if (permissionState == null) return
    val result = permissionState.b.a(
        message,
        "Grant Access",
        b1.w6_2.Long
    )
    when (result) {
        b1.q7_2.Dismissed -> onResult(PermissionDenied)
        b1.q7_2.ActionPerformed -> launcher.a(permission)
        else -> Unit
    }
}
