/*
 * Wraps a Cursor with column readers that return Kotlin null for SQL NULL, instead of the cursor's
 * default value for that type.
 */
package app.db

import android.database.AbstractWindowedCursor
import android.database.Cursor
import android.database.CursorWindow
import android.os.Build

class CursorValues(
    val cursor: Cursor,
    windowSize: Long?,
) {

    init {
        // The window is replaced only on API 28 or later with a non-null windowSize, and only for
        // a windowed cursor. Otherwise the cursor keeps its default window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && windowSize != null) {
            if (cursor is AbstractWindowedCursor) {
                cursor.window = CursorWindow(null, windowSize)
            }
        }
    }

    fun getDouble(i: Int): Double? {
        return if (cursor.isNull(i)) {
            null
        } else {
            cursor.getDouble(i)
        }
    }

    fun getLong(i: Int): Long? {
        return if (cursor.isNull(i)) {
            null
        } else {
            cursor.getLong(i)
        }
    }

    fun getString(i: Int): String? {
        return if (cursor.isNull(i)) {
            null
        } else {
            cursor.getString(i)
        }
    }
}
