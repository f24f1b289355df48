/*
 * Event carrying the dating intention the user picked.
 */
package app.dating.likes

import app.dating.DatingIntention

data class OnDatingIntentionSelected(
    val datingIntention: DatingIntention,
) : DatingIntentionEvent()
