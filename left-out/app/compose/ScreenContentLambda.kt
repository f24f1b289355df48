/*
 * Builds several different pieces of Compose UI behind one three-argument function object: a
 * drag-gesture modifier, app bar and header rows, screen bodies placed inside scaffold padding,
 * and a range of list and grid items. The integer kind is fixed at construction and chooses which
 * body runs. The three captured values first, second and third are cast to whatever that body
 * expects. The generic invoke casts the three call arguments and routes them to one of three typed
 * entry points: a RowScope receiver, a PaddingValues receiver, or a LazyItemScope receiver. Each
 * body opens and closes composer groups and layout nodes by hand, and these must stay balanced.
 */
package app.compose

import actions.SubmitClick
import alpha.ContentAlphas
import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.State
import androidx.compose.runtime.createCompositionCoroutineScope
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import appearance.ThemeValues
import buttons.ButtonColor
import app.modules.ButtonConfig
import buttons.ButtonStyle
import callbacks.ActionLambda
import cardactions.ProfileCardClick
import cardlabels.ProfileCardLabel
import clicks.ItemClickLambda
import common.CommonComposables
import common.RememberOutlines
import comparison.ComparisonClick
import components.ComponentUtils
import controls.ButtonComposables
import dragging.DragHandler
import fields.TextFields
import filter.ApplyFilterLambda
import filter.FilterSingletons
import forms.FormValueChange
import gestures.DragConfig
import gestures.DragGestureBlock
import grid.GridDimens
import hosts.ScreenHost
import images.ImageSize
import inputs.Inputs
import keyboard.KeyboardPresets
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import lists.SelectionListContent
import model.Category
import model.Interest
import model.Location
import model.SortOption
import model.Tag
import screens.Navigator
import outline.ComposerCalls
import outline.ForwardingLambda
import painters.ImagePainters
import places.PlaceItem
import pointer.PointerHandler
import profile.ProfileCard
import resources.ColorResources
import routing.Route
import runtime.ComposerOutlines
import screens.ScreenComposables
import selection.SelectableItems
import so.nymph.android.design_system.TextStyles
import so.nymph.shared.resources.SharedColors
import so.nymph.shared.resources.Strings
import state.ComparisonActions
import state.ComparisonState
import state.FilterActions
import state.FilterState
import state.FormActions
import state.FormState
import state.TagActions
import strings.StringProvider
import theme.ThemeAccess
import toggles.TagToggleLambda
import tokens.SpacingLocals
import tokens.TypographyHolder
import widgets.ButtonColorDefaults
import widgets.ColorLocals
import widgets.TextLabels

/**
 * One lambda type for several composable contents; [kind] selects which content runs.
 */
@Suppress("UNCHECKED_CAST")
class ScreenContentLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : Lambda<Any>(3), Function3<Any?, Any?, Any?, Any> {

    /**
     * Puts the arguments into a different order than they arrive in: the pointer handler becomes
     * first, the drag config becomes second and the drag handler becomes third, with kind 1. The
     * kind 1 body reads them back in exactly that order, so these two places must change together.
     */
    constructor(dragHandler: DragHandler, pointerHandler: PointerHandler, dragConfig: DragConfig) :
        this(pointerHandler, dragConfig, dragHandler, 1)

