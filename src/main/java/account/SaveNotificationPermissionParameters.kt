/*
 * Holds whether notification permission is granted, for UpdateUserNotificationPermissionUseCase to
 * store.
 */
package account

data class SaveNotificationPermissionParameters(val isGranted: Boolean)
