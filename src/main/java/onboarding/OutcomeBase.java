/*
 * Empty abstract base for the success and failure outcome singletons.
 */
package onboarding;

public abstract class OutcomeBase {

}
