/*
 * Answers whether a runtime permission is granted right now, through the app context, and keeps a
 * per-permission state string that callers set and read back under the object's lock.
 */
package com.syvinor.shake.internal

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** Runtime permissions the SDK asks for, and what became of each request. */
object PermissionHelper {
    private val states = HashMap<String, String>()

    @JvmStatic
    fun isGranted(permission: String): Boolean {
        // With no app context yet, every permission reads as not granted.
        val context = AppContextProvider.getContext() ?: return false
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    @Synchronized
    fun setPermissionState(permission: String, state: String) {
        states[permission] = state
    }

    @JvmStatic
    @Synchronized
    fun getPermissionState(permission: String): String? = states[permission]
}
