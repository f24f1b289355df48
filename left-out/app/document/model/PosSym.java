/*
 * Singleton PosTag value whose getTag gives the uppercase label SYM, while toString gives the name
 * Sym.
 */
package app.document.model;

/** Symbol. */
public final class PosSym extends PosTag {
    public static final PosSym INSTANCE = new PosSym();

    @Override
    public final String getTag() {
        return "SYM";
    }

    @Override
    public final String toString() {
        return "Sym";
    }
}
