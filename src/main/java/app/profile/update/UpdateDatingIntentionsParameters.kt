/*
 * Carries the full replacement list of dating intentions for UpdateDatingIntentionsAction.
 */
package app.profile.update

import app.dating.DatingIntention
import kotlinx.collections.immutable.ImmutableList

public data class UpdateDatingIntentionsParameters(
    val datingIntentions: ImmutableList<DatingIntention>,
)
