package app.deals

import app.dating.DatingIntention

/** A dating intention tapped on the search intentions screen (picked or unpicked). */
data class OnIntentionSelected(val datingIntention: DatingIntention) : DealState()

/** The search intentions screen is done: the picks and the deal-breaker flag are saved. */
data object Done : DealState()

/** The picks were sent (successfully or not): the screen closes. */
data object UpsertResult : DealAction()
