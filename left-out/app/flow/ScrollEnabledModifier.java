/*
 * c0 returns a value built once from the pair of a_2.c_3 and TRUE while enabled is set, and
 * n2.b_2.p otherwise.
 */
package app.flow;

import kotlin.Pair;

public final class ScrollEnabledModifier extends t1.l_2 implements n2.f_2 {
    public boolean enabled;
    public final n2.j_2 enabledState;

    public ScrollEnabledModifier(boolean enabled) {
        this.enabled = enabled;

        n2.i_2 key = androidx.compose.foundation.gestures.a_2.c_3;
        this.enabledState = j9.f_2.H(new Pair<>(key, Boolean.TRUE));
    }

    @Override
    public final fg.t0_2 c0() {
        // enabled is mutable, so each call reflects its current value.
        return enabled ? enabledState : n2.b_2.p;
    }
}
