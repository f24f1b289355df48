/*
 * Singleton DealsSavedBase; the private constructor keeps INSTANCE the only value.
 */
package app.deals;

public final class DealsSaved extends DealsSavedBase {
    public static final DealsSaved INSTANCE = new DealsSaved();

    private DealsSaved() {
    }
}
