/*
 * Empty abstract base type that the DealDismissed singleton extends.
 */
package app.deals;

public abstract class DealOutcome {}
