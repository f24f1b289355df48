/*
 * Implements many small two-argument callbacks in one class, where the integer kind chosen at
 * construction decides how the captured values first and second are cast and used. The Function2
 * invoke sends composable kinds to invoke(composer, changed), kinds 3 and 5 to measure and kinds
 * 14 and 15 to parse. It handles the pointer, scroll, view-binding, route-comparison and swipe
 * kinds itself. Each composable branch first tries to skip, then emits its content through the
 * Compose runtime.
 */
package app.flow

import actions.EntryAction
import alignment.Alignments
import android.content.Context
import android.view.View
import badges.BadgeStates
import boxes.Boxes
import app.ui.layout.Arrangements
import columns.Columns
import composables.Composables
import data.Card
import data.DialogState
import data.TabCounts
import dialogs.DialogAction
import effects.EffectLambda
import errors.Throwers
import events.EventSink
import formats.Formats
import foundation.EmptyLayoutPolicy
import foundation.IndexedLambda
import geometry.Offset
import graphics.ImageSource
import holders.StateHolders
import icons.Icons
import indicators.Badges
import input.PointerChange
import itemcontent.ItemContent
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import labels.Labels
import lambdas.ComposableLambda
import layout.MeasurePolicy
import layout.MeasureResult
import layout.SubcomposeScope
import layout.VisibilityHolder
import lazylayout.CachedItemContent
import lazylayout.ItemContentFactory
import lazylayout.ItemProvider
import lazylayout.LayoutStateHolder
import lazylayout.MeasureScopeImpl
import material.Dialogs
import material.KeyHashSetter
import models.EntryState
import models.NodeFactory
import node.NodeCallbacks
import parsing.ParseResult
import platform.LocalProviders
import platform.OwnerHolder
import properties.SemanticsBlocks
import routes.NamedRoute
import routes.Route
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import runtime.ComposerHelpers
import androidx.compose.runtime.ComposerImpl
import runtime.CompositionLocalMap
import runtime.Effects
import androidx.compose.runtime.State
import runtime.StateHolder
import saveable.SaveableStateHolder
import screens.PrimaryTab
import semantics.Semantics
import sessions.Session
import snapshots.StateList
import so.nymph.shared.resources.Drawables
import so.nymph.shared.resources.Strings
import strings.StringProvider
import swipe.SwipeDirection
import tabicons.IconLambda
import tabs.Tab
import tabs.TabState
import text.TextSources
import ui.EmptyModifier
import ui.HorizontalAlignment
import ui.Modifier
import unit.Constraints
import velocity.VelocityTracker
import velocity.VelocityTracking
import viewbinding.ViewBinder
import template.messages.ViewParams
import widgets.Buttons
import widgets.Sentinels
import window.PopupContentLambda
import window.PopupLambda
import window.PopupLayout

/**
 * Two-argument lambda whose behaviour is selected by [kind]; [first] and [second] are the captured values.
 */
