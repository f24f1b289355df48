/*
 * Places one child in a placement scope: variant 0 uses width and height as a fixed x/y offset,
 * and other variants centre the child in a width-by-height area.
 */
package app.ui.layout

class PlaceAlignedLambda(val width: Int, val placeable: m2.y0_2, val height: Int, val variant: Int) : Function1<m2.x0_2, Unit> {
    constructor(placeable: m2.y0_2, width: Int, height: Int) : this(width, placeable, height, 0)

    override fun invoke(scope: m2.x0_2) {
        when (variant) {
            0 -> m2.x0_2.c(placeable, width, height, 0f)
            1 -> {
                // E.g. width 100 and child width 60 gives 20.0, which bu.c_2.c turns into the x
                // passed to placement.
                val x = bu.c_2.c((width - placeable.a) / 2.0f)
                val y = bu.c_2.c((height - placeable.b) / 2.0f)
                m2.x0_2.c(placeable, x, y, 0f)
            }
            else -> {
                val x = bu.c_2.c((width - placeable.a) / 2.0f)
                val y = bu.c_2.c((height - placeable.b) / 2.0f)
                m2.x0_2.c(placeable, x, y, 0f)
            }
        }
    }
}
