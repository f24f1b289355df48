package com.syvinor.shake.internal

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

/**
 * Declared in the manifest, so Android creates it at process start: hands the application to the
 * SDK (AppContextProvider), starts its crash reporting and starts following the resumed activity. It serves no data.
 */
class ShakeInitProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        val context = context ?: return false
        AppContextProvider.init(context)
        ServiceLocator.startCrashReporting(context)
        (context.applicationContext as? Application)?.let { ServiceLocator.screenProvider().register(it) }
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
