/*
 * Holds one callable class that call sites build with different captured values and a mode number.
 * In the two-argument invoke, mode 0 measures grid columns, mode 6 handles a pointer change and
 * mode 7 finishes a file message send. Every other mode treats the arguments as a Composer and
 * change flags and emits UI. The values scope, state and handler are untyped, so each branch casts
 * them to what it needs, and a mode paired with the wrong values throws ClassCastException on the
 * first call. The composable branches share one sequence: skip check, open groups, create or reuse
 * a node, set its policy and locals, emit children, close the groups.
 */
package app.ui.lambda

import align.Alignments
import android.content.Context
import androidx.compose.foundation.layout.FillElement
import animation.AnimatedVisibilities
import app.channel.BaseChannel
import app.filemessage.PendingItem
import app.motion.DeltaHandler
import app.sdk.util.Either
import compose.runtime.Applier
import androidx.compose.runtime.Composer
import compose.runtime.ComposerGroups
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import composition.ComposableLambdas
import content.ComposableContent
import design.Dimensions
import design.ImageScaling
import draw.BorderDrawLambda
import geometry.Offset
import geometry.Size
import app.geometry.Color
import image.ImagePainters
import image.request.ImageRequests
import image.size.ImageSize
import java.util.concurrent.ConcurrentMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.ui.layout.Arrangements
import layout.ColumnMeasure
import layout.ColumnScope
import layout.ColumnScopeInstance
import layout.HorizontalArrangement
import layout.PaddingValues
import layout.RowScope
import layout.VisibilityContent
import material.ColumnHeader
import material.ContentColor
import material.FieldDefaults
import material.PaddedContentLambda
import material.SlotLambda
import node.UiNode
import pointer.PointerChanges
import screen.ScreenContent
import sendbird.log.SendbirdLog
import shared.Functions
import subcompose.SubcomposeLayouts
import subcompose.SubcomposePolicy
import subcompose.SubcomposeState
import text.TextFieldValue
import text.input.InputEvent2
import theme.Spacing
import theme.locals.SpacingLocals
import ui.Modifier
import ui.unit.Constraints
import ui.unit.Density
import ui.unit.LayoutDirection
import widget.Images

/**
 * Two-argument lambda whose behaviour is selected by [mode]; the captured
 * values are interpreted differently for each mode.
 */
