/*
 * Declares a PhaseSet built from five static phases passed to the superclass in the order Before,
 * State, Transform, Render, Send.
 */
package app.pipeline;

import app.common.SharedInstance;

import app.phases.PhaseSet;

import v4.Phase;

public final class ApplyPhases extends PhaseSet {
    public static final SharedInstance sizeLimit = new SharedInstance(17, 0);

    /**
     * The phases are static, so every instance shares the same Phase objects and differs only in
     * the enabled flag that isEnabled returns.
     */
    public static final Phase beforePhase = new Phase("Before", 8);

    public static final Phase statePhase = new Phase("State", 8);

    public static final Phase transformPhase = new Phase("Transform", 8);

    public static final Phase renderPhase = new Phase("Render", 8);

    public static final Phase sendPhase = new Phase("Send", 8);

    public final boolean enabled;

    public ApplyPhases(boolean enabled) {
        super(beforePhase, statePhase, transformPhase, renderPhase, sendPhase);
        this.enabled = enabled;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }
}
