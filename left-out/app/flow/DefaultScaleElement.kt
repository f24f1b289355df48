/*
 * A ScaleElement whose scale factor is fixed at 1.0f, so nothing is scaled.
 */
package app.flow

import ui.unit.ScaleElement

class DefaultScaleElement : ScaleElement {

    override val scaleFactor: Float
        get() = 1.0f
}
