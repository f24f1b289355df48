package app.compose.util

import app.dating.RelationshipStyle

/** How many of these relationship styles [other] shares (by id). */
fun List<RelationshipStyle>.countMatchingStyles(other: List<RelationshipStyle>): Int =
    count { style -> other.any { it.id == style.id } }
