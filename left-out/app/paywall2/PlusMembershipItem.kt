/*
 * Draws the upgrade options entry as a lazy list item from a subscription type, two toggles, two
 * texts and two click handlers fixed at construction. On each call it may skip; otherwise it reads
 * the theme spacing three times and hands a modifier built from those values, together with the
 * stored values, to upgradeOptions.
 */
package app.paywall2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.subscription.SubscriptionType
import app.theme2.AppTheme
import app.ui.common.upgradeOptions

class PlusMembershipItem(
    private val subscriptionType: SubscriptionType,
    private val showA: Boolean,
    private val showB: Boolean,
    private val title: String,
    private val subtitle: String,
    private val onClick: () -> Unit,
    private val onSecondary: () -> Unit,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skips only when the masked changed bits equal 0b10000 and the composer allows skipping:
        // changed 0b10000 skips, while 0b10001 or 0b1010000 recompose.
        if ((changed and 0b1010001) == 0b10000 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val modifier = androidx.compose.foundation.layout.e_2.g(Modifier)
        // Each theme read sits in its own replaceable group under the same key, three in a row, so
        // the start and end calls must stay paired if reads are added or removed.
        composer.startReplaceableGroup(-358563280)
        val darkColorsLocal = composer.consume(AppTheme.darkColorsLocal)
        composer.endReplaceableGroup()
        val red = darkColorsLocal.spacing
        composer.startReplaceableGroup(-358563280)
        val darkColorsLocal1 = composer.consume(AppTheme.darkColorsLocal)
        composer.endReplaceableGroup()
        val end = darkColorsLocal1.spacing
        composer.startReplaceableGroup(-358563280)
        val darkColorsLocal2 = composer.consume(AppTheme.darkColorsLocal)
        composer.endReplaceableGroup()
        // The second argument is true only for SubscriptionType.PlusMembership.
        upgradeOptions(
            androidx.compose.foundation.layout.a_2.u(
                modifier,
                red,
                darkColorsLocal2.spacing,
                end, 0f, 8
            ),
            subscriptionType == SubscriptionType.PlusMembership,
            showA,
            showB,
            title,
            subtitle,
            onClick,
            onSecondary,
            composer,
            0
        )
    }
}
