/*
 * Stateless role-preference event singleton, compared by identity through INSTANCE.
 */
package app.profile;

public final class PurchaseSuccess extends BaseRolePreferenceEvent {
    public static final PurchaseSuccess INSTANCE = new PurchaseSuccess();
}
