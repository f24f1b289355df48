/*
 * Shared failure outcome; it holds no data, so one Instance is enough.
 */
package onboarding;

public final class OutcomeFailure extends OutcomeBase {
    public static final OutcomeFailure Instance = new OutcomeFailure();

}
