/*
 * Empty abstract base shared by BreakCheckedAction and the DealBreakReset singleton.
 */
package app.deals;

public abstract class DealBreakAction {}
