/*
 * Runs one of two composable bodies, chosen by the kind set in the constructor: the first emits a
 * layout node measured by a FieldMeasurePolicy and then the selection and cursor handles of a
 * SelectionManager, while the second emits a box holding a remote image, a status badge and a
 * title and distance block. Both constructors store their arguments in the same untyped fields,
 * and each body casts those fields back to the types its own constructor accepted. Both bodies
 * emit their node in the same order: start a group, create or reuse the node, set measure policy,
 * local map and key hash, start content, then close every group they opened.
 */
package app.ui.content

import android.content.Context
import app.compose.ComposeErrors
import app.compose.nodes.ItemViewHolder
import align.Alignments
import badges.Badges
import boxes.BoxPolicies
import dimens.Spacing
import dimension.ScreenDensity
import distance.DistanceUnit
import imaging.ImageSize
import input.FieldValue
import input.OffsetTranslator
import java.util.Locale
import media.RemoteImages
import node.NodeSetters
import profile.ProfileCards
import runtime.Composing
import runtime.ComposingImpl
import runtime.GroupHelpers
import runtime.NodeApplier
import selection.SelectionManager
import so.nymph.shared.resources.StringKeys
import spacing.LocalSpacing
import strings.StringFormatter
import theme.Themes
import ui.EmptyModifier
import ui.UiModifier

/**
 * Composable body lambda shared by two call sites.
 *
 * [kind] selects the composable body:
 *  0 = drawContent   (text layout node with selection and cursor handles)
 *  1 = drawSummary   (image, badge and title with distance text)
 */
class ContentLambda2 : (Composing, Int) -> Unit {
    /**
     * Set to 0 by the first constructor and 1 by the second; invoke sends any value other than 0
     * to drawSummary.
     */
    val kind: Int
    /**
     * These fields are typed Any? so both constructors can share them, and their meaning depends
     * on kind; for example composeRoot holds a SelectionManager for kind 0 and an image URL string
     * for kind 1.
     */
    val composeRoot: Any?
    val viewState: Any?
    val enabled: Boolean
    val isLastRow: Boolean
    val onClickCallback: Any?
    val items: Any?
    val showInitialLoad: Any?
    val autoScroll: Any?
    val itemCount: Int

    /**
     * Builds kind 0; the parameter types here are exactly the types drawContent casts the fields
     * back to, so changing one means changing both.
     */
    constructor(
        composeRoot: SelectionManager,
        viewState: FieldState,
        enabled: Boolean,
        isLastRow: Boolean,
        onClickCallback: Function1<*, *>,
        items: FieldValue,
        showInitialLoad: OffsetTranslator,
        autoScroll: ScreenDensity,
        itemCount: Int,
    ) {
        kind = 0
        this.composeRoot = composeRoot
        this.viewState = viewState
        this.enabled = enabled
        this.isLastRow = isLastRow
        this.onClickCallback = onClickCallback
        this.items = items
        this.showInitialLoad = showInitialLoad
        this.autoScroll = autoScroll
        this.itemCount = itemCount
    }

    /**
     * Builds kind 1 and takes its parameters in a different order from the first constructor, but
     * assigns them by name to the same fields.
     */
    constructor(
        composeRoot: String,
        enabled: Boolean,
        viewState: UiModifier,
        isLastRow: Boolean,
        onClickCallback: String,
        itemCount: Int,
        items: String,
        showInitialLoad: String,
        autoScroll: StringFormatter,
    ) {
        kind = 1
        this.composeRoot = composeRoot
        this.enabled = enabled
        this.viewState = viewState
        this.isLastRow = isLastRow
        this.onClickCallback = onClickCallback
        this.itemCount = itemCount
        this.items = items
        this.showInitialLoad = showInitialLoad
        this.autoScroll = autoScroll
    }

