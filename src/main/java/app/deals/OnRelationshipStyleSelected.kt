/*
 * Wraps one RelationshipStyle as a DealEvent, compared by value as data.
 */
package app.deals

import app.dating.RelationshipStyle

data class OnRelationshipStyleSelected(val relationshipStyle: RelationshipStyle) : DealEvent()
