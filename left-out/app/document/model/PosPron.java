/*
 * Singleton PosTag value whose getTag gives the uppercase label PRON, while toString gives the
 * name Pron.
 */
package app.document.model;

/** Pronoun. */
public final class PosPron extends PosTag {
    public static final PosPron INSTANCE = new PosPron();

    @Override
    public final String getTag() {
        return "PRON";
    }

    @Override
    public final String toString() {
        return "Pron";
    }
}
