/*
 * Singleton PosTag value whose getTag gives the uppercase label PROPN, while toString gives the
 * name Propn.
 */
package app.document.model;

/** Proper noun. */
public final class PosPropn extends PosTag {
    public static final PosPropn INSTANCE = new PosPropn();

    @Override
    public final String getTag() {
        return "PROPN";
    }

    @Override
    public final String toString() {
        return "Propn";
    }
}
