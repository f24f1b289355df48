/*
 * Empty abstract base for BreakCheckedToggle and the DealsRefreshed singleton.
 */
package app.deals;

public abstract class DealsCommandBase {}
