package app.flow;

// Density and font scale are both fixed at 1.
public final class UnitDensity implements j3.b_2 {
    /**
     * Scaling by either value leaves sizes unchanged.
     */
    @Override
    public final float a() {
        return 1.0f;
    }

    @Override
    public final float f0() {
        return 1.0f;
    }
}
