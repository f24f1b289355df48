/*
 * Reads device, OS, screen, network, memory, disk and permission facts through getters that query
 * the platform on each access, so nothing is cached. Network type comes from the active network's
 * capabilities, and permission states come from the package manager's request flags. Failures fall
 * back to "unknown" or an empty list rather than throwing. Memory and disk getters share MB and
 * use integer division, which drops any remainder.
 */
package com.syvinor.shake.internal.domain.models.deviceinfo

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Environment
import android.os.StatFs
import com.syvinor.shake.internal.domain.models.Permission
import java.util.Locale

/**
 * The device as a crash report describes it, read when asked (so a report made later sees the
 * values of that moment). Memory and disk values are in MB.
 */
class DeviceInfo(private val context: Context) {
    val packageName: String get() = context.packageName
    val device: String get() = Build.MANUFACTURER + " " + Build.MODEL
    val locale: String get() = Locale.getDefault().toString()

    /**
     * Renames the JVM getter from getOsVersion to getOSVersion, so Java callers see that name.
     */
    @get:JvmName("getOSVersion")
    val osVersion: String get() = "Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")"

    val screenWidth: Int get() = context.resources.displayMetrics.widthPixels
    val screenHeight: Int get() = context.resources.displayMetrics.heightPixels

    /** "wifi", "cellular", "ethernet", "other", or "none" without a connection. */
    val networkType: String
        get() = try {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // A null capabilities result maps to "none"; any exception thrown here, such as a
            // SecurityException without network-state permission, gives "unknown".
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
            when {
                capabilities == null -> "none"
                // Order matters: a network with several transports reports the first match in the
                // order wifi, cellular, ethernet.
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
                else -> "other"
            }
        } catch (e: Exception) {
            "unknown"
        }

    /**
     * Builds a fresh MemoryInfo on each access; usedMemory reads it once through let, so its total
     * and available values come from the same snapshot.
     */
    private val memoryInfo: ActivityManager.MemoryInfo
        get() = ActivityManager.MemoryInfo().also {
            (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(it)
        }

    /**
     * Truncates: 1,572,864 bytes (1.5 MB) gives 1.
     */
    val availableMemory: Long get() = memoryInfo.availMem / MB
    val usedMemory: Long get() = memoryInfo.let { (it.totalMem - it.availMem) / MB }

    /**
     * Re-created on each access; usedDiskSpace reads it once so both byte counts come from one
     * snapshot.
     */
    private val dataFs: StatFs get() = StatFs(Environment.getDataDirectory().path)

    val availableDiskSpace: Long get() = dataFs.availableBytes / MB
    val usedDiskSpace: Long get() = dataFs.let { (it.totalBytes - it.availableBytes) / MB }

    /** The heap this process uses now. */
    val appUsedMemory: Long get() = Runtime.getRuntime().let { (it.totalMemory() - it.freeMemory()) / MB }

    /** Each permission of the manifest with its state. */
    val permissions: List<Permission>
        get() {
            // A missing package yields an empty list instead of an exception.
            val info: PackageInfo = try {
                context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
            } catch (e: PackageManager.NameNotFoundException) {
                return emptyList()
            }
            // requestedPermissions is null when the manifest requests none.
            val names = info.requestedPermissions ?: return emptyList()
            val flags = info.requestedPermissionsFlags
            // Flags are matched to names by index, and the GRANTED bit decides the state; null
            // flags make every entry "denied".
            return names.mapIndexed { i, name ->
                val granted = flags != null && flags[i] and PackageInfo.REQUESTED_PERMISSION_GRANTED != 0
                Permission(name, if (granted) "granted" else "denied")
            }
        }

    private companion object {
        /**
         * 1,048,576 bytes.
         */
        const val MB = 1024L * 1024L
    }
}
