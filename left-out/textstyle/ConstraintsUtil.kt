/*
 * Packs width and height bounds into one Long, tests whether a string equals another or equals it
 * inside one pair of parentheses, binds SQL arguments by runtime type, and runs a work-spec
 * migration. The of* builders reject negatives and delegate to packConstraints. packConstraints
 * asks sizeBits for each side's bit budget, stores a two-bit tag for the width budget in the
 * lowest bits, and takes the height offset from ConstraintsTables.minHeightOffsets. Most instance
 * members are open defaults that return their argument, false or nothing.
 */
package textstyle

import android.content.ContentValues
import android.text.InputFilter
import android.text.method.KeyListener
import android.text.method.TransformationMethod
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import callback.StateCallback
import database.SqlDatabase
import framework.SupportDatabase
import migration.MigrationStep
import statement.BindableStatement
import ui.unit.ConstraintsTables

/**
 * Packs size constraints into a long, binds SQL arguments and migrates work specs; the remaining
 * members are pass-through defaults.
 */
open class ConstraintsUtil : MigrationStep, StateCallback {

    @Suppress("UNUSED_PARAMETER")
    constructor(type: Int)

    @Suppress("UNUSED_PARAMETER")
    constructor(type: Int, subtype: Int)

    /**
     * Sets period_count to 1 on rows with a nonzero enqueue time and interval, then passes update
     * a one-column ContentValues holding the current time for last_enqueue_time; a db that is not
     * a SupportDatabase fails the cast.
     */
    final override fun migrate(db: SqlDatabase) {
        val database = db as SupportDatabase
        database.execSQL("UPDATE workspec SET period_count = 1 WHERE last_enqueue_time <> 0 AND interval_duration <> 0")
        val values = ContentValues(1)
        values.put("last_enqueue_time", System.currentTimeMillis())
        database.update(values, arrayOf<Any>())
    }

    open fun wrapFilters(filters: Array<InputFilter>?): Array<InputFilter>? = filters

    open fun wrapKeyListener(listener: KeyListener?): KeyListener? = listener

    open fun isEnabled(): Boolean = false

    open fun isConfigured(): Boolean = false

    open fun wrapInputConnection(connection: InputConnection?, info: EditorInfo?): InputConnection? = connection

    /**
     * reset and onEvent are final no-ops, so subclasses cannot override them.
     */
    final override fun reset() {}

    open fun setEnabled(enabled: Boolean) {}

    final override fun onEvent(type: Int, value: Any?) {}

    open fun setActive(active: Boolean) {}

    open fun setVisible(visible: Boolean) {}

    open fun setFocused(focused: Boolean) {}

    open fun update() {}

    open fun wrapTransformationMethod(method: TransformationMethod?): TransformationMethod? = method

