/*
 * Holds the complete relationship-style list that UpdateRelationshipStylesAction writes onto the
 * user.
 */
package app.profile.update

import app.dating.RelationshipStyle
import kotlinx.collections.immutable.ImmutableList

public data class UpdateRelationshipStylesParameters(
    val relationshipStyles: ImmutableList<RelationshipStyle>,
)
