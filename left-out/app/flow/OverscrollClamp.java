/*
 * Works out how much of an offset is left after a move; decayEffect is taken from m_2.b when the
 * object is built.
 */
package app.flow;

import app.flow.m_2;
import app.flow.n_2;

public final class OverscrollClamp implements n_2 {
    public final n0.n_2 decayEffect;

    public OverscrollClamp() {
        m_2 instance = m_2.a;
        this.decayEffect = m_2.b;
    }

    /**
     * When the move stays inside the limit, the result is 0. Otherwise the overflow past maxOffset
     * is returned, unless currentOffset is smaller; for example current 10, delta 5, max 12 gives
     * 3, and current 1, delta 5, max 2 gives 1.
     */
    public final float a(float currentOffset, float delta, float maxOffset) {
        float end = delta + currentOffset;
        if ((currentOffset >= 0.0F && end <= maxOffset) || (currentOffset < 0.0F && end > maxOffset)) {
            currentOffset = 0.0F;
        } else {
            float abs = Math.abs(currentOffset);
            float overflow = end - maxOffset;
            if (!(abs < Math.abs(overflow))) {
                currentOffset = overflow;
            }
        }

        return currentOffset;
    }

}
