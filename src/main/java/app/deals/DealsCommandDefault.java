/*
 * Singleton DealsCommand with no data, reachable only through INSTANCE.
 */
package app.deals;

public final class DealsCommandDefault extends DealsCommand {
    public static final DealsCommandDefault INSTANCE = new DealsCommandDefault();

    private DealsCommandDefault() {
    }
}
