/*
 * Wraps a RelationshipStyle as a FilterItem built from its name.
 */
package app.dating

data class RelationshipStyleItem(val relationshipStyle: RelationshipStyle) :
    FilterItem(relationshipStyle.name)
