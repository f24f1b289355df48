/*
 * Holds one shared ContentState instance and carries no fields of its own.
 */
package onboarding;

public final class ResetStep extends ContentState {
    public static final ResetStep Instance = new ResetStep();

}
