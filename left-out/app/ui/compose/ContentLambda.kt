/*
 * A single three-argument composable lambda class whose body is picked by tag. The four captured
 * values mean different things for each tag and are cast where they are used, so a tag built with
 * values of other types throws ClassCastException during composition. invoke handles tags 0, 1, 2,
 * 5, 7 and 10 itself, sends 3 and 4 to animatedItem, and sends 6, 8, 9, 11 and every other tag to
 * itemContent. The branches share one pattern: derive changed flags and skip, keep objects in
 * remembered slots compared against ComposerDefaults.empty, and emit layout nodes, creating them
 * while inserting and reusing them otherwise. Only tag 2 returns something other than Unit: a
 * Modifier.
 */
package app.ui.compose

import app.location.ActionLambda
import alignment.Alignments
import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import app.chat.Animatable
import animation.Easings
import animation.ItemClickLambda
import animation.TweenSpec
import buttons.ActionButtons
import callbacks.SelectCallback
import cards.Cards
import chips.ChipStyles
import collections.ListUtils
import common.CommonUtils
import common.SectionContent
import components.Components
import composition.ComposerDefaults
import dimens.Dimens
import editing.EditAction
import editing.EditCallback
import editor.EditorActions
import editor.EditorState
import effects.DisposeLambda
import effects.DrawLambda
import fields.BlinkAnimation
import fields.FieldState
import fields.StateSetter
import functions.ComposeFunction3
import functions.ComposeFunction4
import app.graphics.Brush
import graphics.Colors
import app.graphics.SolidBrush
import handlers.ItemHandler
import input.FieldValue
import input.LayoutHolder
import kotlin.jvm.internal.Lambda
import labels.Labels
import app.ui.layout.Arrangements
import layouts.BoxPolicies
import app.ui.layout.ColumnPolicies
import layouts.PaddingValues
import lazylayout.ItemContentFactory
import lazylayout.PrefetchState
import lazylayout.ReusePolicy
import lists.ItemLists
import localization.Localizer
import measure.SubcomposeState
import node.NodeSetters
import options.OptionRow
import palette.ColorResolver
import picker.PickAlphaAnimation
import picker.PickLambda
import picker.PickScaleAnimation
import picker.PickSemantics
import picker.PickerHandler
import picker.PickerItem
import policies.MeasurePolicyLambda
import profiles.FirstListModel
import profiles.LikeEntry
import app.dating.Photo
import profiles.SecondListModel
import providers.StateProvider
import reactions.ReactionType
import removal.RemoveAction
import res.Resources
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import runtime.ComposerHelpers
import androidx.compose.runtime.ComposerImpl
import runtime.Effects
import runtime.IntState
import runtime.IntStateHolder
import androidx.compose.runtime.MutableState
import runtime.SkippableUpdater
import androidx.compose.runtime.State
import saveable.SaveableHolder
import selectors.ChipSelector
import semantics.Semantics
import shapes.Shapes
import snapshots.StateList
import so.nymph.shared.resources.ColorResources
import so.nymph.shared.resources.Strings
import spacing.Spacing
import styles.ListStyles
import support.Support
import texts.AnnotatedText
import texts.TextRange
import theme.ThemeLocals
import theming.ThemeColors
import tracking.Tracker
import ui.Modifier
import ui.ModifierCompanion
import widgets.AlphaAnimation
import widgets.ItemSemantics
import widgets.ScaleAnimation
import widgets.SelectLambda
import widgets.SelectableItem
import widgets.SelectionHandler

/**
 * Composable lambda of three parameters whose body is chosen by [tag].
 */
class ContentLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val tag: Int,
) : Lambda<Any?>(3), ComposeFunction3 {

    /**
     * Body for lazy-list items. All five branches share one skip test: 0x51 covers the force bit
     * and bits 4 and 6, so changed 16 or 48 can skip while 0 or 17 always composes.
     */
    fun itemContent(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Remembered slots that hold this value have not been filled yet, so each remember step
        // below compares against it by identity.
        val empty = ComposerDefaults.empty
        when (tag) {
            6 -> {
                if ((changed and 0x51) == 16) {
                    val impl = composer as ComposerImpl
                    if (impl.isSkipping()) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                // Tag 6 is an option row. first is the row's text, second the currently selected
                // value, and third and fourth the select and deselect callbacks.
                val label = first as String
                val impl = composer as ComposerImpl
                impl.startReplaceableGroup(-2106902170)
                val selected = second as String
                val selectedChanged = impl.changed(selected)
                val onSelect = third as Function1<*, *>
                // Using or instead of || runs every changed call, so each input's slot stays
                // current. If selected, onSelect or onDeselect changed, a new SelectCallback
                // replaces the remembered one.
                val selectChanged = selectedChanged or impl.changedInstance(onSelect)
                val onDeselect = fourth as Function1<*, *>
                val invalid = selectChanged or impl.changedInstance(onDeselect)
                var callback = impl.rememberedValue()
                if (invalid || callback === empty) {
                    callback = SelectCallback(selected, onSelect, onDeselect, 16)
                    impl.updateRememberedValue(callback)
                }
                val onClick = callback as Function1<*, *>
                impl.endGroup(false)
                // OptionRow gets label == selected, which is true only when first and second are
                // equal strings. The label is passed twice, and the callback does not capture it.
                OptionRow.content(null, label, onClick, label == selected, label, null, 0L, false, impl, 0, 225)
                return
            }
            8 -> {
                if ((changed and 0x51) == 16) {
                    val impl = composer as ComposerImpl
                    if (impl.isSkipping()) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                // Tag 8 lays out a column that holds a chip selector for editorState.items,
                // followed by a full-width element in the theme's outline colour.
                val editorState = first as EditorState
                val context = second as Context
                val actions = third as EditorActions
                val tracker = fourth as Tracker
                val impl = composer as ComposerImpl
                impl.startReplaceableGroup(-483455358)
                val modifier = ModifierCompanion.instance
                // Column policy built from Arrangements.top and Alignments.start. Group -483455358
                // wraps the whole column.
                val policy = ColumnPolicies.column(Arrangements.top, Alignments.start, impl)
                impl.startReplaceableGroup(-1323940314)
                val keyHash = impl.compoundKeyHash
                val localMap = impl.currentLocalMap()
                val factory = NodeSetters.factory
                val content = androidx.compose.ui.layout.a_2.i(modifier)
                if (impl.applier !is Applier) {
                    Support.invalidApplier()
                }
                impl.startReusableNode()
                // A fresh composition creates the layout node from the factory. On recomposition
                // the existing node is reused, so the setters below only update it.
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                com.bumptech.glide.f_2.f0(impl, policy, NodeSetters.setPolicy)
                com.bumptech.glide.f_2.f0(impl, localMap, NodeSetters.setLocalMap)
                val setKeyHash = NodeSetters.setKeyHash
                // The compound key hash is written only on insert or when the remembered copy
                // differs from the current hash.
                if (impl.inserting || impl.rememberedValue() != keyHash) {
                    ComposerHelpers.updateKeyHash(keyHash, impl, keyHash, setKeyHash)
                }
                // The children below run inside the groups opened here, and the endGroups call at
                // the end of the branch closes them.
                ComposerHelpers.startSkippable(0, content, SkippableUpdater(impl), impl, 2058660585)
                val items = editorState.items
                val strings = Resources.strings
                // Title and subtitle are resolved against context on every composition. EditAction
                // and RemoveAction both wrap the same actions and tracker.
                ChipSelector.selector(
                    null,
                    CommonUtils.resolve(strings, Strings.optionsTitle).asString(context),
                    CommonUtils.resolve(strings, Strings.optionsSubtitle).asString(context),
                    items,
                    EditAction(actions, tracker, 4),
                    RemoveAction(8, actions, tracker),
                    ChipStyles.standard,
                    null,
                    false,
                    false,
                    false,
                    impl,
                    1576960,
                    6,
                    897
                )
                val fillWidth = androidx.compose.foundation.layout.e_2.g(modifier)
                impl.startReplaceableGroup(-358563280)
                // Spacing is read from ThemeLocals.spacing inside its own replaceable group, which
                // is closed straight away.
                val spacing = impl.consume(ThemeLocals.spacing) as Spacing
                impl.endGroup(false)
                // The full-width modifier gets spacing.medium through a_2.s, and the element is
                // drawn in the current ThemeColors outline colour.
                io.ktor.utils.io.d0_2.m(
                    androidx.compose.foundation.layout.a_2.s(fillWidth, spacing.medium, 0.0f, 2),
                    ThemeColors.current(impl, 0).outline,
                    0.0f,
                    0.0f,
                    impl,
                    0,
                    12
                )
                // Closes the column's content, node and policy groups opened above, so the slot
                // table stays balanced.
                ComposerHelpers.endGroups(impl, false, true, false, false)
                return
            }
            9 -> {
                if ((changed and 0x51) == 16) {
                    val impl = composer as ComposerImpl
                    if (impl.isSkipping()) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                // Tag 9 is a details section. EditCallback is rebuilt on every composition, while
                // the toggle and setter lambdas are remembered.
                val details = (first as EditorState).details
                val callback = EditCallback(second as EditorActions, 2)
                val impl = composer as ComposerImpl
                impl.startReplaceableGroup(91955042)
                val expandedState = third as MutableState<*>
                val remembered = impl.rememberedValue()
                // Neither lambda is keyed, so both keep the MutableState objects seen in the first
                // composition even if third or fourth later hold other ones.
                val onToggle = (if (remembered === empty) {
                    ComposerHelpers.rememberStateLambda(expandedState, 23, impl)
                } else {
                    remembered
                }) as Function0<*>
                impl.endGroup(false)
                impl.startReplaceableGroup(91955189)
                val valueState = fourth as MutableState<*>
                var setter = impl.rememberedValue()
                if (setter === empty) {
                    // StateSetter wraps the value state, and the result is used as the section's
                    // change handler.
                    setter = StateSetter(valueState, 6)
                    impl.updateRememberedValue(setter)
                }
                val onChange = setter as Function1<*, *>
                impl.endGroup(false)
                SectionContent.content(null, details, callback, onToggle, onChange, impl, 27712, 1)
                return
            }
            11 -> {
                if ((changed and 0x51) == 16) {
                    val impl = composer as ComposerImpl
                    if (impl.isSkipping()) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                // Tag 11 draws a header and list for the first list model. The title is
                // firstListTitle, the description is listDescription, the items come from second
                // and the click handler from third.
                val localizer = first as Localizer
                Components.sectionHeader(
                    null,
                    localizer.getString(Strings.firstListTitle),
                    AnnotatedText(localizer.getString(Strings.listDescription), null, 6),
                    null,
                    composer,
                    0,
                    9
                )
                // Casting fourth to FirstListModel fails if this tag was built with another model.
                // ItemHandler uses tag 23 here.
                ItemLists.itemList(
                    null,
                    second as List<*>,
                    third as Function1<*, *>,
                    ItemHandler(fourth as FirstListModel, 23),
                    ListStyles.first,
                    composer,
                    24640,
                    1
                )
                return
            }
            else -> {
                if ((changed and 0x51) == 16) {
                    val impl = composer as ComposerImpl
                    if (impl.isSkipping()) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                // Laid out like tag 11, but with secondListTitle, SecondListModel, ItemHandler tag
                // 24 and ListStyles.second. Tags 12 and up, and negatives, also arrive here.
                val localizer = first as Localizer
                Components.sectionHeader(
                    null,
                    localizer.getString(Strings.secondListTitle),
                    AnnotatedText(localizer.getString(Strings.listDescription), null, 6),
                    null,
                    composer,
                    0,
                    9
                )
                ItemLists.itemList(
                    null,
                    second as List<*>,
                    third as Function1<*, *>,
                    ItemHandler(fourth as SecondListModel, 24),
                    ListStyles.second,
                    composer,
                    24640,
                    1
                )
                return
            }
        }
    }

    /**
     * Animated selectable tile. Tag 3 uses the SelectableItem path, and any other tag, in practice
     * 4, uses the PickerItem path. Both keep alpha and scale Animatables, start effects with the
     * selection state, apply the current scale and alpha, and draw content inside a top-start box.
     */
    fun animatedItem(content: Function2<*, *, *>, composer: Composer, changedFlags: Int) {
        val topStart = Alignments.topStart
        val empty = ComposerDefaults.empty
        val modifierCompanion = ModifierCompanion.instance
        var changed = changedFlags
        when (tag) {
            3 -> {
                // Tag 3 reads content's flags from mask 0xe. 0x5b equals 18 only when content is
                // same (2) and the caller set 16, so changed 16 with an unchanged content gives 18
                // and the tile skips.
                if ((changed and 0xe) == 0) {
                    changed = changed or (if ((composer as ComposerImpl).changedInstance(content)) 4 else 2)
                }
                if ((changed and 0x5b) == 18) {
                    val impl = composer as ComposerImpl
                    if (impl.isSkipping()) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                val item = first as SelectableItem
                val selected = item == (second as SelectableItem)
                // Worked values: a selected item with three visible items uses duration 150 after
                // a delay of 75; a selected item shown alone uses 150 with no delay; an unselected
                // item uses 75 with no delay.
                val duration = if (selected) 150 else 75
                // Selected items wait before fading unless they are the only one shown.
                val delay = if (selected && CommonUtils.visibleItems(third as List<*>).size != 1) 75 else 0
                val fadeSpec = TweenSpec(duration, delay, Easings.fastOutSlowIn)
                // On this path SelectLambda and the effect blocks are rebuilt on every composition
                // instead of being remembered.
                val onSelect = SelectLambda(3, item, fourth as SelectionHandler)
                val impl = composer as ComposerImpl
                // startGroupsAndRemember opens the two groups closed by the endGroup calls that
                // follow, and returns the slot's remembered value.
                var alphaValue = ComposerHelpers.startGroupsAndRemember(impl, 1016418159, -492369756)
                if (alphaValue === empty) {
                    // The starting value is set only on first composition: 0 when already
                    // selected, otherwise 1. Later selection changes do not reset it here.
                    alphaValue = CommonUtils.animatableOf(if (!selected) 1.0f else 0.0f)
                    impl.updateRememberedValue(alphaValue)
                }
                impl.endGroup(false)
                val alpha = alphaValue as Animatable<*, *>
                Effects.launchedEffect(selected, AlphaAnimation(alpha, selected, fadeSpec, onSelect, null), impl)
                val alphaState = alpha.state
                impl.endGroup(false)
                // Scale uses the same duration and delay as the fade but with linear easing.
                val scaleSpec = TweenSpec(duration, delay, Easings.linear)
                impl.startReplaceableGroup(2003504988)
                impl.startReplaceableGroup(-492369756)
                var scaleValue = impl.rememberedValue()
                if (scaleValue === empty) {
                    // Scale likewise starts at 0.8 for a selected item and at 1 otherwise.
                    scaleValue = CommonUtils.animatableOf(if (!selected) 1.0f else 0.8f)
                    impl.updateRememberedValue(scaleValue)
                }
                impl.endGroup(false)
                val scale = scaleValue as Animatable<*, *>
                Effects.launchedEffect(selected, ScaleAnimation(scale, selected, scaleSpec, null), impl)
                val scaleState = scale.state
                impl.endGroup(false)
                // The current scale value is used for both axes and the alpha value once.
                // Semantics for the item come from ItemSemantics.
                val modifier = Semantics.semantics(
                    androidx.compose.ui.graphics.a_2.o(
                        modifierCompanion,
                        (scaleState.value as Number).toFloat(),
                        (scaleState.value as Number).toFloat(),
                        (alphaState.value as Number).toFloat(),
                        0.0f,
                        null,
                        false,
                        131064
                    ),
                    false,
                    ItemSemantics(item, 0)
                )
                impl.startReplaceableGroup(733328855)
                // Top-start box policy. The content is then invoked with only its own 0xe flag
                // bits.
                val policy = BoxPolicies.box(topStart, false, impl)
                impl.startReplaceableGroup(-1323940314)
                val keyHash = impl.compoundKeyHash
                val localMap = impl.currentLocalMap()
                val factory = NodeSetters.factory
                val materializer = androidx.compose.ui.layout.a_2.i(modifier)
                if (impl.applier !is Applier) {
                    Support.invalidApplier()
                }
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                com.bumptech.glide.f_2.f0(impl, policy, NodeSetters.setPolicy)
                com.bumptech.glide.f_2.f0(impl, localMap, NodeSetters.setLocalMap)
                val setKeyHash = NodeSetters.setKeyHash
                if (impl.inserting || impl.rememberedValue() != keyHash) {
                    ComposerHelpers.updateKeyHash(keyHash, impl, keyHash, setKeyHash)
                }
                ComposerHelpers.materialize(impl, materializer, impl, 0, 2058660585)
                ComposerHelpers.invokeContent(changed and 0xe, content, impl, false, true, false)
                impl.endGroup(false)
                return
            }
            else -> {
                // Other tags test bits 1-2 with mask 6 and skip on 0x13 equal to 18. changed 16
                // with an unchanged content gives 18 and skips; a changed content gives 20, which
                // masks to 16, so the tile composes.
                if ((changed and 6) == 0) {
                    changed = changed or (if ((composer as ComposerImpl).changedInstance(content)) 4 else 2)
                }
                if ((changed and 0x13) == 18) {
                    val impl = composer as ComposerImpl
                    if (impl.isSkipping()) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                val item = first as PickerItem
                val selected = item == (second as PickerItem)
                val duration = if (selected) 150 else 75
                // Selected items wait before fading unless they are the only one shown.
                val delay = if (selected && CommonUtils.visibleItems(third as List<*>).size != 1) 75 else 0
                val fadeSpec = TweenSpec(duration, delay, Easings.fastOutSlowIn)
                val impl = composer as ComposerImpl
                impl.startReplaceableGroup(870026295)
                val itemChanged = impl.changed(item)
                val handler = fourth as PickerHandler
                // PickLambda is remembered and rebuilt only when item or handler reports a change.
                // or keeps every changed call running, so no slot is left stale.
                val pickInvalid = itemChanged or impl.changedInstance(handler)
                var pickValue = impl.rememberedValue()
                if (pickInvalid || pickValue === empty) {
                    pickValue = PickLambda(3, item, handler)
                    impl.updateRememberedValue(pickValue)
                }
                val onPick = pickValue as Function0<*>
                impl.endGroup(false)
                impl.startReplaceableGroup(1431889134)
                impl.startReplaceableGroup(1730440772)
                var alphaValue = impl.rememberedValue()
                if (alphaValue === empty) {
                    // Starting alpha is 0 for a selected item and 1 otherwise, set only on first
                    // composition.
                    alphaValue = CommonUtils.animatableOf(if (!selected) 1.0f else 0.0f)
                    impl.updateRememberedValue(alphaValue)
                }
                val alpha = alphaValue as Animatable<*, *>
                impl.endGroup(false)
                impl.startReplaceableGroup(1730440850)
                // The alpha effect block is remembered and rebuilt when alpha, selected, fadeSpec
                // or onPick reports a change.
                val alphaInvalid = impl.changedInstance(alpha) or impl.changedBoolean(selected) or
                    impl.changedInstance(fadeSpec) or impl.changed(onPick)
                var alphaEffect = impl.rememberedValue()
                if (alphaInvalid || alphaEffect === empty) {
                    alphaEffect = PickAlphaAnimation(alpha, selected, fadeSpec, onPick, null)
                    impl.updateRememberedValue(alphaEffect)
                }
                val alphaBlock = alphaEffect as Function2<*, *, *>
                impl.endGroup(false)
                // Both effects receive selected together with their remembered block.
                Effects.launchedEffect(selected, alphaBlock, impl)
                val alphaState = alpha.state
                impl.endGroup(false)
                val scaleSpec = TweenSpec(duration, delay, Easings.linear)
                impl.startReplaceableGroup(1966809761)
                impl.startReplaceableGroup(-92311588)
                var scaleValue = impl.rememberedValue()
                if (scaleValue === empty) {
                    // Starting scale is 0.8 when selected and 1 otherwise, fixed after first
                    // composition.
                    scaleValue = CommonUtils.animatableOf(if (!selected) 1.0f else 0.8f)
                    impl.updateRememberedValue(scaleValue)
                }
                val scale = scaleValue as Animatable<*, *>
                impl.endGroup(false)
                impl.startReplaceableGroup(-92311508)
                // The scale block is rebuilt when scale, selected or scaleSpec reports a change.
                // Unlike the alpha block, it takes no pick callback.
                val scaleInvalid = impl.changedInstance(scale) or impl.changedBoolean(selected) or
                    impl.changedInstance(scaleSpec)
                var scaleEffect = impl.rememberedValue()
                if (scaleInvalid || scaleEffect === empty) {
                    scaleEffect = PickScaleAnimation(scale, selected, scaleSpec, null)
                    impl.updateRememberedValue(scaleEffect)
                }
                val scaleBlock = scaleEffect as Function2<*, *, *>
                impl.endGroup(false)
                Effects.launchedEffect(selected, scaleBlock, impl)
                val scaleState = scale.state
                impl.endGroup(false)
                val graphicsModifier = androidx.compose.ui.graphics.a_2.o(
                    modifierCompanion,
                    (scaleState.value as Number).toFloat(),
                    (scaleState.value as Number).toFloat(),
                    (alphaState.value as Number).toFloat(),
                    0.0f,
                    null,
                    false,
                    131064
                )
                impl.startReplaceableGroup(870027225)
                val semanticsInvalid = impl.changed(item)
                var semanticsValue = impl.rememberedValue()
                // The semantics block is rebuilt only when item changes.
                if (semanticsInvalid || semanticsValue === empty) {
                    semanticsValue = PickSemantics(item, 0)
                    impl.updateRememberedValue(semanticsValue)
                }
                val semanticsBlock = semanticsValue as Function1<*, *>
                impl.endGroup(false)
                val modifier = Semantics.semantics(graphicsModifier, false, semanticsBlock)
                impl.startReplaceableGroup(733328855)
                val policy = BoxPolicies.box(topStart, false, impl)
                impl.startReplaceableGroup(-1323940314)
                val keyHash = impl.compoundKeyHash
                val localMap = impl.currentLocalMap()
                val factory = NodeSetters.factory
                val materializer = androidx.compose.ui.layout.a_2.i(modifier)
                if (impl.applier !is Applier) {
                    Support.invalidApplier()
                }
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                com.bumptech.glide.f_2.f0(impl, policy, NodeSetters.setPolicy)
                com.bumptech.glide.f_2.f0(impl, localMap, NodeSetters.setLocalMap)
                val setKeyHash = NodeSetters.setKeyHash
                if (impl.inserting || impl.rememberedValue() != keyHash) {
                    ComposerHelpers.updateKeyHash(keyHash, impl, keyHash, setKeyHash)
                }
                // The content runs inside the box node with its own 0xe flags, after the box's
                // modifier has been materialised.
                ComposerHelpers.materialize(impl, materializer, impl, 0, 2058660585)
                ComposerHelpers.invokeContent(changed and 0xe, content, impl, false, true, false)
                impl.endGroup(false)
                return
            }
        }
    }

    /**
     * Dispatches on tag. p1's type depends on the tag, p2 is the Composer and p3 carries the
     * changed flags as a Number. baseModifier stays the empty companion except where tag 2
     * replaces it.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val topStart = Alignments.topStart
        val empty = ComposerDefaults.empty
        var baseModifier: Modifier = ModifierCompanion.instance
        when (tag) {
            0 -> {
                val scope = p1 as VisibilityScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // Tag 0 fills scope's bits from changed(scope). With only those bits set (2), 0x5b
                // never equals 18, so skipping needs the caller's 16 as well.
                val flags = if ((changed and 0xe) == 0) {
                    changed or (if ((composer as ComposerImpl).changed(scope)) 4 else 2)
                } else {
                    changed
                }
                if ((flags and 0x5b) == 18 && (composer as ComposerImpl).isSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    val stateList = third as StateList
                    val contentScope = first as ContentScope
                    // The disposable effect gets the state list, the key in second and the content
                    // scope. The transition is then stored under second in sizeMap on every run of
                    // this branch.
                    Effects.disposableEffect(scope, DisposeLambda(stateList, second, contentScope, 1), composer)
                    contentScope.sizeMap.put(second, (scope as VisibilityScopeImpl).transition)
                    val impl = composer as ComposerImpl
                    impl.startReplaceableGroup(-492369756)
                    var scopeValue = impl.rememberedValue()
                    // ContentScopeImpl is created once and reused by every later composition of
                    // this entry.
                    if (scopeValue === empty) {
                        scopeValue = ContentScopeImpl()
                        impl.updateRememberedValue(scopeValue)
                    }
                    impl.endGroup(false)
                    (fourth as ComposeFunction4).invoke(scopeValue as ContentScopeImpl, second, impl, 0)
                }
                return Unit
            }
            1 -> {
                val holder = p1 as SaveableHolder
                val composer = p2 as Composer
                (p3 as Number).toInt()
                // Tag 1 has no skip test, so it runs on every invocation.
                val state = fourth as State<*>
                val impl = composer as ComposerImpl
                impl.startReplaceableGroup(-492369756)
                var factoryValue = impl.rememberedValue()
                // The factory and the subcompose state are created once and not keyed, so a later
                // holder or state passed in is not picked up.
                if (factoryValue === empty) {
                    factoryValue = ItemContentFactory(holder, StateProvider(state, 2))
                    impl.updateRememberedValue(factoryValue)
                }
                impl.endGroup(false)
                val factory = factoryValue as ItemContentFactory
                impl.startReplaceableGroup(-492369756)
                var subcomposeValue = impl.rememberedValue()
                if (subcomposeValue === empty) {
                    subcomposeValue = SubcomposeState(ReusePolicy(factory))
                    impl.updateRememberedValue(subcomposeValue)
                }
                impl.endGroup(false)
                val subcomposeState = subcomposeValue as SubcomposeState
                val prefetchState = first as PrefetchState?
                impl.startReplaceableGroup(-1523807258)
                // The enclosing replaceable group opens whether or not prefetchState is null, so
                // the prefetcher's slots always sit in the same place.
                if (prefetchState != null) {
                    Support.prefetcher(prefetchState, factory, subcomposeState, impl, 576)
                }
                impl.endGroup(false)
                val modifier = second as Modifier
                val measure = third as Function2<*, *, *>
                impl.startReplaceableGroup(511388516)
                // The measure policy is rebuilt when factory or measure changes. Since factory is
                // fixed after first composition, in practice measure decides.
                val invalid = impl.changed(factory) or impl.changed(measure)
                var policyValue = impl.rememberedValue()
                if (invalid || policyValue === empty) {
                    policyValue = MeasurePolicyLambda(5, factory, measure)
                    impl.updateRememberedValue(policyValue)
                }
                impl.endGroup(false)
                com.bumptech.glide.c_2.f(subcomposeState, modifier, policyValue as Function2<*, *, *>, impl, 8, 0)
                return Unit
            }
            2 -> {
                val modifier = p1 as Modifier
                val composer = p2 as Composer
                (p3 as Number).toInt()
                val impl = composer as ComposerImpl
                // Tag 2 builds a cursor modifier. The cursor alpha Animatable starts at 1 and is
                // remembered across compositions.
                var cursorValue = ComposerHelpers.startGroupsAndRemember(impl, 1634330012, -492369756)
                if (cursorValue === empty) {
                    cursorValue = CommonUtils.animatableOf(1.0f)
                    impl.updateRememberedValue(cursorValue)
                }
                impl.endGroup(false)
                val cursorAlpha = cursorValue as Animatable<*, *>
                val brush = first as Brush
                // The cursor is hidden when painted with an unspecified solid color.
                val visible = !(brush is SolidBrush && brush.color == Colors.unspecified)
                val fieldState = second as FieldState
                // A cursor is drawn only when the field is focused, the selection is collapsed and
                // the brush is visible. Otherwise the result is ModifierCompanion.instance, not
                // the incoming modifier.
                if (fieldState.isFocused()) {
                    val value = third as FieldValue
                    if (TextRange.isCollapsed(value.selection) && visible) {
                        val range = TextRange(value.selection)
                        val blink = BlinkAnimation(cursorAlpha, null)
                        // BlinkAnimation drives cursorAlpha, and the text and the caret range are
                        // passed to the effect with it.
                        Effects.launchedEffectWithKeys(value.text, range, blink, impl)
                        // The draw step reads cursorAlpha, the layout holder, the field value and
                        // state, and the brush. The incoming modifier is the chain it extends.
                        baseModifier = androidx.compose.ui.draw.a_2.f(
                            modifier,
                            DrawLambda(cursorAlpha, fourth as LayoutHolder, value, fieldState, brush, 1)
                        )
                    }
                }
                // Closes the outer group opened by startGroupsAndRemember.
                impl.endGroup(false)
                return baseModifier
            }
            3 -> {
                // Tags 3 and 4 share animatedItem, which takes the SelectableItem path for 3 and
                // the PickerItem path for 4.
                animatedItem(p1 as Function2<*, *, *>, p2 as Composer, (p3 as Number).toInt())
                return Unit
            }
            4 -> {
                animatedItem(p1 as Function2<*, *, *>, p2 as Composer, (p3 as Number).toInt())
                return Unit
            }
            5 -> {
                val padding = p1 as PaddingValues
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                val flags = if ((changed and 0xe) == 0) {
                    changed or (if ((composer as ComposerImpl).changed(padding)) 4 else 2)
                } else {
                    changed
                }
                if ((flags and 0x5b) == 18 && (composer as ComposerImpl).isSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // Tag 5 applies the caller's padding to a fresh chain for a top-start box that
                    // holds one label.
                    val modifier = androidx.compose.foundation.layout.a_2.p(baseModifier, padding)
                    val key = first as String
                    val text = second as String
                    val values = third as Array<*>
                    val indexHolder = fourth as IntStateHolder
                    val impl = composer as ComposerImpl
                    // boxPolicyInGroups opens groups 733328855 and -1323940314 around the
                    // top-start box policy. animatedItem writes these same steps out one by one.
                    val policy = ComposerHelpers.boxPolicyInGroups(impl, 733328855, topStart, false, impl, -1323940314)
                    val keyHash = impl.compoundKeyHash
                    val localMap = impl.currentLocalMap()
                    val factory = NodeSetters.factory
                    val materializer = androidx.compose.ui.layout.a_2.i(modifier)
                    if (impl.applier !is Applier) {
                        Support.invalidApplier()
                    }
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    com.bumptech.glide.f_2.f0(impl, policy, NodeSetters.setPolicy)
                    com.bumptech.glide.f_2.f0(impl, localMap, NodeSetters.setLocalMap)
                    val setKeyHash = NodeSetters.setKeyHash
                    if (impl.inserting || impl.rememberedValue() != keyHash) {
                        ComposerHelpers.updateKeyHash(keyHash, impl, keyHash, setKeyHash)
                    }
                    ComposerHelpers.materialize(impl, materializer, impl, 0, 2058660585)
                    // The shown value is values at indexHolder's index, so index 1 of three values
                    // shows the second. An index outside the array throws
                    // ArrayIndexOutOfBoundsException, and indexHolder must also be an IntState.
                    Labels.label(key, text, impl, values[(indexHolder as IntState).intValue()])
                    // These four endGroup calls balance the node and groups opened above.
                    impl.endGroup(false)
                    impl.endGroup(true)
                    impl.endGroup(false)
                    impl.endGroup(false)
                }
                return Unit
            }
            6 -> {
                itemContent(p1 as LazyItemScope, p2 as Composer, (p3 as Number).toInt())
                return Unit
            }
            7 -> {
                p1 as LazyGridItemScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // Tag 7 is a grid cell and uses the same 0x51 skip test as itemContent.
                if ((changed and 0x51) == 16 && (composer as ComposerImpl).isSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // The card modifier fills the width, goes through a_2.e with 0.75, then gets
                    // spacing.small via a_2.q and a click handler. That handler receives the
                    // entry, the selection state and two MutableStates.
                    val sized = androidx.compose.foundation.layout.a_2.e(
                        androidx.compose.foundation.layout.e_2.g(baseModifier),
                        0.75f
                    )
                    val impl = composer as ComposerImpl
                    impl.startReplaceableGroup(-358563280)
                    val spacing = impl.consume(ThemeLocals.spacing) as Spacing
                    impl.endGroup(false)
                    val entry = first as LikeEntry
                    val selectionState = second as State<*>
                    val clickable = androidx.compose.foundation.a_2.l(
                        androidx.compose.foundation.layout.a_2.q(sized, spacing.small),
                        ItemClickLambda(entry, selectionState, third as MutableState<*>, fourth as MutableState<*>, 7)
                    )
                    val isSelected = kotlin.jvm.internal.o_2.f(selectionState).a
                    // The first image supplies the photo URL. A profile without images, or with a
                    // null first entry, gets an empty URL.
                    val photo = ListUtils.firstOrNull(entry.profile.images) as Photo?
                    val url = photo?.url ?: ""
                    val profile = entry.profile
                    // The score text is profile.score as a whole number: toInt truncates, so 87.9
                    // shows as 87. The super-like flag is true only for ReactionType.superliked.
                    Cards.profileCard(
                        clickable,
                        null,
                        isSelected,
                        url,
                        profile.title,
                        profile.subtitle,
                        "",
                        profile.score.toInt().toString(),
                        entry.type == ReactionType.superliked,
                        composer,
                        1572864,
                        2
                    )
                }
                return Unit
            }
            8 -> {
                itemContent(p1 as LazyItemScope, p2 as Composer, (p3 as Number).toInt())
                return Unit
            }
            9 -> {
                itemContent(p1 as LazyItemScope, p2 as Composer, (p3 as Number).toInt())
                return Unit
            }
            10 -> {
                val loading = p1 as Boolean
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // Tag 10 checks loading with changedBoolean. Skipping needs loading to be
                // unchanged and the caller's 16, as 2 or 16 gives 18.
                val flags = if ((changed and 0xe) == 0) {
                    changed or (if ((composer as ComposerImpl).changedBoolean(loading)) 4 else 2)
                } else {
                    changed
                }
                if ((flags and 0x5b) == 18 && (composer as ComposerImpl).isSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else if (loading) {
                    val impl = composer as ComposerImpl
                    // Loading and idle use different group keys, so switching between them
                    // replaces the whole subtree instead of matching slots across branches.
                    impl.startReplaceableGroup(-736382625)
                    // The outer box is full width with Dimens' vertical padding passed to a_2.s,
                    // and it holds a centred, bordered inner box.
                    val outer = androidx.compose.foundation.layout.a_2.s(
                        androidx.compose.foundation.layout.e_2.g(baseModifier),
                        0.0f,
                        Dimens.current(impl).verticalPadding,
                        1
                    )
                    val outerPolicy = ComposerHelpers.boxPolicyInGroups(impl, 733328855, topStart, false, impl, -1323940314)
                    val outerHash = impl.compoundKeyHash
                    val outerLocals = impl.currentLocalMap()
                    val factory = NodeSetters.factory
                    val outerMaterializer = androidx.compose.ui.layout.a_2.i(outer)
                    // The applier check, node factory and setters are read once and reused for
                    // both nested boxes.
                    val validApplier = impl.applier is Applier
                    if (!validApplier) {
                        Support.invalidApplier()
                    }
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    val setPolicy = NodeSetters.setPolicy
                    com.bumptech.glide.f_2.f0(impl, outerPolicy, setPolicy)
                    val setLocalMap = NodeSetters.setLocalMap
                    com.bumptech.glide.f_2.f0(impl, outerLocals, setLocalMap)
                    val setKeyHash = NodeSetters.setKeyHash
                    if (impl.inserting || impl.rememberedValue() != outerHash) {
                        ComposerHelpers.updateKeyHash(outerHash, impl, outerHash, setKeyHash)
                    }
                    ComposerHelpers.materialize(impl, outerMaterializer, impl, 0, 2058660585)
                    val boxScope = androidx.compose.foundation.layout.b_2.a
                    // The inner box is clipped to rounded corners, given a border in the outline
                    // colour, centred in the outer box, then filled with the surface colour in the
                    // same shape.
                    val clipped = androidx.compose.ui.draw.a_2.b(
                        baseModifier,
                        Shapes.rounded(Dimens.current(impl).cornerRadius)
                    )
                    val borderWidth = Dimens.current(impl).borderWidth
                    impl.startReplaceableGroup(-914630975)
                    val borderColor = ColorResolver.resolve(ColorResources.outline.id, impl)
                    impl.endGroup(false)
                    val stroke = androidx.compose.foundation.a_2.a(borderWidth, borderColor)
                    val shape = Shapes.rounded(Dimens.current(impl).cornerRadius)
                    val bordered = androidx.compose.foundation.a_2.h(stroke.width, clipped, stroke.brush, shape)
                    val center = Alignments.center
                    val aligned = boxScope.a(bordered, center)
                    impl.startReplaceableGroup(-726526393)
                    val background = ColorResolver.resolve(ColorResources.surface.id, impl)
                    impl.endGroup(false)
                    val inner = androidx.compose.foundation.a_2.e(
                        aligned,
                        background,
                        Shapes.rounded(Dimens.current(impl).cornerRadius)
                    )
                    impl.startReplaceableGroup(733328855)
                    val innerPolicy = BoxPolicies.box(topStart, false, impl)
                    impl.startReplaceableGroup(-1323940314)
                    val innerHash = impl.compoundKeyHash
                    val innerLocals = impl.currentLocalMap()
                    val innerMaterializer = androidx.compose.ui.layout.a_2.i(inner)
                    if (!validApplier) {
                        Support.invalidApplier()
                    }
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    com.bumptech.glide.f_2.f0(impl, innerPolicy, setPolicy)
                    com.bumptech.glide.f_2.f0(impl, innerLocals, setLocalMap)
                    if (impl.inserting || impl.rememberedValue() != innerHash) {
                        ComposerHelpers.updateKeyHash(innerHash, impl, innerHash, setKeyHash)
                    }
                    ComposerHelpers.materialize(impl, innerMaterializer, impl, 0, 2058660585)
                    // A progress indicator sized by Dimens.iconSize sits centred in the inner box.
                    Components.progressIndicator(
                        boxScope.a(
                            androidx.compose.foundation.layout.e_2.n(baseModifier, Dimens.current(impl).iconSize),
                            center
                        ),
                        0L,
                        false,
                        impl,
                        0,
                        6
                    )
                    // The two endGroups calls close the inner box and then the outer box, and the
                    // last endGroup closes the loading group.
                    ComposerHelpers.endGroups(impl, false, true, false, false)
                    ComposerHelpers.endGroups(impl, false, true, false, false)
                    impl.endGroup(false)
                } else {
                    val impl = composer as ComposerImpl
                    impl.startReplaceableGroup(-736381437)
                    val fillWidth = androidx.compose.foundation.layout.e_2.g(baseModifier)
                    impl.startReplaceableGroup(-358563280)
                    val spacing = impl.consume(ThemeLocals.spacing) as Spacing
                    impl.endGroup(false)
                    val padded = androidx.compose.foundation.layout.a_2.s(fillWidth, 0.0f, spacing.medium, 1)
                    impl.startReplaceableGroup(-736381191)
                    // Three ActionLambdas wrap the first, second and third callbacks with the
                    // shared visibility state and index 0, 1 or 2. Each is rebuilt only when its
                    // own callback instance changes, and visibleState is in no key, so a new
                    // MutableState is not picked up.
                    val onFirst = first as Function1<*, *>
                    val firstChanged = impl.changedInstance(onFirst)
                    val visibleState = fourth as MutableState<*>
                    var firstValue = impl.rememberedValue()
                    if (firstChanged || firstValue === empty) {
                        firstValue = ActionLambda(onFirst, visibleState, 0)
                        impl.updateRememberedValue(firstValue)
                    }
                    val firstAction = firstValue as Function0<*>
                    impl.endGroup(false)
                    impl.startReplaceableGroup(-736381118)
                    val onSecond = second as Function1<*, *>
                    val secondChanged = impl.changedInstance(onSecond)
                    var secondValue = impl.rememberedValue()
                    if (secondChanged || secondValue === empty) {
                        secondValue = ActionLambda(onSecond, visibleState, 1)
                        impl.updateRememberedValue(secondValue)
                    }
                    val secondAction = secondValue as Function0<*>
                    impl.endGroup(false)
                    impl.startReplaceableGroup(-736381041)
                    val onThird = third as Function1<*, *>
                    val thirdChanged = impl.changedInstance(onThird)
                    var thirdValue = impl.rememberedValue()
                    if (thirdChanged || thirdValue === empty) {
                        thirdValue = ActionLambda(onThird, visibleState, 2)
                        impl.updateRememberedValue(thirdValue)
                    }
                    val thirdAction = thirdValue as Function0<*>
                    impl.endGroup(false)
                    // The three actions go to ActionButtons on a full-width modifier that a_2.s
                    // pads with spacing.medium.
                    ActionButtons.buttons(padded, firstAction, secondAction, thirdAction, impl, 0, 0)
                    impl.endGroup(false)
                }
                return Unit
            }
            11 -> {
                itemContent(p1 as LazyItemScope, p2 as Composer, (p3 as Number).toInt())
                return Unit
            }
            else -> {
                // Tags 12 and up, and negatives, fall here and take itemContent's second-list
                // branch.
                itemContent(p1 as LazyItemScope, p2 as Composer, (p3 as Number).toInt())
                return Unit
            }
        }
    }
}
