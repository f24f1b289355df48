/*
 * Singleton PosTag value whose getTag gives the uppercase label PUNCT, while toString gives the
 * name Punct.
 */
package app.document.model;

/** Punctuation. */
public final class PosPunct extends PosTag {
    public static final PosPunct INSTANCE = new PosPunct();

    @Override
    public final String getTag() {
        return "PUNCT";
    }

    @Override
    public final String toString() {
        return "Punct";
    }
}
