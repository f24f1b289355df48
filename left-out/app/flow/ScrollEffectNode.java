/*
 * When built, the node installs a child j2.p0_2 that wraps an i1_2 effect tied to this node. J0
 * sets job to yf.i_2.h.
 */
package app.flow;

import app.flow.i1_2;
import app.flow.q2_2;

public final class ScrollEffectNode extends o2.l_2 implements o2.j_2 {
    public yf.i_2 job;
    public final q2_2 state;

    public ScrollEffectNode(q2_2 state) {
        this.state = state;
        // Install effect
        i1_2 effectImpl = new i1_2(this, null);
        j2.l_2 defaultEvent = j2.h0_2.a;
        Q0(new j2.p0_2(effectImpl));
    }

    @Override
    public final void J0() {
        job = yf.i_2.h;
    }
}
