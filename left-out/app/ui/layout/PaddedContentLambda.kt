package app.ui.layout

import androidx.compose.foundation.layout.a_2
import app.ui.layout.ContentPadding
import functions.ComposeFunction3
import compose.runtime.j_2
import app.layout.h1_2
import app.ui.layout.i1_2
import app.ui.layout.s0_2

/**
 * Builds padding values from the scope and density. Top and bottom are replaced according to items
 * and extras, and start and end keep the padding's own values.
 */
class PaddedContentLambda(
    private val measureScope: ContentPadding,
    private val density: h1_2,
    private val items: ArrayList<*>,
    private val spacing: Int,
    private val extras: ArrayList<*>,
    private val paddingVisible: Int?,
    private val content: ComposeFunction3,
    private val variant: Int
) : Function2<j_2, Int, Unit> {
    override fun invoke(composer: j_2, changed: Int) {
        val paddingValues = s0_2(measureScope, density)

        // Top edge: the padding's own value when there are no items, else the given spacing
        val spacingSetting = if (items.isEmpty()) {
            paddingValues.c()
        } else {
            density.W(spacing)
        }

        // Bottom edge: the extra spacing only when extras exist and it is set, else the padding's own value
        val extraSpacingSetting =
            if (extras.isNotEmpty() && paddingVisible != null) density.W(paddingVisible)
            else paddingValues.a()

        // Start and end are looked up for the current layout direction.
        val start = a_2.g(paddingValues, density.layoutDirection)
        val end = a_2.f(paddingValues, density.layoutDirection)

        // The four edges are passed in the order start, top, end, bottom.
        content.invoke(
            i1_2(start, spacingSetting, end, extraSpacingSetting),
            composer,
            0
        )
    }
}