@Suppress("UNCHECKED_CAST")
class ContentLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /** Skips the group when nothing changed and the composer allows skipping. */
    private fun skipIfUnchanged(composer: Composer, changed: Int): Boolean {
        // Returns true only when the masked change bits equal 2 and the composer is currently
        // skipping; the rest of the group is then skipped, and the caller must return at once
        // without emitting anything.
        if ((changed and 0xb) == 2) {
            val impl = composer as ComposerImpl
            if (impl.isSkipping()) {
                impl.skipToGroupEnd()
                return true
            }
        }
        return false
    }

    /**
     * Composable body for the composable kinds. Each branch begins with skipIfUnchanged. Kind 21,
     * and any other kind not listed below, falls to the else branch, which reads first as a
     * Context and second as a DialogState.
     */
    fun invoke(composer: Composer, changed: Int) {
        val start: HorizontalAlignment = Alignments.START
        val modifierCompanion: EmptyModifier = EmptyModifier.INSTANCE
        when (kind) {
            // Kind 2 calls the captured three-argument composable with the captured scope value
            // and the composer; measure kind 3 builds this kind to pass its value into subcomposed
            // content.
            2 -> {
                if (skipIfUnchanged(composer, changed)) return
                (first as Function3<Any?, Any?, Any?, Any?>).invoke(
                    second as androidx.compose.foundation.layout.c_2, composer, 0
                )
            }
            4 -> {
                if (skipIfUnchanged(composer, changed)) return
                val factory = first as ItemContentFactory
                // The item provider is obtained by invoking the factory's provider function on
                // each run, so the item count and keys come from that call.
                val provider = factory.itemProvider.invoke() as ItemProvider
                val content = second as CachedItemContent
                var index = content.lastKnownIndex
                val itemCount = provider.getItemCount()
                val key = content.key
                // re-resolve the index when the cached one no longer points at this key
                if (index >= itemCount || provider.getKey(index) != key) {
                    // Example: a cached index of 5 with only 3 items, or a different key at index
                    // 5, makes getIndex look the key up; a result of -1 leaves lastKnownIndex
                    // unchanged and the item counts as inactive.
                    index = provider.getIndex(key)
                    if (index != -1) {
                        content.lastKnownIndex = index
                    }
                }
                val active = index != -1
                val impl = composer as ComposerImpl
                // The reusable group is keyed by active; when the item is inactive,
                // deactivateToEndGroup is told whether the flag changed since the last
                // composition.
                impl.startReusableGroup(active)
                val activeChanged = impl.changed(active)
                if (active) {
                    ItemContent.skippableItem(provider, factory.stateHolder, index, content.key, impl, 0)
                } else {
                    impl.deactivateToEndGroup(activeChanged)
                }
                impl.endReusableGroup()
                // The disposable effect is keyed by the item key, so it restarts only when this
                // content slot starts serving a different key.
                Effects.disposableEffect(key, EffectLambda(content, 13), impl)
            }
            6 -> {
                if (skipIfUnchanged(composer, changed)) return
                val holder = first as LayoutStateHolder
                // The saveable state holder is remembered by the composer and stored into the
                // layout state holder before the content runs, so the content sees the current
                // holder.
                val stateHolder: SaveableStateHolder = StateHolders.rememberStateHolder(composer)
                holder.wrappedHolder.setValue(stateHolder)
                (second as Function3<Any?, Any?, Any?, Any?>).invoke(holder, composer, 8)
            }
            7 -> {
                if (skipIfUnchanged(composer, changed)) return
                val content = first as Function2<Any?, Any?, Any?>?
                if (content == null) {
                    val impl = composer as ComposerImpl
                    impl.startReplaceableGroup(1275643845)
                    Boxes.emptyBox(second as Modifier, impl, 0)
                    impl.end(false)
                } else {
                    val impl = composer as ComposerImpl
                    impl.startReplaceableGroup(1275643915)
                    content.invoke(impl, 0)
                    impl.end(false)
                }
            }
            8 -> {
                if (skipIfUnchanged(composer, changed)) return
                // This branch never completes normally: if Throwers.fail returns, the
                // NullPointerException that follows is thrown.
                Throwers.fail(first)
                throw NullPointerException()
            }
            9 -> {
                if (skipIfUnchanged(composer, changed)) return
                // Hidden content is deactivated inside a reusable group keyed by the visibility
                // flag instead of being emitted.
                val visible = (first as VisibilityHolder).visible.getValue() as Boolean
                val content = second as Function2<Any?, Any?, Any?>
                val impl = composer as ComposerImpl
                impl.startReusableGroup(visible)
                val visibleChanged = impl.changed(visible)
                if (visible) {
                    content.invoke(impl, 0)
                } else {
                    impl.deactivateToEndGroup(visibleChanged)
                }
                impl.endReusableGroup()
            }
            10 -> {
                if (skipIfUnchanged(composer, changed)) return
                // Runs the captured content with the holder's owner supplied through
                // LocalProviders.
                LocalProviders.provide((first as OwnerHolder).owner, second as Function2<Any?, Any?, Any?>, composer, 8)
            }
            11 -> {
                if (skipIfUnchanged(composer, changed)) return
                Labels.labelValue(first as String, second as String, composer)
            }
            12 -> {
                if (skipIfUnchanged(composer, changed)) return
                // Shows a dialog with the default icon; its content is an IndexedLambda of kind 16
                // over the captured state holder and argument array, and the remaining parameters
                // are null or zero.
                Dialogs.dialog(
                    Icons.DEFAULT, IndexedLambda(16, first as StateHolder, second as Array<Any?>),
                    null, null, null, null, 0L, 0L, null, composer, 6, 508
                )
            }
            13 -> {
                if (skipIfUnchanged(composer, changed)) return
                val popup: PopupLayout
                // The modifier adds empty semantics and wraps the popup layout in PopupLambda,
                // then receives 1.0f when the popup can calculate its position and 0.0f otherwise;
                // popup is assigned inside also before getCanCalculatePosition is read.
                val modifier: Modifier = androidx.compose.ui.draw.a_2.a(
                    androidx.compose.ui.layout.a_2.k(
                        Semantics.semantics(modifierCompanion, false, SemanticsBlocks.EMPTY),
                        PopupLambda(first as PopupLayout, 1).also { popup = first }
                    ),
                    if (popup.getCanCalculatePosition()) 1.0f else 0.0f
                )
                val content: ComposableLambda =
                    Composables.composableLambda(composer, 606497925, PopupContentLambda(second as State, 2))
                val impl = composer as ComposerImpl
                impl.startReplaceableGroup(1406149896)
                val measurePolicy = EmptyLayoutPolicy.INSTANCE
                impl.startReplaceableGroup(-1323940314)
                val keyHash = impl.compoundKeyHash
                val localMap: CompositionLocalMap = impl.currentCompositionLocalMap()
                val factory: NodeFactory = NodeCallbacks.CONSTRUCTOR
                val skippableUpdate: ComposableLambda = androidx.compose.ui.layout.a_2.i(modifier)
                // Node emission needs an Applier; without one, invalidApplier is called and a
                // NullPointerException ends composition.
                if (impl.applier !is Applier) {
                    Composables.invalidApplier()
                    throw NullPointerException()
                }
                impl.startNode()
                // A new layout node is created only while inserting; on recomposition the existing
                // node is reused and only its properties are updated below.
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                com.bumptech.glide.f_2.f0(impl, measurePolicy, NodeCallbacks.SET_MEASURE_POLICY)
                com.bumptech.glide.f_2.f0(impl, localMap, NodeCallbacks.SET_LOCAL_MAP)
                val setKeyHash: KeyHashSetter = NodeCallbacks.SET_KEY_HASH
                // The composite key hash is written only on first insertion or when the remembered
                // hash differs.
                if (impl.inserting || impl.rememberedValue() != keyHash) {
                    ComposerHelpers.updateCompositeKeyHash(keyHash, impl, keyHash, setKeyHash)
                }
                ComposerHelpers.startContent(impl, skippableUpdate, impl, 0, 2058660585)
                content.invoke(impl, 6)
                // These four ends close, in reverse order, what was opened above; removing one
                // would unbalance the composer's groups.
                impl.end(false)
                impl.end(true)
                impl.end(false)
                impl.end(false)
            }
            18 -> {
                if (skipIfUnchanged(composer, changed)) return
                val state = first as EntryState
                val entry = state.current()
                // With no current entry the title falls back to an empty string while the subtitle
                // stays null; current() is read again for the subtitle.
                val title: String = entry?.details?.title ?: ""
                val subtitle: String? = state.current()?.details?.subtitle
                val image = second as ImageSource
                val impl = composer as ComposerImpl
                impl.startReplaceableGroup(-1528063774)
                // The click action is rebuilt only when the state instance changed or nothing was
                // remembered yet (the EMPTY sentinel), so recompositions with the same state reuse
                // the same EntryAction.
                val stateChanged = impl.changedInstance(state)
                var action = impl.rememberedValue()
                if (stateChanged || action === Sentinels.EMPTY) {
                    action = EntryAction(state, 4)
                    impl.updateRememberedValue(action)
                }
                val onClick = action as Function0<Any?>
                impl.end(false)
                kotlin.jvm.internal.o_2.c(title, subtitle, image, null, 0L, modifierCompanion, onClick, impl, 197120, 24)
            }
            19 -> {
                if (skipIfUnchanged(composer, changed)) return
                val tabState = first as TabState
                val selected: Tab = tabState.getSelected()
                val primary = PrimaryTab.INSTANCE
                // The icon depends only on whether the selected tab equals PrimaryTab.
                val iconId = if (selected == primary) Drawables.primaryIcon.id else Drawables.secondaryIcon.id
                var showBadge = false
                // The badge shows only on the primary tab, and only when the badge state is
                // highlighted or pendingCount is above 0. Example: not highlighted with
                // pendingCount 0 gives no badge, while pendingCount 3 shows one. second is read
                // only in this case.
                if (tabState.getSelected() == primary) {
                    val counts = second as State
                    if (BadgeStates.of(counts).highlighted || (counts.getValue() as TabCounts).pendingCount > 0) {
                        showBadge = true
                    }
                }
                Badges.badgedBox(
                    showBadge, 0L, 0L, null,
                    Composables.composableLambda(composer, 483337701, IconLambda(iconId, 2)), composer, 24576, 14
                )
            }
            20 -> {
                if (skipIfUnchanged(composer, changed)) return
                val strings = first as StringProvider
                val onClick = second as Function0<Any?>
                val impl = composer as ComposerImpl
                impl.startReplaceableGroup(-483455358)
                // Emits a column with top arrangement and start alignment holding one text button
                // labelled from the string provider; node setup follows the same steps as kind 13.
                val measurePolicy: MeasurePolicy = Columns.columnMeasurePolicy(Arrangements.TOP, start, impl)
                impl.startReplaceableGroup(-1323940314)
                val keyHash = impl.compoundKeyHash
                val localMap: CompositionLocalMap = impl.currentCompositionLocalMap()
                val factory: NodeFactory = NodeCallbacks.CONSTRUCTOR
                val skippableUpdate: ComposableLambda = androidx.compose.ui.layout.a_2.i(modifierCompanion)
                if (impl.applier !is Applier) {
                    Composables.invalidApplier()
                    throw NullPointerException()
                }
                impl.startNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                com.bumptech.glide.f_2.f0(impl, measurePolicy, NodeCallbacks.SET_MEASURE_POLICY)
                com.bumptech.glide.f_2.f0(impl, localMap, NodeCallbacks.SET_LOCAL_MAP)
                val setKeyHash: KeyHashSetter = NodeCallbacks.SET_KEY_HASH
                if (impl.inserting || impl.rememberedValue() != keyHash) {
                    ComposerHelpers.updateCompositeKeyHash(keyHash, impl, keyHash, setKeyHash)
                }
                ComposerHelpers.startContent(impl, skippableUpdate, impl, 0, 2058660585)
                Buttons.textButton(strings.getString(Strings.buttonText), onClick, false, null, 0L, impl, 0, 28)
                // This endContent call must stay paired with the startContent call and the group
                // starts above.
                ComposerHelpers.endContent(impl, false, true, false, false)
            }
            else -> {
                if (skipIfUnchanged(composer, changed)) return
                // Same column layout as kind 20, but the label is resolved from
                // Strings.dialogButtonText with the captured Context, and the click goes to a
                // DialogAction of kind 1 on the dialog state.
                val context = first as Context
                val dialogState = second as DialogState
                val impl = composer as ComposerImpl
                impl.startReplaceableGroup(-483455358)
                val measurePolicy: MeasurePolicy = Columns.columnMeasurePolicy(Arrangements.TOP, start, impl)
                impl.startReplaceableGroup(-1323940314)
                val keyHash = impl.compoundKeyHash
                val localMap: CompositionLocalMap = impl.currentCompositionLocalMap()
                val factory: NodeFactory = NodeCallbacks.CONSTRUCTOR
                val skippableUpdate: ComposableLambda = androidx.compose.ui.layout.a_2.i(modifierCompanion)
                if (impl.applier !is Applier) {
                    Composables.invalidApplier()
                    throw NullPointerException()
                }
                impl.startNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                com.bumptech.glide.f_2.f0(impl, measurePolicy, NodeCallbacks.SET_MEASURE_POLICY)
                com.bumptech.glide.f_2.f0(impl, localMap, NodeCallbacks.SET_LOCAL_MAP)
                val setKeyHash: KeyHashSetter = NodeCallbacks.SET_KEY_HASH
                if (impl.inserting || impl.rememberedValue() != keyHash) {
                    ComposerHelpers.updateCompositeKeyHash(keyHash, impl, keyHash, setKeyHash)
                }
                ComposerHelpers.startContent(impl, skippableUpdate, impl, 0, 2058660585)
                Buttons.textButton(
                    TextSources.of(Formats.DEFAULT, Strings.dialogButtonText).resolve(context),
                    DialogAction(dialogState, 1), false, null, 0L, impl, 0, 28
                )
                ComposerHelpers.endContent(impl, false, true, false, false)
            }
        }
    }

    /**
     * Entry point for callers holding this as a Function2. The kind decides how p1 and p2 are cast
     * and what comes back: Unit for side-effect kinds, otherwise a MeasureResult, a ParseResult or
     * a Boolean.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val change = p1 as PointerChange
                val offset = (p2 as Offset).packedValue
                // Pointer kind: the change is added to the velocity tracker and marked consumed,
                // and its packed offset is stored in the captured LongRef.
                VelocityTracking.addChange(first as VelocityTracker, change)
                change.consume()
                (second as Ref.LongRef).element = offset
                Unit
            }
            1 -> {
                // Scroll kind: first holds the last value applied, so only the difference is
                // scrolled. Example: previous 10 and value 25 scroll by 15; if 12 is consumed, the
                // ref becomes 22 and the next call scrolls from there.
                val value = (p1 as Number).toFloat()
                val ref = first as Ref.FloatRef
                val previous = ref.element
                ref.element = (second as ScrollScope).scrollBy(value - previous) + previous
                Unit
            }
            // Kind 21 is dispatched here but has no case of its own in invoke(composer, changed),
            // so it runs that method's else branch.
            2, 4, 6, 7, 8, 9, 10, 11, 12, 13, 18, 19, 20, 21 -> {
                invoke(p1 as Composer, (p2 as Number).toInt())
                Unit
            }
            // Constraints are unwrapped to their packed Long before measuring.
            3, 5 -> measure(p1 as SubcomposeScope, (p2 as Constraints).value)
            14, 15 -> {
                val str = p1 as String
                // The argument order flips here: the position comes from p2 and the string from
                // p1.
                parse((p2 as Number).toInt(), str)
            }
            16 -> {
                val view = p1 as View
                val params = p2 as ViewParams
                // Nothing is bound when the params carry no binder.
                val binder: ViewBinder? = params.getBinder()
                binder?.bind(view, first as Session, second as EventSink)
                Unit
            }
            17 -> {
                val firstRoute = p1 as Route
                val secondRoute = p2 as Route
                // Returns true only when both routes equal the captured named routes, in order.
                firstRoute == first as NamedRoute && secondRoute == second as NamedRoute
            }
            else -> {
                // Remaining kinds handle swipes: the card at the swiped index in the state list is
                // passed on with true for a right swipe and false for any other direction.
                val index = (p1 as Number).toInt()
                val direction = p2 as SwipeDirection
                val card = (first as StateList).get(index) as Card
                val toRight = direction == SwipeDirection.Right
                (second as Function2<Any?, Any?, Any?>).invoke(card, toRight)
                Unit
            }
        }
    }

    /**
     * Both parse kinds first run the parser held in first from the given position.
     */
    fun parse(position: Int, str: String): ParseResult {
        return when (kind) {
            14 -> {
                // Kind 14 maps the value through second but keeps the first parser's end position;
                // a parse ending at 4 with value x gives ParseResult(4, second(x)).
                val result = (first as Function2<Any?, Any?, Any?>).invoke(str, position) as ParseResult
                val resultPosition = result.position
                val mapped = (second as Function1<Any?, Any?>).invoke(result.value)
                ParseResult(resultPosition, mapped)
            }
            else -> {
                // Kind 15 sequences: second parses from where first stopped, and only its result
                // is returned, so first's value is dropped.
                val result = (first as Function2<Any?, Any?, Any?>).invoke(str, position) as ParseResult
                (second as Function2<Any?, Any?, Any?>).invoke(str, result.position) as ParseResult
            }
        }
    }

    fun measure(scope: SubcomposeScope, constraints: Long): MeasureResult {
        return when (kind) {
            3 -> {
                // Kind 3 subcomposes content into the single Unit slot, wrapped in a kind 2
                // ContentLambda that receives a value built from scope and constraints; first's
                // measure policy then measures the resulting measurables.
                val boxScope = androidx.compose.foundation.layout.c_2(scope, constraints)
                val slotId = Unit
                val content = ContentLambda(2, second as Function3<Any?, Any?, Any?, Any?>, boxScope)
                val measurables: List<*> = scope.subcompose(slotId, ComposableLambda(true, -1945019079, content))
                (first as MeasurePolicy).measure(scope, measurables, constraints)
            }
            else -> {
                // Kind 5 wraps the item content factory and scope in MeasureScopeImpl and hands
                // it, with the constraints, to the captured function, whose result must be a
                // MeasureResult.
                val measureScope = MeasureScopeImpl(first as ItemContentFactory, scope)
                (second as Function2<Any?, Any?, Any?>).invoke(measureScope, Constraints(constraints)) as MeasureResult
            }
        }
    }
}
