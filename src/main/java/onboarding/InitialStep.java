/*
 * Holds one shared ContentState instance; the class itself has no fields.
 */
package onboarding;

public final class InitialStep extends ContentState {
    public static final InitialStep Instance = new InitialStep();

}
