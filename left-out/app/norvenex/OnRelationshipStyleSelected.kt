/*
 * Action carrying the relationship style the user picked.
 */
package app.norvenex

import app.dating.RelationshipStyle

data class OnRelationshipStyleSelected(val relationshipStyle: RelationshipStyle) :
    RelationshipStyleAction()