    /**
     * Returns Unit for every kind except 1, which returns the modified Modifier. A caller that
     * treats this as a modifier factory must therefore only build it with kind 1. A wrong receiver
     * type for the chosen kind fails with a ClassCastException at the cast.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        // Kinds that no branch lists, for example 17 or a negative number, fall to the last branch
        // and run the RowScope body. Inside that body they then reach its header-bar case, because
        // only kind 0 is handled separately there.
        when (kind) {
            // Kind 0 is routed to the same RowScope overload as the fallback branch. That overload
            // checks kind again to choose between the app bar and the header bar.
            0 -> invoke(p1 as RowScope, p2 as Composer, (p3 as Number).toInt())
            1 -> {
                val modifier = p1 as Modifier
                val composer = p2 as Composer
                (p3 as Number).toInt()
                // Opens three nested replaceable groups. The code below closes them: the innermost
                // at 145, another through the helper at 147 and at 152, and the outermost at 165.
                // The helper call is part of this balance, so adding or removing a start or end
                // here breaks the group structure of the caller.
                composer.startReplaceableGroup(1095231528)
                composer.startReplaceableGroup(773894976)
                composer.startReplaceableGroup(-492369756)
                // Reads whatever was remembered in this slot. Composer.Empty means this is the
                // first composition, so a new scope must be created and stored.
                val rememberedScope = composer.rememberedValue()
                val empty = Composer.Empty
                // On the first composition a coroutine scope tied to this composition is created
                // and handed to the remember helper. On later passes the stored canceller is
                // reused, so gesture coroutines keep the same scope instead of getting a new one
                // on every recomposition.
                val canceller = if (rememberedScope == empty) {
                    RememberOutlines.rememberScopeCanceller(
                        createCompositionCoroutineScope(EmptyCoroutineContext, composer), composer
                    )
                } else {
                    rememberedScope
                }
                composer.endReplaceableGroup()
                // The scope comes from the remembered canceller. Coroutines launched by the
                // gesture block therefore live only as long as this composition slot.
                val scope: CoroutineScope = (canceller as CompositionScopedCoroutineScopeCanceller).coroutineScope
                // Reads the next remembered slot through a helper that also takes part in the
                // group bookkeeping. The slot holds the drag offset state.
                var rememberedOffset = ComposerCalls.endGroupAndReadRemembered(composer, false, -492369756)
                // The offset starts at Offset(0, 0) on the first composition. After that the same
                // MutableState instance is returned, so an offset reached by dragging survives
                // recomposition.
                if (rememberedOffset == empty) {
                    rememberedOffset = mutableStateOf(Offset(0.0f, 0.0f))
                    composer.updateRememberedValue(rememberedOffset)
                }
                composer.endReplaceableGroup()
                // This MutableState is shared by every recomposition of this call site. The
                // gesture block writes to it and the composition reads it.
                val offset = rememberedOffset as MutableState<Offset>
                // pointerInput with the key Unit never sees a changed key, so the gesture block is
                // not restarted on recomposition. It keeps the scope, the handlers, the offset
                // state and the config it captured on its first run.
                val result = modifier.pointerInput(
                    Unit,
                    DragGestureBlock(
                        scope,
                        third as Function3<Any?, Any?, Any?, Any?>,
                        first as Function3<Any?, Any?, Any?, Any?>,
                        offset,
                        second as DragConfig,
                        null
                    )
                )
                // Closes the outermost group opened at 133. After this the composer is back at the
                // depth it had on entry.
                composer.endReplaceableGroup()
                return result
            }
            // Every kind listed here is an item body for a lazy list or grid. Kind 16 has no
            // branch of its own in renderItem and ends up in its interest-item fallback.
            2, 3, 4, 5, 7, 8, 10, 11, 12, 13, 16 ->
                renderItem(p1 as LazyItemScope, p2 as Composer, (p3 as Number).toInt())
            // Kind 15 has no branch of its own in the PaddingValues overload and reaches its
            // comparison-screen fallback.
            6, 9, 14, 15 -> invoke(p1 as PaddingValues, p2 as Composer, (p3 as Number).toInt())
            else -> invoke(p1 as RowScope, p2 as Composer, (p3 as Number).toInt())
        }
        // Every kind except 1 reaches this line, so all of them return Unit.
        return Unit
    }

    /**
     * Renders a screen body inside the padding supplied by a scaffold. Kind 6 shows a sort-option
     * list, kind 9 a category list, kind 14 a form, and any other kind the comparison screen.
     */
    fun invoke(padding: PaddingValues, composer: Composer, flags: Int) {
        when (kind) {
            6 -> {
                var dirty = flags
                // Only when the low bits 0xe carry no change state for padding is it compared: 4
                // is ORed in if it changed and 2 if it did not. Example: flags 0 with the same
                // padding gives dirty 2.
                if ((flags and 0xe) == 0) {
                    dirty = flags or if (composer.changed(padding)) 4 else 2
                }
                // Skips only when the masked bits equal 18. Example: flags 16 with unchanged
                // padding gives dirty 18, and 18 and 0x5b is 18, so the body skips while the
                // composer is skipping. Changed padding gives dirty 20, and 20 and 0x5b is 16, so
                // the body runs again.
                if ((dirty and 0x5b) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                // The spacing composition local is read inside its own small group. The same
                // pattern with the same key appears wherever spacing is read in this class.
                composer.startReplaceableGroup(-358563280)
                val spacing = composer.consume(SpacingLocals.localSpacing)
                composer.endReplaceableGroup()
                // The list gets vertical medium spacing first and then the scaffold padding. The
                // captured list, the selection callback and the currently chosen SortOption, which
                // may be null, are handed to SelectionListContent for drawing each row.
                com.bumptech.glide.f_2.e(
                    Modifier.padding(vertical = spacing.medium).padding(padding),
                    null, null, false, null, null, null, false,
                    SelectionListContent(first as List<*>, second as Function1<Any?, Unit>, third as SortOption?, 17),
                    composer, 0, 254
                )
            }
            // The same layout as kind 6. The only difference is that the current selection is a
            // nullable Category instead of a SortOption.
            9 -> {
                var dirty = flags
                if ((flags and 0xe) == 0) {
                    dirty = flags or if (composer.changed(padding)) 4 else 2
                }
                if ((dirty and 0x5b) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                composer.startReplaceableGroup(-358563280)
                val spacing = composer.consume(SpacingLocals.localSpacing)
                composer.endReplaceableGroup()
                com.bumptech.glide.f_2.e(
                    Modifier.padding(vertical = spacing.medium).padding(padding),
                    null, null, false, null, null, null, false,
                    SelectionListContent(first as List<*>, second as Function1<Any?, Unit>, third as Category?, 18),
                    composer, 0, 254
                )
            }
            // The form screen: a Box that fills the padded area. A column holding the title, the
            // description and a text field sits at its top, and a full-width submit button is
            // aligned to its bottom center.
            14 -> {
                var dirty = flags
                if ((flags and 0xe) == 0) {
                    dirty = flags or if (composer.changed(padding)) 4 else 2
                }
                if ((dirty and 0x5b) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                // Padding is applied before fillMaxSize, so the box fills only the area left
                // inside the scaffold insets.
                val rootModifier = Modifier.padding(padding).fillMaxSize()
                val strings = first as StringProvider
                val formState = second as State<*>
                val actions = third as FormActions
                composer.startReplaceableGroup(733328855)
                // TopStart alignment places the column at the top-left of the box. The false
                // argument is the propagateMinConstraints setting.
                val boxPolicy = rememberBoxMeasurePolicy(Alignment.TopStart, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val boxKeyHash = composer.compoundKeyHash
                val boxLocals = composer.currentCompositionLocalMap
                val factory = ComposeUiNode.Constructor
                val boxMaterializer = modifierMaterializerOf(rootModifier)
                // Checked once and reused for the column node at 263, since both nodes are emitted
                // into the same composer.
                val hasApplier = composer.applier is Applier<*>
                if (!hasApplier) {
                    invalidApplier()
                }
                // A new layout node is created only while the composer is inserting. On
                // recomposition the existing node is reused, and its measure policy and locals are
                // set again on it.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                com.bumptech.glide.f_2.f0(composer, boxPolicy, setMeasurePolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                com.bumptech.glide.f_2.f0(composer, boxLocals, setLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The composite key hash is written to the node only when inserting or when it
                // differs from the value stored last time. This avoids an update on every
                // recomposition.
                if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                    ComposerOutlines.updateCompositeKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash)
                }
                // The box content group opened here stays open until the second endGroups call at
                // 311. The column node and its groups are nested inside it and closed first, at
                // 297.
                ComposerOutlines.materializeAndStartGroup(composer, boxMaterializer, composer, 0, 2058660585)
                val boxScope = BoxScopeInstance
                // The horizontal padding is applied only to the column. The submit button is
                // outside the column and gets its own padding.
                val columnModifier = Modifier.padding(horizontal = ThemeValues.spacing(composer).medium)
                composer.startReplaceableGroup(-483455358)
                val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer)
                composer.startReplaceableGroup(-1323940314)
                val columnKeyHash = composer.compoundKeyHash
                val columnLocals = composer.currentCompositionLocalMap
                val columnMaterializer = modifierMaterializerOf(columnModifier)
                if (!hasApplier) {
                    invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                com.bumptech.glide.f_2.f0(composer, columnPolicy, setMeasurePolicy)
                com.bumptech.glide.f_2.f0(composer, columnLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                    ComposerOutlines.updateCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                }
                ComposerOutlines.materializeAndStartGroup(composer, columnMaterializer, composer, 0, 2058660585)
                val title = strings.get(Strings.formTitle)
                val titleStyle = TextStyles.title(ThemeValues.typography(composer), composer)
                TextComponents.Text(
                    title, null, ThemeAccess.colors(composer, 0).textPrimary, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65530
                )
                val descriptionModifier = Modifier.padding(top = ThemeValues.spacing(composer).small)
                val description = strings.get(Strings.formDescription)
                val descriptionStyle = TextStyles.body(ThemeValues.typography(composer), composer)
                TextComponents.Text(
                    description, descriptionModifier, ThemeAccess.colors(composer, 0).textSecondary, 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, descriptionStyle, composer, 0, 0, 65528
                )
                // The field shows the current FormState.text. Edits go to the form actions through
                // FormValueChange, so the field only changes when the state behind formState is
                // updated.
                Inputs.LabeledTextField(
                    Modifier.padding(top = ThemeValues.spacing(composer).medium),
                    strings.get(Strings.formFieldLabel), (formState.value as FormState).text,
                    strings.get(Strings.formFieldPlaceholder), false, false, 4, null,
                    FormValueChange(actions, 19), null, composer, 1597440, 672
                )
                // Closes the column's content group, its node and its enclosing groups. The button
                // that follows is therefore placed directly in the box, not in the column.
                ComposerOutlines.endGroups(composer, false, true, false, false)
                // The loading flag is passed into ButtonConfig, so the button can show progress
                // while a submit is pending.
                val loading = (formState.value as FormState).isLoading
                val submitLabel = strings.get(Strings.formSubmit)
                val buttonStyle = ButtonStyle.Primary
                val buttonColor = ButtonColor.Black
                val buttonConfig = ButtonConfig(submitLabel, buttonStyle, buttonColor, loading, 5)
                // align(BottomCenter) is only available in BoxScope, which is why the modifier is
                // built inside with(boxScope). The button is enabled only when the entered text is
                // not blank, so text made only of spaces keeps it disabled. Clicks go to the form
                // actions through SubmitClick.
                ComponentUtils.PrimaryButton(
                    with(boxScope) {
                        Modifier.fillMaxWidth().padding(ThemeValues.spacing(composer).medium)
                            .align(Alignment.BottomCenter)
                    },
                    buttonConfig, !(formState.value as FormState).text.isBlank(), null,
                    SubmitClick(actions, 2), composer, 64, 8
                )
                // Closes the box's content group, its node and its enclosing groups. This balances
                // the groups opened from 229 onward.
                ComposerOutlines.endGroups(composer, false, true, false, false)
            }
            else -> {
                // This branch never compares padding. It skips only when flags and 0x51 equal 16:
                // flags 16 skips while the composer is skipping, while flags 17 gives 17 and keeps
                // rendering.
                if ((flags and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                composer.startReplaceableGroup(-358563280)
                val spacing = composer.consume(SpacingLocals.localSpacing)
                composer.endReplaceableGroup()
                val modifier = Modifier.padding(spacing.medium)
                val strings = first as StringProvider
                val title = strings.get(Strings.comparisonTitle)
                val comparisonState = second as State<*>
                val otherName = (comparisonState.value as ComparisonState).other?.name
                // If there is no other profile, or it has no name, the subtitle is an empty string
                // instead of a formatted one.
                val subtitle = if (otherName != null) strings.get(Strings.comparisonSubtitle, otherName) else ""
                // Both photo URLs fall back to an empty string when the profile, its photo list or
                // its first photo is missing. An empty photo list gives an empty string through
                // firstOrNull.
                val ownPhotoUrl = (comparisonState.value as ComparisonState).own?.photos?.firstOrNull()?.url ?: ""
                val otherPhotoUrl = (comparisonState.value as ComparisonState).other?.photos?.firstOrNull()?.url ?: ""
                val actions = third as ComparisonActions
                // The confirm and dismiss labels are followed by two ComparisonClick handlers on
                // the same actions object, distinguished only by the integers 1 and 2.
                ScreenComposables.ComparisonContent(
                    modifier, title, subtitle, ownPhotoUrl, otherPhotoUrl,
                    (comparisonState.value as ComparisonState).status,
                    strings.get(Strings.confirmAction), strings.get(Strings.dismissAction),
                    ComparisonClick(actions, 1), ComparisonClick(actions, 2), composer, 0, 0
                )
            }
        }
    }

    /**
     * Kind 0 draws an app bar row with an optional navigation icon, a weighted title and an
     * actions area. Every other kind draws a weighted header bar whose title comes from the screen
     * state.
     */
    fun invoke(rowScope: RowScope, composer: Composer, flags: Int) {
        when (kind) {
            0 -> {
                var dirty = flags
                // The same change check as in the padding overload, here applied to the RowScope
                // receiver.
                if ((flags and 0xe) == 0) {
                    dirty = flags or if (composer.changed(rowScope)) 4 else 2
                }
                if ((dirty and 0x5b) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                // A null navigation icon selects the branch without an icon. The title in second
                // must not be null, because it is cast without a null check at 394.
                val navigationIcon = first as Function2<Composer, Int, Unit>?
                val verticalAlignment = Alignment.CenterVertically
                // The two branches use different group keys, so the composer can tell the icon and
                // no-icon layouts apart when the icon appears or disappears between compositions.
                if (navigationIcon == null) {
                    composer.startReplaceableGroup(-512812154)
                    androidx.compose.foundation.layout.a_2.c(AppBarModifiers.titleInsetWithoutIcon, composer)
                    composer.endReplaceableGroup()
                } else {
                    // Emits one Row node for the icon. The end calls at 387 to 391 close, in
                    // reverse order, the content group, the node, the key-hash group, the row
                    // group and this branch group.
                    composer.startReplaceableGroup(-512812095)
                    val iconModifier = AppBarModifiers.titleIconModifier
                    composer.startReplaceableGroup(693286680)
                    val iconPolicy = rowMeasurePolicy(Arrangement.Start, verticalAlignment, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val iconKeyHash = composer.compoundKeyHash
                    val iconLocals = composer.currentCompositionLocalMap
                    val factory = ComposeUiNode.Constructor
                    val iconMaterializer = modifierMaterializerOf(iconModifier)
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    com.bumptech.glide.f_2.f0(composer, iconPolicy, ComposeUiNode.SetMeasurePolicy)
                    com.bumptech.glide.f_2.f0(composer, iconLocals, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != iconKeyHash) {
                        ComposerOutlines.updateCompositeKeyHash(iconKeyHash, composer, iconKeyHash, setKeyHash)
                    }
                    ComposerOutlines.materializeAndStartGroup(composer, iconMaterializer, composer, 0, 2058660585)
                    // The icon is drawn with the high content alpha provided through the alpha
                    // composition local.
                    ThemeAccess.provideValue(
                        ContentAlphaLocals.localContentAlpha provides ContentAlphas.high(composer),
                        navigationIcon, composer, 0
                    )
                    // These five calls must match the five opens from 358 to 382. Removing one
                    // leaves the composer inside the icon row when the title is emitted.
                    composer.endReplaceableGroup()
                    composer.endNode()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                }
                // Weight 1 with fill true makes the title take all row width left after the icon
                // and the actions. fillMaxHeight lets it center vertically across the full bar
                // height.
                val titleModifier = with(rowScope) { Modifier.fillMaxHeight().weight(1.0f, true) }
                val title = second as Function2<Composer, Int, Unit>
                composer.startReplaceableGroup(693286680)
                val titlePolicy = rowMeasurePolicy(Arrangement.Start, verticalAlignment, composer)
                composer.startReplaceableGroup(-1323940314)
                val titleKeyHash = composer.compoundKeyHash
                val titleLocals = composer.currentCompositionLocalMap
                val factory = ComposeUiNode.Constructor
                val titleMaterializer = modifierMaterializerOf(titleModifier)
                if (composer.applier !is Applier<*>) {
                    invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                com.bumptech.glide.f_2.f0(composer, titlePolicy, ComposeUiNode.SetMeasurePolicy)
                com.bumptech.glide.f_2.f0(composer, titleLocals, ComposeUiNode.SetResolvedCompositionLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != titleKeyHash) {
                    ComposerOutlines.updateCompositeKeyHash(titleKeyHash, composer, titleKeyHash, setKeyHash)
                }
                ComposerOutlines.materializeAndStartGroup(composer, titleMaterializer, composer, 0, 2058660585)
                // The title composable runs with the typography's title style as the current text
                // style. It is wrapped in a composableLambda with a fixed key so it can be
                // recomposed on its own.
                TextComponents.ProvideTextStyle(
                    composer.consume(TypographyLocals.localTypography).titleStyle,
                    composableLambda(composer, -1654084516, true, TitleContentLambda(title, 4)),
                    composer, 48
                )
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                // The actions come after the title row is closed at 426 and are drawn with medium
                // content alpha, so they appear dimmer than the icon. The captured function in
                // third becomes the actions row through ActionsRowLambda.
                ThemeAccess.provideValue(
                    ContentAlphaLocals.localContentAlpha provides ContentAlphas.medium(composer),
                    composableLambda(
                        composer, 2129753671, true,
                        ActionsRowLambda(third as Function3<Any?, Any?, Any?, Any?>, 0)
                    ),
                    composer, 48
                )
            }
            else -> {
                // The same change check as in the app bar branch. Weight below also needs the
                // RowScope receiver.
                var dirty = flags
                if ((flags and 0xe) == 0) {
                    dirty = flags or if (composer.changed(rowScope)) 4 else 2
                }
                if ((dirty and 0x5b) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                // Weight 1 with fill true makes the header bar take the rest of the row.
                val modifier = with(rowScope) { Modifier.weight(1.0f, true) }
                composer.startReplaceableGroup(-358563280)
                val spacingLocal = SpacingLocals.localSpacing
                val spacing = composer.consume(spacingLocal)
                composer.endReplaceableGroup()
                // End padding uses the small spacing and start padding the extraSmall spacing, so
                // the inset is not symmetric. The local is read twice, each time in its own group.
                val endPadding = spacing.small
                composer.startReplaceableGroup(-358563280)
                val startSpacing = composer.consume(spacingLocal)
                composer.endReplaceableGroup()
                // The title is read from the screen state that comes from first. The action passed
                // in is ActionLambda with code 10 and the captured route and host.
                CommonComposables.HeaderBar(
                    modifier.padding(start = startSpacing.extraSmall, end = endPadding),
                    CommonComposables.screenState(first as State<*>).content.header.title,
                    ActionLambda(10, second as Route, third as ScreenHost),
                    composer, 0, 0
                )
            }
        }
    }

    /**
     * Draws one item of a lazy list or grid. Most branches begin with the same skip test on flags
     * and 0x51, and they differ in what first, second and third hold.
     */
    fun renderItem(item: LazyItemScope, composer: Composer, flags: Int) {
        // Compared against remembered values to detect the first composition of a remember slot.
        val empty = Composer.Empty
        when (kind) {
            // A place card: a clickable column of fixed card width holding a cropped, rounded
            // image and a centered name label.
            2 -> {
                // Skips only when flags and 0x51 equal 16 and the composer is skipping. For
                // example flags 16 skips, while flags 17 or 80 keeps rendering.
                if ((flags and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                // The width is used for both the clickable column and the image. This keeps the
                // name label exactly as wide as the picture above it.
                val cardWidth = GridDimens.cardWidth
                val place = second as PlaceItem
                val columnModifier = Modifier.width(cardWidth)
                    .clickable(onClick = ItemClickLambda(28, first as Function1<Any?, Unit>, place))
                val context = third as Context
                composer.startReplaceableGroup(-483455358)
                val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer)
                composer.startReplaceableGroup(-1323940314)
                val keyHash = composer.compoundKeyHash
                val locals = composer.currentCompositionLocalMap
                val factory = ComposeUiNode.Constructor
                val materializer = modifierMaterializerOf(columnModifier)
                if (composer.applier !is Applier<*>) {
                    invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                com.bumptech.glide.f_2.f0(composer, columnPolicy, ComposeUiNode.SetMeasurePolicy)
                com.bumptech.glide.f_2.f0(composer, locals, ComposeUiNode.SetResolvedCompositionLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    ComposerOutlines.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                }
                // Opens the column's content group. It is closed together with the node and the
                // outer groups by endGroups at 528.
                ComposerOutlines.materializeWithUpdater(0, materializer, SkippableUpdater(composer), composer, 2058660585)
                val imageModifier = Modifier.width(cardWidth).height(GridDimens.cardHeight)
                composer.startReplaceableGroup(-358563280)
                val spacingLocal = SpacingLocals.localSpacing
                val spacing = composer.consume(spacingLocal)
                composer.endReplaceableGroup()
                // The corner radius is the small spacing value, so changing the spacing token also
                // changes the card's rounding.
                val clippedImage = imageModifier.clip(RoundedCornerShape(spacing.small))
                val contentScale = ContentScale.Crop
                // The painter loads the place's imageUrl from the captured Context at the XSMALL
                // size. The place name doubles as the image's content description. Crop fills the
                // fixed size while keeping the aspect ratio.
                androidx.compose.foundation.a_2.c(
                    ImagePainters.rememberPainter(
                        ComponentUtils.imageRequest(context, place.imageUrl, ImageSize.XSMALL, false), composer, 0
                    ),
                    place.name, clippedImage, null, contentScale, 0.0f, null, composer, 24576, 104
                )
                // The name spans the card width and gets vertical small padding, with centered
                // text.
                val nameModifierBase = Modifier.fillMaxWidth()
                composer.startReplaceableGroup(-358563280)
                val nameSpacing = composer.consume(spacingLocal)
                composer.endReplaceableGroup()
                val nameModifier = nameModifierBase.padding(vertical = nameSpacing.small)
                val name = place.name
                val nameColor = ThemeAccess.colors(composer, 0).textPrimary
                composer.startReplaceableGroup(-1380190920)
                val typography = TypographyHolder.typography
                composer.endReplaceableGroup()
                val nameStyle = TextStyles.caption(typography, composer)
                // The label shows the place name in the caption style with the primary text color.
                // The 2 and 1 in the argument list are passed through to TextLabels.Label as
                // given.
                TextLabels.Label(
                    name, nameModifier, nameColor, 0L, null, null, null, 0L, null, TextAlign.Center, 0L, 2, false,
                    1, 0, null, nameStyle, composer, 0, 3120, 54776
                )
                ComposerOutlines.endGroups(composer, false, true, false, false)
            }
            // An information row with two captured strings. Its click handler is remembered so
            // that the clickable modifier does not get a new lambda on every pass.
            3 -> {
                if ((flags and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                // This group scopes the remember slot for the wrapped click handler.
                composer.startReplaceableGroup(-1079963339)
                val onClick = first as Function0<Unit>
                val changed = composer.changedInstance(onClick)
                val remembered = composer.rememberedValue()
                // The wrapped handler is rebuilt when the onClick instance is no longer the same
                // object as last time, or when nothing is stored yet. Otherwise the stored wrapper
                // is reused.
                val clickHandler = (if (changed || remembered == empty) {
                    RememberOutlines.rememberWrapped(onClick, 2, composer)
                } else {
                    remembered
                }) as Function0<Unit>
                composer.endReplaceableGroup()
                ScreenComposables.InfoRow(
                    Modifier.clickable(onClick = clickHandler), second as String, third as String, true,
                    composer, 3072, 0
                )
            }
            // A full-width outlined text field with large top spacing, a transparent color and the
            // text keyboard preset.
            4 -> {
                if ((flags and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                val fieldModifierBase = Modifier.fillMaxWidth()
                composer.startReplaceableGroup(-358563280)
                val spacing = composer.consume(SpacingLocals.localSpacing)
                composer.endReplaceableGroup()
                val fieldModifier = fieldModifierBase.padding(top = spacing.large)
                val keyboardOptions = KeyboardPresets.text
                val transparent = Color.Transparent
                // A null value is shown as an empty field. The placeholder comes from the captured
                // string provider.
                val value = first as String?
                val text = value ?: ""
                val placeholder = (second as StringProvider).get(Strings.inputPlaceholder)
                // This group holds the remembered forwarding callback for the text field.
                composer.startReplaceableGroup(443648987)
                val onValueChange = third as Function1<String, Unit>
                val changed = composer.changedInstance(onValueChange)
                var valueCallback = composer.rememberedValue()
                // A new ForwardingLambda is stored only when the onValueChange instance changed or
                // the slot is empty. This keeps the callback the field sees stable while the
                // caller passes the same function.
                if (changed || valueCallback == empty) {
                    valueCallback = ForwardingLambda(onValueChange, 29)
                    composer.updateRememberedValue(valueCallback)
                }
                composer.endReplaceableGroup()
                // The callback taken from the remembered slot is what the field calls when the
                // user edits.
                TextFields.OutlinedInput(
                    fieldModifier, text, placeholder, false, false, true, valueCallback as Function1<String, Unit>,
                    keyboardOptions, false, transparent, null, null, null, true, 1, null, null, null,
                    composer, 818085888, 27648, 236824
                )
            }
            // A selectable sort option that is marked selected when it equals the current choice
            // in third. A null choice means no row is marked.
            5 -> {
                if ((flags and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                // The option itself is passed as the item value, and its title is used as the row
                // text.
                val option = first as SortOption
                SelectableItems.SelectableItem(
                    null, option, second as Function1<Any?, Unit>, option == third as SortOption?, option.title,
                    null, 0L, false, composer, 64, 225
                )
            }
            // A selectable location, marked when the list in third contains it. Several locations
            // can therefore be marked at once.
            7 -> {
                if ((flags and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                // The row text joins code and name with one space: code "AB" and name "Foo" give
                // "AB Foo".
                val location = first as Location
                SelectableItems.SelectableItem(
                    null, location, second as Function1<Any?, Unit>, (third as List<*>).contains(location),
                    "${location.code} ${location.name}", null, 0L, false, composer, 64, 225
                )
            }
            // A selectable category, marked only when it equals the nullable current category. At
            // most one category is marked.
            8 -> {
                if ((flags and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                val category = first as Category
                SelectableItems.SelectableItem(
                    null, category, second as Function1<Any?, Unit>, category == third as Category?, category.name,
                    null, 0L, false, composer, 64, 225
                )
            }
            // A round filter button whose border and fill use the highlight color while the filter
            // is active.
            10 -> {
                if ((flags and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                composer.startReplaceableGroup(-358563280)
                val spacing = composer.consume(SpacingLocals.localSpacing)
                composer.endReplaceableGroup()
                val buttonModifier = androidx.compose.foundation.layout.e_2.n(Modifier, spacing.controlHeight)
                val shape = CircleShape
                val borderWidth = 1.dp
                val filterState = first as State<*>
                // While the filter is active the border uses the accent palette's highlight color.
                // Otherwise it uses the grouped background color.
                val borderColor = if (kotlin.jvm.internal.o_2.f(filterState).isActive) {
                    composer.startReplaceableGroup(-39678459)
                    val accentColors = ThemeAccess.accentColors(composer, 0)
                    composer.endReplaceableGroup()
                    accentColors.highlight
                } else {
                    ComposerCalls.groupedColors(composer, -39678428, composer, 0, false).background
                }
                // The border is always 1 dp wide. Only its color depends on the filter state.
                val border = BorderStroke(borderWidth, borderColor)
                val noPadding = 0.dp
                val contentPadding = PaddingValues(noPadding, noPadding, noPadding, noPadding)
                // The fill is highlight when active and the shared accent color resource when
                // inactive. Each choice is made inside its own group.
                val containerColor = if ((filterState.value as FilterState).isActive) {
                    composer.startReplaceableGroup(-39678133)
                    val accentColors = ThemeAccess.accentColors(composer, 0)
                    composer.endReplaceableGroup()
                    accentColors.highlight
                } else {
                    composer.startReplaceableGroup(-39678111)
                    composer.startReplaceableGroup(-726526393)
                    val resolved = ColorResources.colorResource(SharedColors.accent, composer)
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                    resolved
                }
                // The default button colors are copied with the chosen container color and
                // Color.Unspecified for the other three slots.
                composer.startReplaceableGroup(-1778526249)
                val unspecified = Color.Unspecified
                val buttonColors = ButtonColorDefaults.defaultColors(composer.consume(ColorLocals.localColors))
                    .copy(containerColor, unspecified, unspecified, unspecified)
                composer.endReplaceableGroup()
                // A click runs ApplyFilterLambda with the captured filter actions and navigator.
                // The button content is the shared FilterSingletons.buttonContent, with zero
                // padding around it.
                ButtonComposables.FilledButton(
                    ApplyFilterLambda(second as FilterActions, third as Navigator, 0), buttonModifier, false, shape,
                    buttonColors, null, border, contentPadding, null, FilterSingletons.buttonContent,
                    composer, 817889280, 292
                )
            }
            // A checkbox row whose label shows the selection count from the filter state. The
            // label is tinted accent when selected and secondary otherwise.
            11 -> {
                if ((flags and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                val strings = first as StringProvider
                val filterState = second as State<*>
                // The label is the selectedCount string formatted with the current count.
                val label = strings.get(Strings.selectedCount, kotlin.jvm.internal.o_2.f(filterState).count)
                composer.startReplaceableGroup(-1380190920)
                val typography = TypographyHolder.typography
                composer.endReplaceableGroup()
                val labelStyle = TextStyles.label(typography, composer)
                val checked = (filterState.value as FilterState).isSelected
                val checkboxColors = CheckboxColorDefaults.colors(
                    ThemeAccess.checkboxTint(composer), 0L, ThemeAccess.colors(composer, 0).textPrimary,
                    composer, 446
                )
                // The label color follows the same isSelected value that decides whether the
                // checkbox is checked.
                val labelColor = if ((filterState.value as FilterState).isSelected) {
                    ComposerCalls.groupedColors(composer, -39676611, composer, 0, false).accent
                } else {
                    ComposerCalls.groupedColors(composer, -39676580, composer, 0, false).textSecondary
                }
                val background = ThemeAccess.colors(composer, 0).background
                val checkColor = ThemeAccess.colors(composer, 0).textPrimary
                // The click lambda is remembered and rebuilt only when filterState changes or the
                // slot is empty. A different toggle state in third alone does not cause a rebuild.
                composer.startReplaceableGroup(-39677194)
                val changed = composer.changed(filterState)
                val toggleState = third as MutableState<*>
                var onClick = composer.rememberedValue()
                if (changed || onClick == empty) {
                    onClick = ActionLambda(4, filterState, toggleState)
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceableGroup()
                io.ktor.utils.io.d0_2.p(
                    null, label, checked, null, false, checkboxColors, null, null, null, labelStyle, labelColor,
                    background, checkColor, onClick as Function0<Unit>, composer, 262144, 0, 473
                )
            }
            // A checkbox row for one tag, checked when the tag is in the state's selectedTags.
            12 -> {
                if ((flags and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                // Contains is computed once and used three times: for the checked flag, the label
                // color and the toggle lambda. All three always agree within a single composition.
                val selectedTags = kotlin.jvm.internal.o_2.f(second as State<*>).selectedTags
                val tag = first as Tag
                val contains = selectedTags.contains(tag)
                val label = tag.label
                composer.startReplaceableGroup(-1380190920)
                val typography = TypographyHolder.typography
                composer.endReplaceableGroup()
                val labelStyle = TextStyles.label(typography, composer)
                val checkboxColors = CheckboxColorDefaults.colors(
                    ThemeAccess.checkboxTint(composer), 0L, ThemeAccess.colors(composer, 0).textPrimary,
                    composer, 446
                )
                val background = ThemeAccess.colors(composer, 0).background
                // The toggle lambda is created anew on every composition, with the current
                // contains value, instead of being remembered.
                io.ktor.utils.io.d0_2.p(
                    null, label, contains, null, false, checkboxColors, null, null, null, labelStyle,
                    if (contains) {
                        ComposerCalls.groupedColors(composer, -1136275645, composer, 0, false).accent
                    } else {
                        ComposerCalls.groupedColors(composer, -1136275614, composer, 0, false).textSecondary
                    },
                    background, ThemeAccess.colors(composer, 0).textPrimary,
                    TagToggleLambda(third as TagActions, tag, contains, 5), composer, 262144, 0, 473
                )
            }
            // Profile card overlays inside a BoxScope from second. A centered banner is shown when
            // showBanner is set, and an edit action when the card is the user's own and editable.
            13 -> {
                if ((flags and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                // This group is opened before the banner test and closed at 747 whether or not the
                // banner is drawn, so the group structure is the same either way.
                composer.startReplaceableGroup(-1028079958)
                val card = first as ProfileCard
                val showBanner = card.showBanner
                val alignment = Alignment.Center
                val boxScope = second as BoxScope
                // The banner is full width, centered through the box scope, and gets vertical
                // medium padding.
                if (showBanner) {
                    val bannerModifier = with(boxScope) { Modifier.fillMaxWidth().align(alignment) }
                    composer.startReplaceableGroup(-358563280)
                    val spacing = composer.consume(SpacingLocals.localSpacing)
                    composer.endReplaceableGroup()
                    CommonComposables.ProfileBanner(
                        bannerModifier.padding(vertical = spacing.medium), card.bannerTitle, card.bannerSubtitle,
                        card.bannerIcon, composer, 0, 0
                    )
                }
                composer.endReplaceableGroup()
                // Both flags must be true for the action to appear. A card that is the user's own
                // but cannot be edited shows no action.
                if (card.isOwnProfile && card.canEdit) {
                    val actionModifier = with(boxScope) { Modifier.fillMaxWidth().align(alignment) }
                    composer.startReplaceableGroup(-358563280)
                    val spacing = composer.consume(SpacingLocals.localSpacing)
                    composer.endReplaceableGroup()
                    val paddedAction = actionModifier.padding(spacing.medium)
                    // The click is remembered and rebuilt only when the card differs from the last
                    // composition or the slot is empty. The button label comes from
                    // ProfileCardLabel using the captured string provider.
                    composer.startReplaceableGroup(-1028079030)
                    val changed = composer.changed(card)
                    var onClick = composer.rememberedValue()
                    if (changed || onClick == empty) {
                        onClick = ProfileCardClick(card, 21)
                        composer.updateRememberedValue(onClick)
                    }
                    composer.endReplaceableGroup()
                    io.ktor.utils.io.d0_2.x(
                        onClick as Function0<Unit>, paddedAction, null,
                        composableLambda(composer, -933747069, true, ProfileCardLabel(third as StringProvider, 2)),
                        composer, 805306368, 508
                    )
                }
            }
            else -> {
                // Reached by kind 16 and any other unlisted kind. It draws a selectable interest
                // that is marked when it equals the nullable current interest in third.
                if ((flags and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                val interest = first as Interest
                SelectableItems.SelectableItem(
                    null, interest, second as Function1<Any?, Unit>, interest == third as Interest?, interest.name,
                    null, 0L, false, composer, 64, 225
                )
            }
        }
    }
}
