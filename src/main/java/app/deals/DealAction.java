/*
 * Abstract root type with no members; DealsDefault extends it.
 */
package app.deals;

public abstract class DealAction {}
