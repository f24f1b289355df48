/*
 * Holds a modifier, list, title, change flags and index, and on invocation forwards them with the
 * supplied composer to one of two render functions chosen by kind.
 */
package ui.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.common.ErrorReporter
import app.compose.interleaveBits

// Restart lambda: re-invokes one of two composables with the captured arguments.
internal class SwitchedRenderLambda(
    private val modifier: Modifier,
    private val items: List<*>,
    private val title: String,
    private val changed: Int,
    private val index: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    /**
     * The incoming Int is ignored; both branches take the captured changed value with its lowest
     * bit forced on by or 1, so 6 becomes 7 before interleaveBits.
     */
    override fun invoke(
        composer: Composer,
        unusedChanged: Int,
    ) {
        // kind 0 calls c_2.b; every other value, negatives included, goes to
        // ErrorReporter.renderLabeledList.
        when (this.kind) {
            0 ->
                com.bumptech.glide.c_2.b(
                    modifier = this.modifier,
                    intentions = this.items,
                    label = this.title,
                    composer = composer,
                    changed = interleaveBits(this.changed or 1),
                    index = this.index,
                )
            else ->
                ErrorReporter.renderLabeledList(
                    modifier = this.modifier,
                    intentions = this.items,
                    label = this.title,
                    composer = composer,
                    changed = interleaveBits(this.changed or 1),
                    index = this.index,
                )
        }
    }
}
