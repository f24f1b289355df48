/*
 * Empty abstract base type that the DealsCleared singleton extends.
 */
package app.deals;

public abstract class DealsClearedBase {}
