/*
 * Wraps a list-selection composable in an invoke call: the stored items, choices, title and two
 * callbacks are passed on unchanged, and variant chooses which renderer gets them.
 */
package app.ui

import androidx.compose.runtime.Composable
import app.ui.compose.drawItemList
import com.bumptech.glide.d_2
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

class ContentLambda2(
    val items: List<Any?>,
    val choices: List<Any?>,
    val title: String,
    val onSelect: Function1<Any?, Unit>,
    val onDismiss: Function0<Unit>,
    val variant: Int,
) {
    @Composable
    operator fun invoke() {
        // Variant 0 goes to drawItemList; any other value, negatives included, goes to d_2.c with
        // the same five arguments in the same order.
        when (variant) {
            0 -> {
                drawItemList(
                    this.items,
                    this.choices,
                    this.title,
                    this.onSelect,
                    this.onDismiss
                )
            }

            else -> {
                d_2.c(
                    this.items,
                    this.choices,
                    this.title,
                    this.onSelect,
                    this.onDismiss
                )
            }
        }
    }
}
