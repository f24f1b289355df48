/*
 * Empty abstract base for BreakCheckedState and the DealsIdle singleton.
 */
package app.deals;

public abstract class DealState {}
