/*
 * Supplies the measuring policy for a vertical column. It returns the shared defaultPolicy when
 * the arrangement is Arrangement.Start and the alignment is Alignment2.Start. Otherwise it returns
 * a RowArrangement kept across recompositions in the composer's remembered slot. The new policy is
 * built only when either argument changed or nothing has been remembered yet. Each replaceable
 * group that is started is ended before returning, so the groups stay balanced in both branches.
 */
package app.ui.layout

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import app.compose.markers.Markers
import app.layout.ResolvedFont
import app.ui.alignment.Alignment2
import app.ui.compose.HorizontalAlignment

abstract class ColumnPolicies {
    companion object {
        @JvmField
        val defaultPolicy: RowArrangement =
            RowArrangement(
                orientation = ChannelType.Vertical,
                alignment = null,
                rowOrColumnArrangement = Arrangement.Start,
                spacing = 0f,
                maxItemRow = SizeMode.Wrap,
                rowCrossAxisAlignment = HorizontalCrossAxisAlignment(Alignment2.Start)
            )

        @JvmStatic
        fun columnPolicy(
            arrangement: VerticalArrangement,
            alignment: HorizontalAlignment,
            composer: Composer
        ): ResolvedFont {
            var invalid: Boolean
            val composerImpl = composer as ComposerImpl
            composerImpl.startReplaceableGroup(1089876336)
            val measurementPolicy: ResolvedFont
            // When both arguments match the defaults, the inner group and the remembered slot are
            // skipped entirely, and the shared instance is returned.
            if (arrangement == Arrangement.Start && alignment == Alignment2.Start) {
                measurementPolicy = defaultPolicy
            } else {
                composerImpl.startReplaceableGroup(511388516)
                // Boolean or does not short-circuit, so changed is called for both arguments on
                // every pass, even when the first one already reports a change.
                invalid = composerImpl.changed(arrangement) or composerImpl.changed(alignment)
                var cached: Any? = composerImpl.rememberedValue()
                // Markers.Empty marks a slot that holds no value yet, as on first composition, so
                // a policy is built even when neither argument changed.
                if (invalid || cached === Markers.Empty) {
                    // spacing is copied from the given arrangement here, whereas defaultPolicy
                    // always uses 0f.
                    cached = RowArrangement(
                        orientation = ChannelType.Vertical, alignment = null, rowOrColumnArrangement = arrangement, spacing = arrangement.spacing, maxItemRow = SizeMode.Wrap, rowCrossAxisAlignment = HorizontalCrossAxisAlignment(alignment)
                    )
                    composerImpl.updateRememberedValue(cached)
                }
                composerImpl.endReplaceableGroup(false)
                measurementPolicy = cached as ResolvedFont
            }
            composerImpl.endReplaceableGroup(false)
            return measurementPolicy
        }
    }
}
