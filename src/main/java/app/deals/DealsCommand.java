/*
 * Empty abstract base for BreakCheckedLoading and the DealsCommandDefault singleton.
 */
package app.deals;

public abstract class DealsCommand {}
