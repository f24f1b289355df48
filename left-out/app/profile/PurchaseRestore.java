package app.profile;

/**
 * One shared, field-less PurchaseAction value; check for it by identity.
 */
public final class PurchaseRestore extends PurchaseAction {
    public static final PurchaseRestore INSTANCE = new PurchaseRestore();

}
