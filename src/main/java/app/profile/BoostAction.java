/*
 * Empty abstract base type, extended by the BoostOffer singleton.
 */
package app.profile;

public abstract class BoostAction {
}
