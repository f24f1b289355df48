/*
 * Provides one of two lazy-list item bodies, chosen by kind, which each constructor sets. The
 * IntRange constructor sets kind 0 and renders AgeRangeFilter. The StringResolver constructor sets
 * kind 1 and builds a padded column with a title above a row of two equally weighted controls.
 * data, onEnabledChange and onAgeRangeChange are stored under loose types and cast back in invoke,
 * so each branch's casts hold only because kind and those values are always set together. Both
 * branches skip when the existing check allows, and every group or node opened here is closed in
 * reverse order.
 */
package app.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import app.ui.compose.MappingFunction
import com.bumptech.glide.f_2
import composition.ComposerOutlines
import filters.AgeRangeFilter
import io.ktor.utils.io.d0_2
import material.Text
import palette.Palette
import so.nymph.android.design_system.AppTypography
import so.nymph.shared.resources.StringKeys
import strings.StringResolver
import theme.AppTheme

class ItemLambda : (LazyItemScope, Composer, Int) -> Unit {
    /**
     * Either 0 or 1, because only the two constructors set it, and it selects the branch in
     * invoke.
     */
    val kind: Int
    /**
     * Holds an IntRange when kind is 0 and a StringResolver when kind is 1.
     */
    val data: Any
    val enabled: Boolean
    /**
     * Holds a one-argument callback when kind is 0, which is wrapped for AgeRangeFilter, and a
     * no-argument action when kind is 1, which is used by the first option.
     */
    val onEnabledChange: Function<*>
    /**
     * Goes to AgeRangeFilter as its sixth argument when kind is 0 and enables the second option
     * when kind is 1.
     */
    val secondEnabled: Boolean
    /**
     * Holds a one-argument range callback when kind is 0 and the second option's no-argument
     * action when kind is 1.
     */
    val onAgeRangeChange: Function<*>

    /**
     * Sets up the text-and-two-options body, and the no-argument lambdas here match the Function0
     * casts in the else branch.
     */
    constructor(
        resolver: StringResolver,
        enabled: Boolean,
        onEnabledChange: () -> Unit,
        secondEnabled: Boolean,
        onAgeRangeChange: () -> Unit,
    ) {
        this.kind = 1
        this.data = resolver
        this.enabled = enabled
        this.onEnabledChange = onEnabledChange
        this.secondEnabled = secondEnabled
        this.onAgeRangeChange = onAgeRangeChange
    }

    /**
     * Sets up the age filter body, and the one-argument lambdas here match the Function1 casts in
     * branch 0.
     */
    constructor(
        enabled: Boolean,
        ageRange: IntRange,
        onEnabledChange: (Boolean) -> Unit,
        onAgeRangeChange: (IntRange) -> Unit,
        secondEnabled: Boolean,
    ) {
        this.kind = 0
        this.enabled = enabled
        this.data = ageRange
        this.onEnabledChange = onEnabledChange
        this.onAgeRangeChange = onAgeRangeChange
        this.secondEnabled = secondEnabled
    }

