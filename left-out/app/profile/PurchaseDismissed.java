package app.profile;

/**
 * Single shared PurchaseAction instance without fields; compare it by reference.
 */
public final class PurchaseDismissed extends PurchaseAction {
    public static final PurchaseDismissed INSTANCE = new PurchaseDismissed();
}
