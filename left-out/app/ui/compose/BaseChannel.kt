/*
 * Provides two composable bodies behind one Function2<Composer, Int, Unit>, chosen by variant.
 * Variant 0 animates one keyed child of a state transition. It caches a content transform, an exit
 * spec tied to whether this key is the segment target, layout child data and a dispose check, then
 * hands all of them to EnterExitHost. Any other variant draws a section as a column with a title
 * and a horizontal lazy row, but only while the section state is shown, loaded and non-empty. The
 * untyped constructor fields mean different things per variant and are cast on use, so a field of
 * the wrong type fails with ClassCastException.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import app.animation.EnterExitHost
import app.channel.SectionController
import app.channel.SectionNavigator
import app.channel.SectionUiState
import app.compose.StateTransition
import app.format.ItemFormatter
import app.material.TextBlocks
import app.runtime.ComposeLambdas
import app.runtime.ComposerGroups
import app.strings.StringProvider
import app.theme.AppColors
import app.theme.AppTheme
import app.ui.lambdas.SectionItemsLambda
import so.nymph.android.design_system.TextStyles
import so.nymph.shared.resources.StringKeys

internal class BaseChannel(
    internal val state: Any?,
    internal val key: Any?,
    internal val onClick: Any?,
    internal val scope: Any?,
    internal val density: Any?,
    internal val callback: Any?,
    internal val variant: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * Variant 0 goes to statusChip; every other value, including negative ones, goes to
     * codeVerification.
     */
    override operator fun invoke(composer: Composer, changed: Int) {
        when (variant) {
            0 -> statusChip(composer, changed)
            else -> codeVerification(composer, changed)
        }
    }

    private fun statusChip(composer: Composer, changed: Int) {
        // When the change flags report unchanged inputs and the composer may skip, the previous
        // output is kept and nothing below runs.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        @Suppress("UNCHECKED_CAST")
        val transitionSpec = onClick as (Any?) -> Any?
        val transitionScope = scope as ContentTransitionScope

        // Computed on first composition only; later passes reuse the cached transform even if
        // transitionSpec or scope change, because no key is checked here.
        composer.startReplaceableGroup(-492369756)
        var remembered = composer.rememberedValue()
        if (remembered === Composer.Empty) {
            remembered = transitionSpec(transitionScope) as ContentTransformSpec
            composer.updateRememberedValue(remembered)
        }
        composer.endReplaceableGroup()
        val contentTransform = remembered as ContentTransformSpec

        val transition = state as StateTransition
        // Boxed as Any so the cached exit below is keyed on this flag and rebuilt only when this
        // key gains or loses target status.
        val isSegmentTarget: Any = transition.segment.targetState == key
        composer.startReplaceableGroup(1157296644)
        val exitChanged = composer.changed(isSegmentTarget)
        var rememberedExit = composer.rememberedValue()
        if (exitChanged || rememberedExit === Composer.Empty) {
            // A key that is the target of the current segment is entering, so it gets no exit.
            // Otherwise a fresh transform is built and only its exit part is kept, separate from
            // the cached transform above.
            rememberedExit = if (transition.segment.targetState == key) {
                ExitSpec.None
            } else {
                (transitionSpec(transitionScope) as ContentTransformSpec).initialContentExit
            }
            composer.updateRememberedValue(rememberedExit)
        }
        composer.endReplaceableGroup()
        val exit = rememberedExit as ExitSpec

        composer.startReplaceableGroup(-492369756)
        var rememberedData = composer.rememberedValue()
        if (rememberedData === Composer.Empty) {
            // Created once, but isTarget is overwritten below on every pass, so the cached object
            // tracks the current target state.
            rememberedData = ContentChildData(key == transition.targetState)
            composer.updateRememberedValue(rememberedData)
        }
        composer.endReplaceableGroup()
        val childData = rememberedData as ContentChildData

        val enter = contentTransform.targetContentEnter
        val layoutModifier = Modifier.layout(ContentLayoutLambda(contentTransform, 0))
        // Mutated in place, so the modifier chain keeps the same object while its flag follows
        // transition.targetState; when the target moves away from key, the flag turns false on the
        // next composition.
        childData.isTarget = key == transition.targetState
        val contentModifier = layoutModifier.then(childData)
        val visible = VisibilityLambda(key, 0)

        composer.startReplaceableGroup(841088387)
        // Rebuilt only when the exit spec changes, so the dispose check matches the exit passed
        // alongside it.
        val disposeChanged = composer.changed(exit)
        var rememberedDispose = composer.rememberedValue()
        if (disposeChanged || rememberedDispose === Composer.Empty) {
            rememberedDispose = DisposeLambda(exit, 0)
            composer.updateRememberedValue(rememberedDispose)
        }
        val shouldDispose = rememberedDispose as Function2<*, *, *>
        composer.endReplaceableGroup()

        // The content lambda carries the scope, the key, the child list taken from density and the
        // item callback into the animated body.
        EnterExitHost.animatedEnterExit(
            transition,
            visible,
            contentModifier,
            enter,
            exit,
            shouldDispose,
            ComposeLambdas.composableLambda(
                composer,
                -616195562,
                ContentLambda(
                    transitionScope,
                    key,
                    density as SnapshotStateList<*>?,
                    callback as Function4<*, *, *, *, *>?,
                    0,
                ),
            ),
            composer,
            12582912,
            64,
        )
    }

    private fun codeVerification(composer: Composer, changed: Int) {
        // Same skip rule as in statusChip.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        val uiState = state as State<*>
        // All three conditions must hold. With zero items, or while loading, nothing is emitted,
        // not even the column.
        if ((uiState.value as SectionUiState).isShown &&
            !(uiState.value as SectionUiState).isLoading &&
            (uiState.value as SectionUiState).itemCount > 0
        ) {
            // Full width, with the theme's screen padding above and below.
            val columnModifier = Modifier.fillMaxWidth().padding(vertical = AppTheme.spacing(composer).screenPadding)
            // The remaining fields are reinterpreted for this variant as string lookups,
            // controller, formatter, selection state and navigator, and all of them go to the row
            // items.
            val strings = key as StringProvider
            val controller = onClick as SectionController
            val formatter = scope as ItemFormatter
            val selection = density as MutableState<*>
            val navigator = callback as SectionNavigator

            // Column layout node, written out the way the inline layout call expands
            composer.startReplaceableGroup(-483455358)
            val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer)
            composer.startReplaceableGroup(-1323940314)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val nodeFactory = ComposeUiNode.Constructor
            val materializer = materializerOf(columnModifier)
            // Node creation needs a real applier, so the check runs before any node is touched.
            if (composer.applier !is Applier<*>) {
                ComposeLambdas.invalidApplier()
            }
            // On first insertion a new layout node is created; on recomposition the existing node
            // is reused and only its properties are updated.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            // Set on every pass; Updater.set writes to the node only when the value differs from
            // the remembered one.
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is pushed only on insertion or when it differs from the remembered
            // value.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                ComposerGroups.updateCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            materializer(SkippableUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)

            val titleModifier = Modifier.padding(horizontal = AppTheme.spacing(composer).screenPadding)
            val titleStyle = TextStyles.titleStyle(AppTheme.typography(composer), composer)
            TextBlocks.text(
                strings.getString(StringKeys.sectionTitle), titleModifier, AppColors.colors(composer, 0).textPrimary,
                0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65528,
            )

            // The row sits one section spacing below the title.
            val rowModifier = Modifier.padding(top = AppTheme.spacing(composer).sectionSpacing)
            // Used both as content padding on all four sides of the row and as the gap between
            // items. With 8 dp, the first item starts 8 dp in and each next item follows 8 dp
            // after the previous one.
            val itemSpacing = AppTheme.spacing(composer).itemSpacing
            LazyRow(
                rowModifier,
                null,
                PaddingValues(itemSpacing, itemSpacing, itemSpacing, itemSpacing),
                false,
                Arrangement.spacedBy(itemSpacing),
                Alignment.CenterVertically,
                null,
                false,
                SectionItemsLambda(uiState, controller, formatter, strings, selection, navigator, 5),
                composer,
                196608,
                202,
            )
            // Stays inside the if together with the group and node starts, so a hidden section
            // opens and closes nothing.
            ComposerGroups.endGroups(composer, false, true, false, false)
        }
    }
}
