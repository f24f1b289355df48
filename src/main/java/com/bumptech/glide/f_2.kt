// The chat SDK copy's small helpers, merged by R8 into one class under this package (the copy
// calls them as f_2.p0, f_2.m0); only the ones called in the build are written here.
package com.bumptech.glide

import android.database.sqlite.SQLiteDatabase

object f_2 {
    /** Runs [block] in one transaction of [db]: committed when it returns, rolled back when it throws. */
    @JvmStatic
    fun <T> p0(db: SQLiteDatabase, block: () -> T): T {
        db.beginTransaction()
        try {
            val result = block()
            db.setTransactionSuccessful()
            return result
        } finally {
            db.endTransaction()
        }
    }

    /** Starts [task] on a new thread named [name]. */
    @JvmStatic
    fun m0(name: String, task: Runnable): Thread = Thread(task, name).also { it.start() }
}