    companion object {

        /**
         * Packs the bounds into one long; a maximum of [Int.MAX_VALUE] means unbounded.
         */
        @JvmStatic
        fun packConstraints(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long {
            // An unbounded maximum is sized by its minimum instead, so minHeight 20 with maxHeight
            // Int.MAX_VALUE costs only 13 height bits.
            val finalMaxHeight = if (maxHeight == Int.MAX_VALUE) minHeight else maxHeight
            val heightBits = sizeBits(finalMaxHeight)
            val finalMaxWidth = if (maxWidth == Int.MAX_VALUE) minWidth else maxWidth
            val widthBits = sizeBits(finalMaxWidth)
            // Both budgets share 31 bits: width 100 (13) plus height 100 (13) passes at 26, while
            // width 100000 (18) plus height 20000 (15) throws at 33.
            require(heightBits + widthBits <= 31) { "Can't represent a width of $finalMaxWidth and height of $finalMaxHeight in Constraints" }
            // Maps the width budget to a tag: 13→3, 18→1, 15→2, 16→0. sizeBits returns only these
            // four values.
            val bitmasks: Long = when (widthBits) {
                13 -> 3L
                18 -> 1L
                15 -> 2L
                16 -> 0L
                else -> error(message = "Should only have the provided constants.")
            }
            // Finite maxima are stored plus one so that 0 can mean unbounded, e.g. maxWidth 100 is
            // stored as 101.
            val storedMaxWidth = if (maxWidth == Int.MAX_VALUE) 0 else maxWidth + 1
            val storedMaxHeight = if (maxHeight != Int.MAX_VALUE) maxHeight + 1 else 0
            val heightOffset = ConstraintsTables.minHeightOffsets[bitmasks.toInt()]
            // The fields are ORed together: storedMaxWidth from bit 33, the tag in bits 0–1, and
            // minWidth from bit 2. The height fields start at the tag's table offset, with
            // storedMaxHeight 31 bits higher. For example, ofWidthAndHeight(100, 100) contributes
            // 3, 400 and 101 shl 33.
            return (storedMaxWidth.toLong() shl 33) or
                    (bitmasks or (minWidth.toLong() shl 2)) or
                    (minHeight.toLong() shl heightOffset) or
                    (storedMaxHeight.toLong() shl (heightOffset + 31))
        }

        /**
         * Picks the smallest budget whose strict limit exceeds size, so 8191 needs 15 bits and
         * 262143 or more throws. Negative sizes get 13 bits.
         */
        @JvmStatic
        fun sizeBits(size: Int) = when {
            // Fit into 13 bits
            size < 8191 -> 13
            // Fit into 15 bits
            size < 32767 -> 15
            // Fit into 16 bits
            size < 65535 -> 16
            // Fit into 18 bits
            size < 262143 -> 18
            else -> throw IllegalArgumentException("Can't represent a size of $size in Constraints")
        }

        /** Returns a constraint with a fixed width and height. */
        @JvmStatic
        fun ofWidthAndHeight(width: Int, height: Int): Long {
            require(width >= 0 && height >= 0) { "width($width) and height($height) must be >= 0" }
            return packConstraints(
                minWidth = width,
                maxWidth = width,
                minHeight = height,
                maxHeight = height
            )
        }

        /** Returns a constraint with a fixed height and a variable width. */
        @JvmStatic
        fun ofHeight(height: Int): Long {
            require(height >= 0) { "height($height) must be >= 0" }
            // The unbounded width is sized from minWidth 0, which gives 13 bits and tag 3 and
            // leaves up to 18 bits for the height.
            return packConstraints(
                minWidth = 0,
                maxWidth = Int.MAX_VALUE,
                minHeight = height,
                maxHeight = height
            )
        }

        /** Returns a constraint with a fixed width and a variable height. */
        @JvmStatic
        fun ofWidth(width: Int): Long {
            require(width >= 0) { "width($width) must be >= 0" }
            return packConstraints(
                minWidth = width,
                maxWidth = width,
                minHeight = 0,
                maxHeight = Int.MAX_VALUE
            )
        }

        /**
         * True if [current] equals [s], or is [s] wrapped in one balanced pair of parentheses.
         */
        @JvmStatic
        fun matchesPattern(current: String, s: String?): Boolean {
            // After this check, a null s never matches, because neither branch below can equal
            // null.
            if (current == s) {
                return true
            }
            val wrappedInParens: Boolean = if (current.isEmpty()) {
                false
            } else {
                var stack = 0
                var balanced = true
                // Uses a depth counter. The first character must be '(' and depth may reach zero
                // only at the last character, so "(a)(b)" fails at its first ')' while "((a))"
                // passes. Unclosed input such as "((a)" ends at depth 1 and fails.
                for ((index, c) in current.withIndex()) {
                    if (index == 0 && c != '(') {
                        balanced = false
                        break
                    }
                    if (c == '(') {
                        stack += 1
                    } else if (c == ')') {
                        stack -= 1
                        if (stack == 0 && index != current.length - 1) {
                            balanced = false
                            break
                        }
                    }
                }
                balanced && stack == 0
            }
            return if (wrappedInParens) {
                // Strips one outer pair and trims, so "( x )" matches "x". "((a))" matches "(a)"
                // but not "a".
                current.substring(1, current.length - 1).trim() == s
            } else {
                false
            }
        }

        /**
         * Binds each argument to the statement at its 1-based position.
         */
        @JvmStatic
        fun bindArgs(statement: BindableStatement, args: Array<Any?>?) {
            // A null array binds nothing; argument i goes to 1-based position i + 1.
            args ?: return
            for (i in args.indices) {
                val arg = args[i]
                val index = i + 1
                // arrayOf(null, 3, true) binds null, 3L and 1L at positions 1–3. Integers widen to
                // Long, Boolean binds 1 or 0, and Float widens to Double. Other types, such as
                // Char, throw. bindDouble takes the value before the index.
                when (arg) {
                    null -> statement.bindNull(index)
                    is ByteArray -> statement.bindBlob(index, arg)
                    is Float -> statement.bindDouble(arg.toDouble(), index)
                    is Double -> statement.bindDouble(arg, index)
                    is Long -> statement.bindLong(index, arg)
                    is Int -> statement.bindLong(index, arg.toLong())
                    is Short -> statement.bindLong(index, arg.toLong())
                    is Byte -> statement.bindLong(index, arg.toLong())
                    is String -> statement.bindString(index, arg)
                    is Boolean -> statement.bindLong(index, (if (arg) 1 else 0).toLong())
                    else ->
                        throw IllegalArgumentException(
                            "Cannot bind $arg at index $index Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String"
                        )
                }
            }
        }
    }
}
