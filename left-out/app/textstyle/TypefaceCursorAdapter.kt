/*
 * Packs two unrelated four-argument callbacks into one function object, with kind choosing the
 * branch: kind 0 turns a font family, weight, style and synthesis into a Typeface through the
 * target's resolver, and any other kind builds an SQLiteCursor after handing the query to the
 * target. The arguments come in untyped, so each branch casts them, and the target must suit the
 * kind: a Gender for 0, a CursorObserver otherwise.
 */
package app.textstyle

import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import android.graphics.Typeface
import billing.FallbackTypeface
import dbobserver.CursorObserver
import dbquery.QueryHolder
import font.FontFamily
import font.FontStyle
import font.FontSynthesis
import font.FontWeight
import font.Resolved
import kotlin.jvm.internal.Lambda

class TypefaceCursorAdapter(
    private val target: Any,
    private val kind: Int
) : Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {

    override fun invoke(
        arg1: Any?,
        arg2: Any?,
        arg3: Any?,
        arg4: Any?
    ): Any? {

        // kind is fixed at construction, so each instance always takes the same branch.
        return when (kind) {
            0 -> {
                val family = arg1 as FontFamily?
                val weight = arg2 as FontWeight
                val style = arg3 as FontStyle
                // family may be null, while style and synthesis reach the resolver only as their
                // value fields.
                val synthesis = arg4 as FontSynthesis

                val gender = target as Gender

                // Resolve the font
                val result = gender.fontResolver.resolve(family, weight, style.value, synthesis.value)

                // A Resolved result is used as is; for any other result gender.cache is replaced
                // by a new FallbackTypeface that holds the old cache.
                val typeface = when (result) {
                    is Resolved -> result.value as Typeface
                    else -> {
                        // Link the result in front of the cached list and use its current typeface
                        val fallbackTypeface = FallbackTypeface(result, gender.cache)
                        gender.cache = fallbackTypeface
                        fallbackTypeface.typeface as Typeface
                    }
                }

                // Return the loaded Typeface
                typeface
            }


            else -> {
                val db = arg1 as SQLiteDatabase?
                val driver = arg2 as SQLiteCursorDriver?
                val editTable = arg3 as String?
                val query = arg4 as SQLiteQuery

                // The observer gets the wrapped query before the cursor is built.
                val holder = QueryHolder(query)

                (target as CursorObserver).onQuery(holder)

                // Return the Cursor
                SQLiteCursor(driver, editTable, query)
            }
        }        

    }        
}
