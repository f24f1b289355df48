/*
 * Declares a PhaseSet whose five static phases, shared by all instances, go to the superclass in
 * the order Before, State, Monitoring, Engine, Receive; each instance only adds the enabled flag
 * that isEnabled returns.
 */
package app.pipeline;

import app.phases.PhaseSet;

import v4.Phase;

public final class ReceivePhases extends PhaseSet {
    public static final Phase beforePhase = new Phase("Before", 8);

    public static final Phase statePhase = new Phase("State", 8);

    public static final Phase monitoringPhase = new Phase("Monitoring", 8);

    public static final Phase enginePhase = new Phase("Engine", 8);

    public static final Phase receivePhase = new Phase("Receive", 8);

    public final boolean enabled;

    public ReceivePhases(boolean enabled) {
        super(beforePhase, statePhase, monitoringPhase, enginePhase, receivePhase);
        this.enabled = enabled;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }
}
