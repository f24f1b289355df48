/*
 * Action carrying the relationship style the user picked.
 */
package app.dating.likes

import app.dating.RelationshipStyle

data class OnRelationshipStyleSelected(
    val relationshipStyle: RelationshipStyle,
) :
    PendingActionBase()
