/*
 * One shared SpecialStepBase instance; with no fields it is matched by reference.
 */
package onboarding;

public final class SpecialStepImpl extends SpecialStepBase {
    public static final SpecialStepImpl Instance = new SpecialStepImpl();

}
