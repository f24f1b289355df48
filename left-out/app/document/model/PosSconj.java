/*
 * Singleton PosTag value whose getTag gives the uppercase label SCONJ, while toString gives the
 * mixed-case name Sconj.
 */
package app.document.model;

/** Subordinating conjunction. */
public final class PosSconj extends PosTag {
    public static final PosSconj INSTANCE = new PosSconj();

    @Override
    public final String getTag() {
        return "SCONJ";
    }

    @Override
    public final String toString() {
        return "Sconj";
    }
}
