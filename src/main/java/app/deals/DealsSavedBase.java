/*
 * Empty abstract base type that the DealsSaved singleton extends.
 */
package app.deals;

public abstract class DealsSavedBase {}
