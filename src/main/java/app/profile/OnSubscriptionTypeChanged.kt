/*
 * Records in MatchingViewModel's state whether the subscription is a paid one. A paying
 * subscription clears the error, and becoming a paying member also calls reset().
 */
package app.profile

import billing.SubscriptionType
import kotlinx.coroutines.flow.update

suspend fun MatchingViewModel.onSubscriptionTypeChanged(subscription: SubscriptionType) {
        val isPayingMember = subscription != SubscriptionType.FreeMembership
        // The reset happens only when the user is paying and the stored flag differs, so losing a
        // subscription never triggers it.
        val shouldReset = isPayingMember && subscriptionFlag != isPayingMember

        subscriptionFlag = isPayingMember

        mutableState.update {
            it.copy(
                isPayingUser = isPayingMember,
                subscriptionType = subscription
            )
        }

        if (isPayingMember) mutableState.update { it.copy(error = null) }
        if (shouldReset) reset()
    }