class ComposeLambda(
    private val scope: Any?,
    private val state: Any?,
    private val handler: Any?,
    private val mode: Int,
) : (Any?, Any?) -> Any? {

    /**
     * The arguments are reordered so that the padding ends up in scope, the MutableState in state
     * and the content in handler.
     */
    constructor(state: MutableState<*>, padding: PaddingValues, content: ComposableContent, mode: Int) :
        this(padding, state, content, mode)

    /**
     * Modes 0, 6 and 7 return their value here. Any other mode requires p1 to be a Composer and p2
     * a Number, forwards both to the composable overload and returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (mode) {
        0 -> {
            // Computes the column sizes and positions of a vertical grid
            val density = p1 as Density
            val constraints = p2 as Constraints
            // A maxWidth of Int.MAX_VALUE means the parent did not bound the width, and require
            // throws IllegalArgumentException instead of subtracting padding from it.
            require(constraints.maxWidth != Int.MAX_VALUE) {
                "LazyVerticalGrid's width should be bound by parent."
            }
            val padding = scope as PaddingValues
            // Direction is fixed to Ltr, so both the padding lookups and arrange below are called
            // with Ltr whatever the surrounding layout direction is.
            val direction = LayoutDirection.Ltr
            val startPadding = androidx.compose.foundation.layout.a_2.g(padding, direction)
            val horizontalPadding = androidx.compose.foundation.layout.a_2.f(padding, direction) + startPadding
            // The two padding values from a_2.g and a_2.f are summed and rounded to pixels once,
            // then subtracted from maxWidth. For example, maxWidth 1080 with padding that rounds
            // to 32 px leaves 1048 px for cells.
            val availableWidth = constraints.maxWidth - density.roundToPx(horizontalPadding)
            val cells = state as GridCells
            val arrangement = handler as HorizontalArrangement
            // Cell sizes come from the remaining width and the arrangement spacing in whole
            // pixels. arrange then fills positions in place with one offset per size, so GridSlots
            // receives two arrays of equal length.
            val sizes = cells.calculateCellSizes(density, availableWidth, density.roundToPx(arrangement.spacing))
                .toIntArray()
            val positions = IntArray(sizes.size)
            arrangement.arrange(density, availableWidth, sizes, direction, positions)
            GridSlots(sizes, positions)
        }
        6 -> {
            val change = p1 as InputEvent2
            val offset = p2 as Offset
            // The change is consumed only when its position moved, and a zero position change
            // leaves the event unconsumed.
            if (PointerChanges.positionChange(change, false) != Offset.Zero) {
                change.consume()
            }
            @Suppress("UNCHECKED_CAST")
            (state as MutableState<Offset>).value = offset
            val deltaHandler = handler as DeltaHandler
            (scope as CoroutineScope).launch {
                deltaHandler.onDelta(offset)
            }
            Unit
        }
        7 -> {
            // onSent callback in sendFileMessageWithOrder
            val result = p1 as Either
            val fromApi = p2 as Boolean
            SendbirdLog.d("sendFileMessageWithOrder: onSent $result, fromApi=$fromApi")
            (scope as PendingItem).handler.invoke(result, fromApi)
            val sender = state as com.google.firebase.messaging.v_2
            @Suppress("UNCHECKED_CAST")
            val sendingStates: MutableMap<Any?, Any?> = sender.e as ConcurrentMap<Any?, Any?>
            val channel = handler as BaseChannel
            sendingStates[channel] = false
            sender.t(channel)
            Unit
        }
        else -> {
            invoke(p1 as Composer, (p2 as Number).toInt())
            Unit
        }
    }

    /**
     * Emits UI for modes 1 to 5, 8 and any other value. A mode without its own branch, including
     * 0, 6 and 7 when this overload is called directly, falls through to the image branch at the
     * end.
     */
    @Suppress("UNCHECKED_CAST")
    fun invoke(composer: Composer, changed: Int) {
        val topStart = Alignments.topStart
        val start = Alignments.start
        val modifier = Modifier
        when (mode) {
            1 -> {
                // When changed masked with 0xb equals 2 and the composer is skipping,
                // skipToGroupEnd skips the whole body and nothing below is emitted. The other
                // branches repeat this check, and mode 4 masks with 3 instead.
                if ((changed and 0xb) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                // Title and subtitle are optional slot lambdas. Content is required, and a null
                // handler fails its non-null cast.
                val title = scope as Function2<Any?, Any?, Any?>?
                val subtitle = state as Function2<Any?, Any?, Any?>?
                val content = handler as Function2<Any?, Any?, Any?>
                val impl = composer as ComposerImpl
                impl.startReplaceableGroup(-483455358)
                // The column stacks its children from the top and aligns them to the start edge.
                val measurePolicy = ColumnMeasure.columnMeasurePolicy(Arrangements.top, start, impl)
                impl.startReplaceableGroup(-1323940314)
                val compositeKeyHash = impl.compositeKeyHash
                val localMap = impl.currentCompositionLocalMap()
                val factory = UiNode.constructor
                val materializer = androidx.compose.ui.layout.a_2.i(modifier)
                // The applier type is checked before any node is touched, and a non-matching
                // applier is passed to ComposableLambdas.invalidApplier.
                if (impl.applier !is Applier<*>) {
                    ComposableLambdas.invalidApplier()
                }
                impl.startReusableNode()
                // During first composition a node is created from the factory, and on
                // recomposition the existing node is reused.
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                com.bumptech.glide.f_2.f0(impl, measurePolicy, UiNode.setMeasurePolicy)
                com.bumptech.glide.f_2.f0(impl, localMap, UiNode.setResolvedCompositionLocals)
                val setCompositeKeyHash = UiNode.setCompositeKeyHash
                // The key hash is written when inserting or when it differs from the remembered
                // value, so an unchanged hash is not written again on recomposition.
                if (impl.inserting || impl.rememberedValue() != compositeKeyHash) {
                    ComposerGroups.updateCompositeKeyHash(compositeKeyHash, impl, compositeKeyHash, setCompositeKeyHash)
                }
                ComposerGroups.materialize(impl, materializer, impl, 0, 2058660585)
                // Each slot that is present is wrapped as a composable lambda under its own key. A
                // null title or subtitle is passed as null, so the header gets no lambda for it.
                ColumnHeader.header(
                    ColumnScopeInstance,
                    if (title != null) ComposableLambdas.composableLambda(impl, 620104160, SlotLambda(title, 1)) else null,
                    if (subtitle != null) ComposableLambdas.composableLambda(impl, 1965858367, SlotLambda(subtitle, 3)) else null,
                    impl,
                    6,
                )
                // Content is emitted after the header, inside the same column node.
                content.invoke(impl, 0)
                // These end calls must balance the groups and the reusable node started above, in
                // reverse order, and the call passing true closes the node. Adding or removing a
                // start above requires changing these to match.
                impl.end(false)
                impl.end(true)
                impl.end(false)
                impl.end(false)
                return
            }
            2 -> {
                if ((changed and 0xb) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                // The value of state is read at composition time and provided as the content color
                // around PaddedContentLambda, which gets the padding and the screen content. A
                // value that is not a Color fails the cast.
                Functions.provide(
                    ContentColor.local.provides((state as State<*>).value as Color),
                    ComposableLambdas.composableLambda(
                        composer,
                        -1699085201,
                        PaddedContentLambda(scope as PaddingValues, handler as ScreenContent, 1),
                    ),
                    composer,
                    48,
                )
                return
            }
            3 -> {
                if ((changed and 0xb) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                val border = androidx.compose.ui.layout.a_2.h(modifier, "border")
                // The border is drawn from the Size currently held in the state together with the
                // padding, so it follows whatever size was last stored there.
                val size = (state as MutableState<*>).value as Size
                val padding = scope as PaddingValues
                val borderThickness = FieldDefaults.thickness
                val drawnBorder = androidx.compose.ui.draw.a_2.f(border, BorderDrawLambda(size, padding, 4))
                val content = handler as Function2<Any?, Any?, Any?>?
                val impl = composer as ComposerImpl
                val measurePolicy = ComposerGroups.startBoxGroup(impl, 733328855, topStart, true, impl, -1323940314)
                val compositeKeyHash = impl.compositeKeyHash
                val localMap = impl.currentCompositionLocalMap()
                val factory = UiNode.constructor
                val materializer = androidx.compose.ui.layout.a_2.i(drawnBorder)
                if (impl.applier !is Applier<*>) {
                    ComposableLambdas.invalidApplier()
                }
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                com.bumptech.glide.f_2.f0(impl, measurePolicy, UiNode.setMeasurePolicy)
                com.bumptech.glide.f_2.f0(impl, localMap, UiNode.setResolvedCompositionLocals)
                val setCompositeKeyHash = UiNode.setCompositeKeyHash
                if (impl.inserting || impl.rememberedValue() != compositeKeyHash) {
                    ComposerGroups.updateCompositeKeyHash(compositeKeyHash, impl, compositeKeyHash, setCompositeKeyHash)
                }
                ComposerGroups.materialize(impl, materializer, impl, 0, 2058660585)
                // Content may be null. This replaceable group is opened either way, so the group
                // structure is the same with or without content.
                impl.startReplaceableGroup(1661575907)
                if (content != null) {
                    content.invoke(impl, 0)
                }
                // endGroups and the final end close what startBoxGroup, startReusableNode,
                // materialize and the replaceable group opened, and they must stay in step with
                // those starts.
                ComposerGroups.endGroups(impl, false, false, true, false)
                impl.end(false)
                return
            }
            4 -> {
                if ((changed and 3) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                val columnScope = scope as ColumnScope
                val padded = androidx.compose.foundation.layout.a_2.p(modifier, Dimensions.padding)
                // A non-null state centres the box horizontally in the column, and null keeps it
                // at the start edge. The state lambda itself is never called here.
                val alignment = if ((state as Function2<*, *, *>?) != null) Alignments.centerHorizontally else start
                val aligned = (columnScope as ColumnScopeInstance).align(padded, alignment)
                val content = handler as Function2<Any?, Any?, Any?>
                val impl = composer as ComposerImpl
                val measurePolicy = ComposerGroups.startBoxGroup(impl, 733328855, topStart, false, impl, -1323940314)
                val compositeKeyHash = impl.compositeKeyHash
                val localMap = impl.currentCompositionLocalMap()
                val factory = UiNode.constructor
                val materializer = androidx.compose.ui.layout.a_2.i(aligned)
                if (impl.applier !is Applier<*>) {
                    ComposableLambdas.invalidApplier()
                }
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                com.bumptech.glide.f_2.f0(impl, measurePolicy, UiNode.setMeasurePolicy)
                com.bumptech.glide.f_2.f0(impl, localMap, UiNode.setResolvedCompositionLocals)
                val setCompositeKeyHash = UiNode.setCompositeKeyHash
                if (impl.inserting || impl.rememberedValue() != compositeKeyHash) {
                    ComposerGroups.updateCompositeKeyHash(compositeKeyHash, impl, compositeKeyHash, setCompositeKeyHash)
                }
                ComposerGroups.materialize(impl, materializer, impl, 0, 2058660585)
                content.invoke(impl, 0)
                impl.end(false)
                impl.end(true)
                impl.end(false)
                impl.end(false)
                return
            }
            5 -> {
                if ((changed and 0xb) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                // All work in this mode is passed to SubcomposeLayouts.layout, which gets the
                // state, policy and content from the three captured values.
                SubcomposeLayouts.layout(
                    scope as SubcomposeState,
                    state as SubcomposePolicy,
                    handler as Function2<Any?, Any?, Any?>,
                    composer,
                    72,
                )
                return
            }
            8 -> {
                if ((changed and 0xb) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                // The content is visible only while the text field holds text: an empty field
                // hides it and "a" shows it. The enter and exit transitions come from a_2.d and
                // a_2.e.
                AnimatedVisibilities.animatedVisibility(
                    scope as RowScope,
                    (state as TextFieldValue).annotatedString.text.length > 0,
                    null,
                    androidx.compose.animation.a_2.d(null, 3),
                    androidx.compose.animation.a_2.e(null, 3),
                    null,
                    ComposableLambdas.composableLambda(
                        composer,
                        480243534,
                        VisibilityContent(handler as Function1<Any?, Any?>, 1),
                    ),
                    composer,
                    1600512,
                    18,
                )
                return
            }
            else -> {
                if ((changed and 0xb) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                val fill: FillElement = androidx.compose.foundation.layout.e_2.c
                val impl = composer as ComposerImpl
                // Spacing is read from SpacingLocals inside its own replaceable group, which is
                // closed right after. Its contentPadding then pads the filling modifier.
                impl.startReplaceableGroup(-358563280)
                val spacing = impl.consume(SpacingLocals.local) as Spacing
                impl.end(false)
                val padded = androidx.compose.foundation.layout.a_2.q(fill, spacing.contentPadding)
                val center = Alignments.center
                val context = scope as Context
                val scaling = state as ImageScaling
                // The URL is read from the state's value on each composition, and a null or
                // non-String value makes the cast in the request below throw.
                val urlState: State<*> = handler as MutableState<*>
                val measurePolicy = ComposerGroups.startBoxGroup(impl, 733328855, center, false, impl, -1323940314)
                val compositeKeyHash = impl.compositeKeyHash
                val localMap = impl.currentCompositionLocalMap()
                val factory = UiNode.constructor
                val materializer = androidx.compose.ui.layout.a_2.i(padded)
                if (impl.applier !is Applier<*>) {
                    ComposableLambdas.invalidApplier()
                }
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                com.bumptech.glide.f_2.f0(impl, measurePolicy, UiNode.setMeasurePolicy)
                com.bumptech.glide.f_2.f0(impl, localMap, UiNode.setResolvedCompositionLocals)
                val setCompositeKeyHash = UiNode.setCompositeKeyHash
                if (impl.inserting || impl.rememberedValue() != compositeKeyHash) {
                    ComposerGroups.updateCompositeKeyHash(compositeKeyHash, impl, compositeKeyHash, setCompositeKeyHash)
                }
                ComposerGroups.materialize(impl, materializer, impl, 0, 2058660585)
                // The image is loaded at ImageSize.XSMALL for the current URL and drawn with the
                // scaling from state, centred inside the padded box. The four ends after it close
                // the box groups and node in reverse order.
                Images.image(
                    androidx.compose.foundation.layout.e_2.g(modifier),
                    ImagePainters.rememberPainter(
                        ImageRequests.build(context, urlState.value as String, ImageSize.XSMALL, false),
                        impl,
                        0,
                    ),
                    scaling,
                    impl,
                    390,
                    0,
                )
                impl.end(false)
                impl.end(true)
                impl.end(false)
                impl.end(false)
                return
            }
        }
    }
}
