/*
 * Stateless boost action whose single INSTANCE is equal only to itself.
 */
package app.profile;

public final class BoostOffer extends BoostAction {
    public static final BoostOffer INSTANCE = new BoostOffer();
}
