/*
 * Turns a type argument (kind 0) or a type (any other kind) into text with renderer.renderType. A
 * value of the wrong class makes the cast throw ClassCastException.
 */
package rendering

import types.LogoutContinuation
import types.ProjectedTypeArgument
import types.SortableItem

class TypeArgumentRenderer(
    private val renderer: CameraSession,
    private val kind: Int,
) : (Any?) -> String {
    override fun invoke(value: Any?): String {
        return when (kind) {
            0 -> {
                val projection = value as ProjectedTypeArgument
                (
                    if (projection.isStarProjection()) {
                        "*"
                    } else {
                        val rendered = renderer.renderType(projection.type)
                        // Invariant projections render as the bare type. Any other projection kind
                        // is written before the type with a space, so kind K and type T give "K
                        // T".
                        if (projection.projectionKind() == LogoutContinuation.INVARIANT) rendered else "${projection.projectionKind()} $rendered"
                    }
                )
            }
            else -> {
                val type = value as SortableItem
                renderer.renderType(type)
            }
        }
    }
}
