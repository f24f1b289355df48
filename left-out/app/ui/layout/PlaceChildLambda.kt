/*
 * Deferred placement step: hands its stored child, size and policy.a to
 * LayoutHelpers.placeWithAlignment, using the measure scope's layout direction.
 */
package app.ui.layout

import app.ui.layout.t_2

class PlaceChildLambda(val placeable: m2.y0_2, val measurable: m2.j0_2, val measureScope: m2.m0_2, val width: Int, val height: Int, val policy: t_2) : Function1<m2.x0_2, Unit> {
    override fun invoke(scope: m2.x0_2) {
        LayoutHelpers.placeWithAlignment(scope, placeable, measurable, measureScope.layoutDirection, width, height, policy.a)
    }
}