    override fun invoke(
        p0: LazyItemScope,
        p1: Composer,
        p2: Int,
    ) {
        when (kind) {
            0 -> {
                // Skip when nothing changed and the composer allows skipping.
                if ((p2 and 0x51) == 16 && p1.skipping) {
                    p1.skipToGroupEnd()
                } else {
                    // This cast is valid only because kind 0 comes solely from the constructor
                    // that stores an IntRange.
                    val ageRange = data as IntRange
                    p1.startReplaceableGroup(1857740010)
                    val enabledCallback = onEnabledChange as Function1<*, *>
                    val enabledChanged = p1.changed(enabledCallback)
                    var rememberedEnabled = p1.rememberedValue()
                    val empty = Composer.Empty
                    // A new MappingFunction is built only on the first run or when the callback
                    // instance changed. It is then written back with updateRememberedValue, so
                    // later runs pass AgeRangeFilter the same wrapper object.
                    if (enabledChanged || rememberedEnabled === empty) {
                        rememberedEnabled = MappingFunction(enabledCallback, 23)
                        p1.updateRememberedValue(rememberedEnabled)
                    }
                    val onEnabled = rememberedEnabled as Function1<*, *>
                    p1.endReplaceableGroup()
                    p1.startReplaceableGroup(1857740093)
                    val rangeCallback = onAgeRangeChange as Function1<*, *>
                    val rangeChanged = p1.changed(rangeCallback)
                    var rememberedRange = p1.rememberedValue()
                    // Same rule for the range callback, in a separate group so its wrapper
                    // occupies its own slot.
                    if (rangeChanged || rememberedRange === empty) {
                        rememberedRange = MappingFunction(rangeCallback, 24)
                        p1.updateRememberedValue(rememberedRange)
                    }
                    val onRange = rememberedRange as Function1<*, *>
                    p1.endReplaceableGroup()
                    AgeRangeFilter(null, enabled, ageRange, onEnabled, onRange, secondEnabled, p1, 0x200, 0x1)
                }
            }
            else -> {
                if ((p2 and 0x51) == 16 && p1.skipping) {
                    p1.skipToGroupEnd()
                } else {
                    val modifier = Modifier
                    val columnModifier = modifier.padding(AppTheme.spacing(p1).cardPadding)
                    // These casts rely on kind 1 coming only from the constructor that stores a
                    // StringResolver and two no-argument actions.
                    val resolver = data as StringResolver
                    val firstAction = onEnabledChange as Function0<*>
                    val secondAction = onAgeRangeChange as Function0<*>

                    // Column node
                    p1.startReplaceableGroup(-483455358)
                    // The column stacks its children from the top and aligns them to the start
                    // edge, inside cardPadding taken from the theme.
                    val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, p1)
                    p1.startReplaceableGroup(-1323940314)
                    // The key hash and composition locals are read before the node is created or
                    // reused, so that they can be applied to it just after.
                    val columnKeyHash = p1.compositeKeyHash
                    val columnLocals = p1.currentCompositionLocalMap
                    val constructor = ComposeUiNode.Constructor
                    val columnContent = materializerOf(columnModifier)
                    // The check result is computed once here and reused for the row node below.
                    val hasApplier = p1.applier is Applier<*>
                    if (!hasApplier) {
                        invalidApplier()
                    }
                    p1.startReusableNode()
                    // A new node is created only while inserting, and on later runs the existing
                    // node is reused.
                    if (p1.inserting) {
                        p1.createNode(constructor)
                    } else {
                        p1.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    f_2.f0(p1, columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    f_2.f0(p1, columnLocals, setLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is pushed through updateKeyHash only on insertion or when it
                    // differs from the remembered value, which avoids redundant updates.
                    if (p1.inserting || p1.rememberedValue() != columnKeyHash) {
                        ComposerOutlines.updateKeyHash(columnKeyHash, p1, columnKeyHash, setKeyHash)
                    }
                    // Opens the column's content, which the second endContent call closes.
                    ComposerOutlines.startContent(p1, columnContent, p1, 0, 2058660585)

                    // The title comes from the resolver under StringKeys.sectionTitle and uses the
                    // theme text colour and typography.
                    val title = resolver.getString(StringKeys.sectionTitle)
                    val titleStyle = AppTypography.textStyle(AppTheme.typography(p1), p1)
                    Text(
                        title, null, Palette.current(p1, 0).textColor, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, titleStyle, p1, 0, 0, 65530,
                    )

                    // Row node
                    val rowModifier = modifier.fillMaxWidth().padding(top = AppTheme.spacing(p1).sectionSpacing)
                    // The row fills the width, sits sectionSpacing below the title and puts
                    // itemSpacing between its two children.
                    val rowArrangement = Arrangement.spacedBy(AppTheme.spacing(p1).itemSpacing)
                    p1.startReplaceableGroup(693286680)
                    val rowPolicy = rowMeasurePolicy(rowArrangement, Alignment.Top, p1)
                    p1.startReplaceableGroup(-1323940314)
                    val rowKeyHash = p1.compositeKeyHash
                    val rowLocals = p1.currentCompositionLocalMap
                    val rowContent = materializerOf(rowModifier)
                    // The row node repeats the column's create-or-reuse steps with its own policy,
                    // locals and key hash.
                    if (!hasApplier) {
                        invalidApplier()
                    }
                    p1.startReusableNode()
                    if (p1.inserting) {
                        p1.createNode(constructor)
                    } else {
                        p1.useNode()
                    }
                    f_2.f0(p1, rowPolicy, setMeasurePolicy)
                    f_2.f0(p1, rowLocals, setLocals)
                    if (p1.inserting || p1.rememberedValue() != rowKeyHash) {
                        ComposerOutlines.updateKeyHash(rowKeyHash, p1, rowKeyHash, setKeyHash)
                    }
                    ComposerOutlines.startContent(p1, rowContent, p1, 0, 2058660585)

                    val rowScope = RowScopeInstance
                    // Both children have weight 1 with fill, so they split the space equally. For
                    // example, a 320-wide row with 16 itemSpacing gives each child (320 − 16) / 2
                    // = 152.
                    val firstModifier = with(rowScope) { modifier.weight(1f, true) }
                    val firstLabel = resolver.getString(StringKeys.firstOption)
                    val firstColor = Palette.current(p1, 0).textColor
                    // The first option uses the enabled field and firstAction, which is the
                    // onEnabledChange stored by the kind 1 constructor.
                    d0_2.p(
                        firstModifier, firstLabel, enabled, null, false, null, null, null, null,
                        AppTypography.textStyle(AppTheme.typography(p1), p1), firstColor, 0L, 0L, firstAction, p1, 0,
                        0, 6648,
                    )
                    val secondModifier = with(rowScope) { modifier.weight(1f, true) }
                    val secondLabel = resolver.getString(StringKeys.secondOption)
                    val secondColor = Palette.current(p1, 0).textColor
                    // The second option uses secondEnabled and secondAction, which is the stored
                    // onAgeRangeChange.
                    d0_2.p(
                        secondModifier, secondLabel, secondEnabled, null, false, null, null, null, null,
                        AppTypography.textStyle(AppTheme.typography(p1), p1), secondColor, 0L, 0L, secondAction, p1, 0,
                        0, 6648,
                    )
                    // Closes the row content first and the column content second, mirroring the
                    // two startContent calls in reverse order.
                    ComposerOutlines.endContent(p1, false, true, false, false)
                    ComposerOutlines.endContent(p1, false, true, false, false)
                }
            }
        }
    }
}
