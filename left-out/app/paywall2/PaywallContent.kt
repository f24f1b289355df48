/*
 * Holds every argument of one ProfileItem call and replays that call as a composable taking a
 * Composer and an Int, so the row can be drawn again later with the same values and callbacks. The
 * incoming changed value is not used; the two stored flag words are passed on instead.
 */
package app.paywall2

import androidx.compose.runtime.Composer
import app.boost.BoostState
import app.subscription.SubscriptionType
import app.ui.common.interleaveBits
import app.ui.screens.ProfileItem

class PaywallContent(
    private val title: String,
    private val subtitle: String,
    private val titleRes: Int,
    private val value: String,
    private val valueRes: Int,
    private val showA: Boolean,
    private val showB: Boolean,
    private val showC: Boolean,
    private val showD: Boolean,
    private val subscriptionType: SubscriptionType,
    private val label: String,
    private val caption: String,
    private val boostState: BoostState,
    private val onAction1: Function0<Unit>,
    private val onAction2: Function0<Unit>,
    private val onAction3: Function0<Unit>,
    private val onAction4: Function0<Unit>,
    private val onAction5: Function0<Unit>,
    private val flags1: Int,
    private val flags2: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // flags1 gets its lowest bit set before it goes through interleaveBits, while flags2 goes
        // through as stored; for example, flags1 of 0b100 is sent as interleaveBits(0b101).
        ProfileItem(
            title,
            subtitle,
            titleRes,
            value,
            valueRes,
            showA,
            showB,
            showC,
            showD,
            subscriptionType,
            label,
            caption,
            boostState,
            onAction1,
            onAction2,
            onAction3,
            onAction4,
            onAction5,
            composer,
            interleaveBits(flags1 or 1),
            interleaveBits(flags2)
        )
    }
}
