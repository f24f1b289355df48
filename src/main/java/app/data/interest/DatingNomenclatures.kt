/*
 * Bundles dating intention, relationship style and role preference lists into one value with
 * structural equality.
 */
package app.data.interest

import app.dating.DatingIntention
import app.dating.RelationshipStyle
import app.dating.RolePreference

data class DatingNomenclatures(
    val datingIntentions: List<DatingIntention>,
    val relationshipStyles: List<RelationshipStyle>,
    val rolePreferences: List<RolePreference>
)
