/*
 * Wraps one DatingIntention as a DealState, compared by value as data.
 */
package app.deals

import app.dating.DatingIntention

data class OnDatingIntentionSelected(val datingIntention: DatingIntention) : DealState()
