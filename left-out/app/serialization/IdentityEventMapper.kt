/*
 * Maps each event to itself unchanged; all instances are equal and share hash code 0.
 */
package app.serialization

class IdentityEventMapper : DragCallbacks<Any> {

    override fun mapEvent(event: Any): Any = event

    override fun equals(other: Any?): Boolean {
        return other is IdentityEventMapper
    }

    override fun hashCode(): Int {
        return 0
    }
}
