package app.norvenex

/**
 * Effect carrying a failure for the relationship style screen.
 */
data class ShowRelationshipStyleError(val throwable: Throwable) : RelationshipStyleEffect() {

    // Same string form as the dating intention error effect.
    override fun toString(): String = "ShowError(throwable=$throwable)"
}
