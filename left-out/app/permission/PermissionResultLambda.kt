/*
 * Routes a permission result to one of two callbacks. Variant 0 expects a single PermissionAction,
 * and any other variant expects a map of outcomes.
 */
package app.permission

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

// Lambda wrapper for onResult
class PermissionResultLambda(
    private val onGranted: () -> Unit,
    private val onDenied: () -> Unit,
    private val variant: Int
) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(result: Any?) {
        when (variant) {
            0 -> {
                // Anything that is not a PermissionAction throws ClassCastException here. A
                // PermissionAction that is neither granted nor denied calls no callback.
                val permissionAction = result as PermissionAction
                if (permissionAction is PermissionGranted) {
                    onGranted()
                } else if (permissionAction is PermissionDenied) {
                    onDenied()
                }
            }
            else -> {
                // The values must be Booleans or the cast throws. An empty map passes all(), so it
                // counts as granted.
                val permissionsMap = result as Map<*, *>
                // Granted only when every requested permission was granted
                if (permissionsMap.values.all { it as Boolean }) onGranted() else onDenied()
            }
        }
    }
}
