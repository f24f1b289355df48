/*
 * Empty abstract base for the results that ErrorToastCollector dispatches on by type.
 */
package app.deals;

public abstract class DealResult {}
