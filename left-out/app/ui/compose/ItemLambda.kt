/*
 * Wraps six different composable calls in one Function2<Composer, Int, Unit>, so a caller can run
 * them later with the same arguments. Each public constructor fixes a variant and stores its typed
 * arguments in the generic slots item, maxLines, fontSize, style and key, in an order that differs
 * per variant. invoke picks the matching private method, which casts the slots back and forwards
 * them with the stored change flags in dp and the defaults in constraints. The slot names do not
 * describe what the slots hold.
 */
package app.ui.compose

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.animation.AnimatedContentHost
import app.compose.StateTransition
import app.graphics.IconImage
import app.graphics.SurfaceShape
import app.scroll.ScrollConfig
import app.style.SurfaceBorder
import app.style.SurfaceColors
import app.ui.cards.InfoCards
import app.ui.components.Surfaces
import app.ui.grid.GridEntry
import app.ui.grid.GridItems
import app.ui.list.ListItems
import app.ui.search.SearchItems

/**
 * Being private, it leaves the slot order to be set only through the constructors below.
 */
internal class ItemLambda private constructor(
    internal val variant: Int,
    internal val item: Any?,
    internal val maxLines: Any?,
    internal val fontSize: Any?,
    internal val modifier: Modifier,
    internal val style: Any?,
    internal val key: Any?,
    internal val dp: Int,
    internal val constraints: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * Variant 2: scope, entry, value, index and content fill item, maxLines, fontSize, style and
     * key in that order.
     */
    constructor(
        gridScope: LazyGridItemScope?,
        entry: GridEntry?,
        value: Any?,
        modifier: Modifier,
        index: Int?,
        content: Function4<*, *, *, *, *>?,
        changed: Int,
        defaults: Int,
    ) : this(2, gridScope, entry, value, modifier, index, content, changed, defaults)

    /**
     * Variant 0: transition goes to item, transitionSpec to maxLines, contentKey to fontSize,
     * contentAlignment to style and content to key.
     */
    constructor(
        transition: StateTransition?,
        modifier: Modifier,
        transitionSpec: Function1<*, *>?,
        contentAlignment: Alignment?,
        contentKey: Function1<*, *>?,
        content: Function4<*, *, *, *, *>?,
        changed: Int,
        defaults: Int,
    ) : this(0, transition, transitionSpec, contentKey, modifier, contentAlignment, content, changed, defaults)

    /**
     * The caller supplies the variant, so this form serves both the surface (1) and card (3)
     * variants; first to fourth fill item, maxLines, fontSize and style in order.
     */
    constructor(
        modifier: Modifier,
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        content: Function<*>?,
        changed: Int,
        defaults: Int,
        variant: Int,
    ) : this(variant, first, second, third, modifier, fourth, content, changed, defaults)

    /**
     * Variant 5: otherText lands in style and onClick in key, while the two actions take maxLines
     * and fontSize.
     */
    constructor(
        modifier: Modifier,
        text: String?,
        otherText: String?,
        action: Function1<*, *>?,
        onClick: Function0<*>?,
        otherAction: Function1<*, *>?,
        changed: Int,
        defaults: Int,
    ) : this(5, text, action, otherAction, modifier, otherText, onClick, changed, defaults)

    /**
     * Variant 4: leading and trailing go to item and fontSize, with action between them in
     * maxLines.
     */
    constructor(
        modifier: Modifier,
        leading: Function2<*, *, *>?,
        trailing: Function2<*, *, *>?,
        text: String?,
        action: Function1<*, *>?,
        otherText: String?,
        changed: Int,
        defaults: Int,
    ) : this(4, leading, action, trailing, modifier, text, otherText, changed, defaults)

    /**
     * Any variant outside 0 to 4 falls through to the search item.
     */
    override operator fun invoke(composer: Composer, changed: Int) {
        when (variant) {
            0 -> postComposer(composer)
            1 -> comment(composer)
            2 -> statsBar(composer)
            3 -> joinRequester(composer)
            4 -> listItemRequester(composer)
            else -> searchChatItem(composer)
        }
    }

    /**
     * Reads the slots in the callee's order, so alignment comes from style before contentKey comes
     * from fontSize. Each forward also sets the lowest change bit.
     */
    private fun postComposer(composer: Composer) {
        AnimatedContentHost.animatedContent(
            item as StateTransition?,
            modifier,
            maxLines as Function1<*, *>?,
            style as Alignment?,
            fontSize as Function1<*, *>?,
            key as Function4<*, *, *, *, *>?,
            composer,
            updateChangedFlags(dp or 1),
            constraints,
        )
    }

    /**
     * Slots are read as shape, colors, border, scroll config and a three-argument content lambda.
     */
    private fun comment(composer: Composer) {
        Surfaces.container(
            modifier,
            item as SurfaceShape?,
            maxLines as SurfaceColors?,
            fontSize as SurfaceBorder?,
            style as ScrollConfig?,
            key as Function3<*, *, *, *>?,
            composer,
            updateChangedFlags(dp or 1),
            constraints,
        )
    }

    /**
     * Unlike the other variants, the flags are passed without updateChangedFlags, and the value
     * slot is passed uncast.
     */
    private fun statsBar(composer: Composer) {
        GridItems.gridItem(
            item as LazyGridItemScope?,
            maxLines as GridEntry?,
            fontSize,
            modifier,
            style as Int?,
            key as Function4<*, *, *, *, *>?,
            composer,
            dp or 1,
            constraints,
        )
    }

    /**
     * Slots are read as icon, three strings and a click callback.
     */
    private fun joinRequester(composer: Composer) {
        InfoCards.card(
            modifier,
            item as IconImage?,
            maxLines as String?,
            fontSize as String?,
            style as String?,
            key as Function0<*>?,
            composer,
            updateChangedFlags(dp or 1),
            constraints,
        )
    }

    /**
     * Passes leading, trailing, text, action and otherText, the constructor's parameter order,
     * although the slots are read out of order.
     */
    private fun listItemRequester(composer: Composer) {
        ListItems.listItem(
            modifier,
            item as Function2<*, *, *>?,
            fontSize as Function2<*, *, *>?,
            style as String?,
            maxLines as Function1<*, *>?,
            key as String?,
            composer,
            updateChangedFlags(dp or 1),
            constraints,
        )
    }

    /**
     * Passes text, otherText, action, onClick and otherAction, which matches the constructor's
     * parameters.
     */
    private fun searchChatItem(composer: Composer) {
        SearchItems.searchItem(
            modifier,
            item as String?,
            style as String?,
            maxLines as Function1<*, *>?,
            key as Function0<*>?,
            fontSize as Function1<*, *>?,
            composer,
            updateChangedFlags(dp or 1),
            constraints,
        )
    }
}
