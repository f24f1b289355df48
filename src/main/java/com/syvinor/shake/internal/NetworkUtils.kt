/*
 * Network helpers that classify the active connection through ConnectivityManager, join
 * multi-valued headers into single comma-separated strings, register a connectivity broadcast
 * receiver, and wrap a file as a multipart form part for upload.
 */
package com.syvinor.shake.internal

import android.annotation.SuppressLint
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

internal object NetworkUtils {

    // 0 = no connection, 1 = Wi-Fi, 2 = mobile
    @SuppressLint("MissingPermission")
    fun getConnectionType(context: Context): Int {
        // Stays 0 when there is no active network or when its type is anything other than Wi-Fi or
        // mobile.
        var connectionType = 0
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo

        if (networkInfo != null) {
            if (networkInfo.type == ConnectivityManager.TYPE_WIFI) {
                connectionType = 1
            } else if (networkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                connectionType = 2
            }
        }

        return connectionType
    }

    @JvmStatic
    @SuppressLint("MissingPermission")
    fun getConnectionTypeIndex(context: Context): Int {
        // Values 0 to 2 map to themselves; any other value becomes 3.
        val connectionType = getConnectionType(context)

        val connectionTypeIndex = when (connectionType) {
            0 -> 0
            1 -> 1
            2 -> 2
            else -> 3
        }
        return connectionTypeIndex
    }

    @JvmStatic
    fun flattenHeaders(headers: Map<String, List<String>>): Map<String, String> {
        val headersFlat: MutableMap<String, String> = HashMap()
        // Each key gives one entry; a key mapped to a null or empty list gets an empty string.
        for (key in headers.keys) {
            val values = headers[key]
            headersFlat[key] = joinValues(values)
        }
        return headersFlat
    }

    /**
     * Appends every value followed by a comma and then drops the last comma, so a list of a and b
     * gives "a,b". A null element is appended as the text null.
     */
    private fun joinValues(list: List<String?>?): String {
        // This early return also keeps deleteCharAt from running on an empty builder, which would
        // throw.
        if (list == null || list.isEmpty()) {
            return ""
        }
        val result = StringBuilder()
        for (value in list) {
            result.append(value).append(',')
        }
        return result.deleteCharAt(result.length - 1).toString()
    }

    @JvmStatic
    fun isConnected(context: Context?): Boolean {
        // A null context counts as disconnected rather than throwing.
        if (context == null) {
            return false
        }

        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // Network types other than Wi-Fi and mobile count as not connected, matching what
        // getConnectionType reports as 0.
        return (networkInfo != null) && (networkInfo.type == ConnectivityManager.TYPE_WIFI
                || networkInfo.type == ConnectivityManager.TYPE_MOBILE)
    }

    @JvmStatic
    fun registerConnectivityReceiver(context: Context) {
        // A new receiver is created on every call, so calling this twice registers two receivers.
        val connectivityReceiver = SaveMarker()
        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        context.registerReceiver(connectivityReceiver, intentFilter)
    }

    fun toFormPart(file: File): MultipartBody.Part {
        val mimeType = MimeTypeResolver.getMimeType(file)
        // An unresolved MIME type falls back to a generic binary type; the form field is always
        // named file and carries the file's own name.
        val type = if (mimeType != null) mimeType else "application/octet-stream"
        return MultipartBody.Part.createFormData(
            "file",
            file.name,
            file.asRequestBody(type.toMediaTypeOrNull())
        )
    }
}
