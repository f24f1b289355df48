package app.ui.draw

import app.util4.e0_2
import app.birthday.s0_2
import app.compose.nodes.j1_2
import rf.f_2

class DrawingModifierNode(
    val drawResultHolder: w1.e_2,
    var onDrawCallback: Function1<*, *>
) : t1.l_2(), w1.c_2, j1_2, w1.b_2 {
    init {
        // Associate this modifier node with the shared draw result holder
        drawResultHolder.a = this
    }

    // Whether the draw result has been built since the last reset
    private var drawn = false

    override fun a(): j3.b_2 = f_2.U(this).r

    override val layoutDirection: j3.l_2
        get() = f_2.U(this).s

    override fun i(): Long = e0_2.J(f_2.T(this, 128).c)

    /**
     * The draw result is built once and reused on later draws until reset clears drawn.
     */
    override fun f(canvas: b2.e_2) {
        if (!drawn) {
            // Reset draw state for new drawing cycle
            drawResultHolder.b = null
            // The block run by f_2.S must set drawResultHolder.b, or the check below throws
            // IllegalStateException.
            f_2.S(
                this,
                s0_2(
                    8,
                    this,
                    drawResultHolder
                )
            )

            check(drawResultHolder.b != null) {
                "DrawResult not defined, did you forget to call onDraw?"
            }

            // Set only after the check passes, so a failed build is retried on the next draw.
            drawn = true
        }
        drawResultHolder.b!!.a(canvas)
    }

    override fun T() {
        reset()
    }

    override fun o0() {
        reset()
    }

    /**
     * Clears the cached result so the next f call rebuilds it.
     */
    fun reset() {
        drawn = false
        drawResultHolder.b = null
        f_2.J(this)
    }
}
