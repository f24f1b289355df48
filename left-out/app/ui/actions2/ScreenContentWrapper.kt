/*
 * Holds the arguments for one of five composable screen functions and calls that function when
 * invoked as a (Composer, Int) lambda. kind 0 to 3 send the two lists, callbacks and flags to
 * AppHelpers.DatingIntentionsContent, d0_2.r, f_2.l or f_2.n. Any other kind calls
 * ErrorReporter.showErrorText with a title and a Modifier. Arguments are stored untyped and cast
 * back in invoke.
 */
package app.ui.actions2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.compose.ChangedFlags
import app.errors.ErrorReporter
import app.util.AppHelpers
import com.bumptech.glide.f_2
import io.ktor.utils.io.d0_2

class ScreenContentWrapper private constructor(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val onAction: (Any?) -> Unit,
    val onRetry: () -> Unit,
    val firstFlag: Boolean,
    val secondFlag: Boolean,
    val thirdFlag: Boolean,
    val content: Function<*>,
    val changed: Int,
    val changedNext: Int,
) : (Composer, Int) -> Unit {
    /**
     * This constructor always stores kind 4, so it reaches only the showErrorText branch.
     */
    constructor(
        title: String,
        modifier: Modifier,
        firstFlag: Boolean,
        secondFlag: Boolean,
        thirdFlag: Boolean,
        onRetry: () -> Unit,
        content: (Any?, Any?) -> Unit,
        onAction: (Any?) -> Unit,
        changed: Int,
        changedNext: Int,
    ) : this(4, title, modifier, onAction, onRetry, firstFlag, secondFlag, thirdFlag, content, changed, changedNext)

    /**
     * kind must be 0 to 3 here. Any other value falls to the else branch, where casting a List to
     * String throws.
     */
    constructor(
        first: List<*>,
        second: List<*>,
        onAction: (Any?) -> Unit,
        onRetry: () -> Unit,
        firstFlag: Boolean,
        secondFlag: Boolean,
        thirdFlag: Boolean,
        content: (Any?) -> Unit,
        changed: Int,
        changedNext: Int,
        kind: Int,
    ) : this(kind, first, second, onAction, onRetry, firstFlag, secondFlag, thirdFlag, content, changed, changedNext)

    /**
     * The caller's changedValue is ignored. The stored changed, with bit 0 set, goes through
     * ChangedFlags.interleaveBits, and changedNext is passed unchanged. Casts to function types
     * check only the arity at runtime, since parameter types are erased.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changedValue: Int) {
        when (kind) {
            0 -> AppHelpers.DatingIntentionsContent(first as List<*>, second as List<*>, onAction, onRetry, firstFlag, secondFlag, thirdFlag, content as (Any?) -> Unit, composer, ChangedFlags.interleaveBits(changed or 1), changedNext)
            1 -> d0_2.r(first as List<*>, second as List<*>, onAction, onRetry, firstFlag, secondFlag, thirdFlag, content as (Any?) -> Unit, composer, ChangedFlags.interleaveBits(changed or 1), changedNext)
            2 -> f_2.l(first as List<*>, second as List<*>, onAction, onRetry, firstFlag, secondFlag, thirdFlag, content as (Any?) -> Unit, composer, ChangedFlags.interleaveBits(changed or 1), changedNext)
            3 -> f_2.n(first as List<*>, second as List<*>, onAction, onRetry, firstFlag, secondFlag, thirdFlag, content as (Any?) -> Unit, composer, ChangedFlags.interleaveBits(changed or 1), changedNext)
            else -> ErrorReporter.showErrorText(first as String, second as Modifier, firstFlag, secondFlag, thirdFlag, onRetry, content as (Any?, Any?) -> Unit, onAction, composer, ChangedFlags.interleaveBits(changed or 1), changedNext)
        }
    }
}
