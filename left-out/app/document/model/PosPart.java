/*
 * Singleton PosTag value whose getTag gives the uppercase label PART, while toString gives the
 * name Part.
 */
package app.document.model;

/** Particle. */
public final class PosPart extends PosTag {
    public static final PosPart INSTANCE = new PosPart();

    @Override
    public final String getTag() {
        return "PART";
    }

    @Override
    public final String toString() {
        return "Part";
    }
}
