/*
 * Builds a scroll node from a state, an orientation, an enabled flag and a behaviour. It installs
 * a ScrollEffectNode and then a draggable x0_2 child. The draggable is fed an s1_2 delegate over
 * the state, a nested-scroll helper and a drag behaviour, and the last two are given this node.
 */
package app.flow;

import app.flow.q2_2;
import app.flow.s1_2;
import app.flow.x0_2;
import app.flow.z1_2;

public final class ScrollableModifierNode extends o2.l_2 {
    public final q2_2 scrollState;
    public final i2.d_2 interactionSource;
    public final s1_2 scrollDelegate;
    public final n0.k0_2 nestedScroll;
    public final z1_2 dragBehavior;
    public final x0_2 draggableNode;

    public ScrollableModifierNode(
            q2_2 scrollState,
            Orientation orientation,
            boolean enabled,
            i2.d_2 interactionSource,
            q0.n_2 behavior
    ) {
        this.scrollState = scrollState;
        this.interactionSource = interactionSource;

        // The effect node is installed before the draggable child, so it comes first among the
        // delegates.
        Q0(new ScrollEffectNode(scrollState));

        // Create scroll delegate
        this.scrollDelegate = new s1_2(scrollState);

        // The helper and the drag behaviour receive this node while the constructor is still
        // running.
        this.nestedScroll = new n0.k0_2(this, 5);

        this.dragBehavior = new z1_2(this, null, 0);

        // Create and install draggable delegate
        x0_2 draggable = new x0_2(
                scrollDelegate,
                n0.z1_2.q,
                orientation,
                enabled,
                behavior,
                nestedScroll,
                androidx.compose.foundation.gestures.a_2.a,
                dragBehavior,
                false
        );
        // draggableNode is set only after installation, so it stays null for the rest of
        // construction.
        Q0(draggable);
        this.draggableNode = draggable;
    }
}
