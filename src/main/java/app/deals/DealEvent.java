/*
 * Empty abstract base for BreakCheckedEvent and the DealEventNone singleton.
 */
package app.deals;

public abstract class DealEvent {}
