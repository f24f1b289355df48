package app.layout

import androidx.compose.ui.node.LayoutNode
import app.layout.d0_2
import app.layout.g0_2
import app.layout.g1_2

class NodeUpdater(
    private val owner: g1_2,
    private val mode: Int,
) : (Any?, Any?) -> Unit {

    override fun invoke(p1: Any?, p2: Any?) {
        when (mode) {
            // Hands the given context to the node's state
            0 -> {
                owner.a().b = p2 as h1.p_2?
            }
            // Installs a measure policy built from the given block
            1 -> {
                val node = p1 as LayoutNode
                val function = p2 as Function2<*, *, *>
                val state = owner.a()

                node.W(d0_2(state, function, state.p))
            }
            // Attaches the state to the node, creating it on first use
            else -> {
                val node = p1 as LayoutNode
                var foundState: g0_2? = node.M

                // node.M is reused across calls; a new state is created and stored only when it is
                // null.
                if (foundState == null) {
                    foundState = g0_2(node, owner.a)

                    node.M = foundState
                }

                owner.b = foundState
                owner.a().d()

                val state2 = owner.a()
                val policy = owner.a
                // The remaining steps run only when the policy differs, so repeating the same
                // policy skips them.
                if (state2.c != policy) {
                    state2.c = policy
                    state2.e(false)
                    LayoutNode.P(state2.a, false, 3)
                }
            }
        }
    }
}