    override fun invoke(composer: Composing, changed: Int) {
        when (kind) {
            0 -> drawContent(composer, changed)
            else -> drawSummary(composer, changed)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun drawContent(composer: Composing, changed: Int) {
        val emptyModifier = EmptyModifier.instance
        // With changed = 2 or 6 the masked value is 2 and the body may skip, but with changed = 3
        // it is 3 and the body always composes; skipping jumps to the group end so the earlier
        // output stays in place.
        if ((changed and 0xb) == 2) {
            val skippingComposer = composer as ComposingImpl
            if (skippingComposer.skipping) {
                skippingComposer.skipToGroupEnd()
                return
            }
        }
        // These casts succeed only for data stored by the first constructor; a kind-1 instance
        // reaching here would throw ClassCastException.
        val state = viewState as FieldState
        val measurePolicy = FieldMeasurePolicy(
            state,
            onClickCallback as (Any?) -> Unit,
            items as FieldValue,
            showInitialLoad as OffsetTranslator,
            autoScroll as ScreenDensity,
            itemCount,
        )
        val composerImpl = composer as ComposingImpl
        // Opens a group that must be balanced by the three end calls below, so emission does not
        // stop partway.
        composerImpl.startReplaceableGroup(-1323940314)
        val keyHash = composerImpl.compoundKeyHash
        val localMap = composerImpl.currentLocalMap()
        val factory = NodeSetters.constructor
        val skippableUpdate = androidx.compose.ui.layout.a_2.i(emptyModifier)
        // The applier is checked before any node is created or reused.
        if (composerImpl.applier !is NodeApplier) {
            ComposeErrors.invalidApplier()
        }
        composerImpl.startReusableNode()
        // On first insertion a new node is built with the factory; on recomposition the node
        // already at this position is reused.
        if (composerImpl.inserting) {
            composerImpl.createNode(factory)
        } else {
            composerImpl.useNode()
        }
        com.bumptech.glide.f_2.f0(composerImpl, measurePolicy, NodeSetters.setMeasurePolicy)
        com.bumptech.glide.f_2.f0(composerImpl, localMap, NodeSetters.setLocalMap)
        val setKeyHash = NodeSetters.setKeyHash
        // The key hash is written on insertion, or when the remembered value differs from the
        // current hash, so an unchanged node is not updated again.
        if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
            GroupHelpers.applyKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
        }
        GroupHelpers.startContent(composerImpl, skippableUpdate, composerImpl, 0, 2058660585)
        // These three end calls must stay in this order and number to balance the groups and node
        // opened above.
        composerImpl.end(false)
        composerImpl.end(true)
        composerImpl.end(false)

        val manager = composeRoot as SelectionManager
        // Handles show only when a handle is active, the layout is attached and the field is enabled.
        var showHandles = true
        // For example, an active handle with attached coordinates and enabled = true shows
        // handles, but the same state with enabled = false, or with null coordinates, hides them.
        if (state.handleState != HandleMode.None && state.layoutCoordinates != null) {
            val coordinates = state.layoutCoordinates!!
            if (!coordinates.isAttached || !enabled) {
                showHandles = false
            }
        } else {
            showHandles = false
        }
        ComposeErrors.selectionHandles(manager, showHandles, composerImpl, 8)
        // The cursor handle needs the Cursor mode, a row that is not the last, and an enabled
        // field; unlike the selection handles it does not look at layoutCoordinates.
        if (state.handleState == HandleMode.Cursor && !isLastRow && enabled) {
            ComposeErrors.cursorHandle(manager, composerImpl, 8)
        }
    }

    private fun drawSummary(composer: Composing, changed: Int) {
        val emptyModifier = EmptyModifier.instance
        if ((changed and 0xb) == 2) {
            val skippingComposer = composer as ComposingImpl
            if (skippingComposer.skipping) {
                skippingComposer.skipToGroupEnd()
                return
            }
        }
        // The box modifier carries the current theme's background color, read from the composer on
        // every run.
        val modifier = androidx.compose.foundation.a_2.f(
            androidx.compose.foundation.layout.e_2.c,
            Themes.colors(composer, 0).backgroundColor,
        )
        // These casts succeed only for data stored by the second constructor.
        val imageUrl = composeRoot as String
        val imageModifier = viewState as UiModifier
        val lastRow = isLastRow
        val name = onClickCallback as String
        val distance = items as String
        val place = showInitialLoad as String
        val formatter = autoScroll as StringFormatter
        val composerImpl = composer as ComposingImpl
        // This outer group, together with the group, node and content opened below, is closed by
        // the single endGroups call at the end of this method.
        composerImpl.startReplaceableGroup(733328855)
        val measurePolicy = BoxPolicies.remember(Alignments.boxAlignment, false, composerImpl)
        composerImpl.startReplaceableGroup(-1323940314)
        val keyHash = composerImpl.compoundKeyHash
        val localMap = composerImpl.currentLocalMap()
        val factory = NodeSetters.constructor
        val skippableUpdate = androidx.compose.ui.layout.a_2.i(modifier)
        if (composerImpl.applier !is NodeApplier) {
            ComposeErrors.invalidApplier()
        }
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(factory)
        } else {
            composerImpl.useNode()
        }
        com.bumptech.glide.f_2.f0(composerImpl, measurePolicy, NodeSetters.setMeasurePolicy)
        com.bumptech.glide.f_2.f0(composerImpl, localMap, NodeSetters.setLocalMap)
        val setKeyHash = NodeSetters.setKeyHash
        if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
            GroupHelpers.applyKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
        }
        GroupHelpers.startContent(composerImpl, skippableUpdate, composerImpl, 0, 2058660585)
        val boxScope = androidx.compose.foundation.layout.b_2.a
        // The Context used to build the image model comes from the composition local
        // ItemViewHolder.context, not from a field.
        val context = composerImpl.consume(ItemViewHolder.context) as Context
        val size = ImageSize.MEDIUM
        // The disabled flag, the inverse of enabled, goes to both the image model and the details
        // block, so both show the same state.
        val disabled = !enabled
        RemoteImages.RemoteImage(
            ProfileCards.imageModel(context, imageUrl, size, disabled),
            null,
            imageModifier,
            composerImpl,
            1572912,
        )
        val childAlignment = Alignments.childAlignment
        Badges.StatusBadge(boxScope.a(emptyModifier, childAlignment), lastRow, composerImpl, 0)
        val alignedModifier = boxScope.a(androidx.compose.foundation.layout.e_2.g(emptyModifier), childAlignment)
        // The group around the spacing read is opened and closed right away, and only the
        // horizontal padding is used.
        composerImpl.startReplaceableGroup(-358563280)
        val spacing = composerImpl.consume(LocalSpacing.current) as Spacing
        composerImpl.end(false)
        val paddedModifier = androidx.compose.foundation.layout.a_2.q(alignedModifier, spacing.horizontalPadding)
        // The title is built from name, the ", " separator and itemCount.
        val title = com.revenuecat.purchases.c_2.n(name, ", ").append(itemCount).toString()
        // Distance text uses miles in the US and GB, kilometres elsewhere.
        val subtitle: String = if (distance.length == 0) {
            ""
        } else if (place.length > 0) {
            // With a non-empty place, the located format receives place, distance and unit, so for
            // country "US" and distance "3" the unit is the MILES string, while for "FR" it is the
            // KM string.
            val format = StringKeys.locatedDistanceFormat
            val country = Locale.getDefault().country
            val unit = (if (country == "US" || country == "GB") DistanceUnit.MILES else DistanceUnit.KM).unitString
            formatter.format(format, place, distance, unit)
        } else {
            // With no place, only distance and unit go into the plain format; an empty distance
            // has already produced an empty subtitle, whatever place holds.
            val format = StringKeys.distanceFormat
            val country = Locale.getDefault().country
            val unit = (if (country == "US" || country == "GB") DistanceUnit.MILES else DistanceUnit.KM).unitString
            formatter.format(format, distance, unit)
        }
        ProfileCards.ProfileDetails(paddedModifier, title, subtitle, disabled, lastRow, composerImpl, 0, 0)
        // Closes the outer group, node and content opened above; its flags mirror the
        // end(false)/end(true) pattern of drawContent.
        GroupHelpers.endGroups(composerImpl, false, true, false, false)
    }
}
