/*
 * Empty abstract base for the PurchaseRetry and PurchaseSuccess singleton events.
 */
package app.profile;

public abstract class BaseRolePreferenceEvent {}
