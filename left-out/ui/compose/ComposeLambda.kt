/*
 * Re-invokes one of sixteen functions with the arguments captured at construction, and kind
 * chooses which one. The untyped slots subject, block and extra are cast per branch, so a kind
 * paired with values of other types throws ClassCastException when invoke runs. There are two flag
 * layouts. For kinds 0, 1 and 11, number is a plain argument and flags is the changed value. Every
 * other kind treats number as the changed value and passes flags as the last argument.
 */
package ui.compose

import app.broadcast.BroadcastInternalScope
import app.camera.CollectionUtils
import app.common.ComposeHelpers
import app.dating.Partner
import app.dating.RolePreference
import app.details.ImageStrips
import app.functions.ComposeFunction3
import app.lazy.HostedItems
import app.media.MediaItem
import app.partner.PartnerViews
import app.query.QueryExecutor
import app.runtime.Composer2
import app.screen.welcome.WelcomeScreen
import app.tasks.ImageIcon
import app.text.StringResolver
import app.ui.Modifier2
import app.ui.compose.AppEventsUtils
import app.ui.layout.ActionHolder
import app.ui.layout.ActionRequest
import app.ui.layout.LayoutSpacing
import app.util4.AppHelpers
import app.widgets.WidgetModel
import app.widgets.WidgetStyle
import kotlin.jvm.internal.Lambda

/** Restart lambda shared by several composables; [kind] selects the one it calls again. */
class ComposeLambda(
    val subject: Any?,
    val block: Any?,
    val extra: Any?,
    val number: Int,
    val flags: Int,
    val kind: Int
) : Lambda<Unit>(2), Function2<Composer2, Int, Unit> {

    /**
     * Builds kind 11. resolver becomes subject, items becomes block and onItemClick becomes extra.
     * index lands in number and changed in flags, which matches the plain-number layout of that
     * branch.
     */
    constructor(resolver: StringResolver, index: Int, items: List<*>, onItemClick: Function1<*, *>, changed: Int) :
        this(resolver, items, onItemClick, index, changed, 11)

    /**
     * Builds kind 1. state moves into subject and key into block, the reverse of the parameter
     * order, so that branch's casts line up.
     */
    constructor(key: Any?, index: Int, state: ChatUiState, content: Function2<*, *, *>, changed: Int) :
        this(state, key, content, index, changed, 1)

    /**
     * Builds kind 0, keeping mapper, key and content in the slots their order gives.
     */
    constructor(mapper: ItemKeyMapper, key: Any?, index: Int, content: Any?, changed: Int) :
        this(mapper, key, content, index, changed, 0)

    /**
     * The changed argument given to invoke is never used. Bit 0 is set on the stored changed value
     * before AppEventsUtils.changedFlags, so a stored 6 becomes changedFlags(7) and a stored 7
     * stays changedFlags(7).
     */
    override fun invoke(composer: Composer2, changed: Int) {
        when (kind) {
            // Kinds 0 and 1 differ in where the block slot goes. Kind 0 passes subject first and
            // block second. Kind 1 passes block first and subject third.
            0 -> HostedItems.HostedComponent(
                subject as ItemKeyMapper,
                block,
                number,
                extra,
                composer,
                AppEventsUtils.changedFlags(flags or 1),
            )

            1 -> QueryExecutor.ChatItem(
                block,
                number,
                subject as ChatUiState,
                extra as Function2<Composer2, Int, Unit>,
                composer,
                AppEventsUtils.changedFlags(flags or 1),
            )

            // In this layout the primary constructor called with number 0 and flags 2 passes
            // changedFlags(1) and then 2 as the final argument.
            2 -> io.ktor.utils.io.d0_2.n(
                subject as WidgetModel,
                block as Modifier2,
                extra as ComposeFunction3,
                composer,
                AppEventsUtils.changedFlags(number or 1),
                flags,
            )

            3 -> io.ktor.utils.io.d0_2.t(
                subject as WidgetStyle,
                block as Modifier2,
                extra as ComposeFunction3,
                composer,
                AppEventsUtils.changedFlags(number or 1),
                flags,
            )

            4 -> LayoutSpacing.SpacedLayout(
                subject as ComposeFunction3,
                block as Modifier2,
                extra as ComposeFunction3,
                composer,
                AppEventsUtils.changedFlags(number or 1),
                flags,
            )
            5 -> AppHelpers.renderItemList(
                subject as ActionRequest,
                block as Modifier2,
                extra as ComposeFunction3,
                composer,
                AppEventsUtils.changedFlags(number or 1),
                flags,
            )
            6 -> AppHelpers.renderItemByState(
                subject as ActionHolder,
                block as Modifier2,
                extra as ComposeFunction3,
                composer,
                AppEventsUtils.changedFlags(number or 1),
                flags,
            )
            7 -> com.bumptech.glide.c_2.f(
                subject as MediaItem,
                block as Modifier2,
                extra as Function2<Composer2, Int, Unit>,
                composer,
                AppEventsUtils.changedFlags(number or 1),
                flags,
            )
            8 -> ComposeHelpers.SearchBarOverlay(
                subject as Function1<String, Unit>,
                block as Modifier2,
                extra as Function1<String, Unit>,
                composer,
                AppEventsUtils.changedFlags(number or 1),
                flags,
            )
            9 -> AppEventsUtils.ScaffoldWithSnackbar(
                subject as Modifier2,
                block as BroadcastInternalScope,
                extra as ActionHolder,
                composer,
                AppEventsUtils.changedFlags(number or 1),
                flags,
            )
            10 -> CollectionUtils.LabeledValue(
                subject as Modifier2,
                block as String,
                extra as String,
                composer,
                AppEventsUtils.changedFlags(number or 1),
                flags,
            )

            11 -> ImageStrips.ImageStrip(
                subject as StringResolver,
                number,
                block as List<*>,
                extra as Function1<String, Unit>,
                composer,
                AppEventsUtils.changedFlags(flags or 1),
            )
            12 -> ImageIcon.RoleOption(
                subject as Modifier2,
                block as String,
                extra as RolePreference,
                composer,
                AppEventsUtils.changedFlags(number or 1),
                flags,
            )
            13 -> PartnerViews.PartnerCard(
                subject as Modifier2,
                block as Partner,
                extra as (String) -> Unit,
                composer,
                AppEventsUtils.changedFlags(number or 1),
                flags,
            )
            // Any kind outside 0 to 14, negative values included, falls through to
            // WelcomeScreen.Body after this branch.
            14 -> ImageIcon.ActionButtons(
                subject as Modifier2,
                block as () -> Unit,
                extra as () -> Unit,
                composer,
                AppEventsUtils.changedFlags(number or 1),
                flags,
            )

            else -> WelcomeScreen.Body(
                subject as WelcomeScreen,
                block as () -> Unit,
                extra as StringResolver,
                composer,
                AppEventsUtils.changedFlags(number or 1),
                flags,
            )
        }
    }
}
