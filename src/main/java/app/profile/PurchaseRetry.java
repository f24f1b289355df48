/*
 * Stateless role-preference event singleton, equal only to its own INSTANCE.
 */
package app.profile;

public final class PurchaseRetry extends BaseRolePreferenceEvent {
    public static final PurchaseRetry INSTANCE = new PurchaseRetry();
}
