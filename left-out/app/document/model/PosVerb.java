/*
 * Singleton PosTag value, last in PosTag.VALUES, whose getTag gives VERB while toString gives
 * Verb.
 */
package app.document.model;

/** Verb. */
public final class PosVerb extends PosTag {
    public static final PosVerb INSTANCE = new PosVerb();

    @Override
    public final String getTag() {
        return "VERB";
    }

    @Override
    public final String toString() {
        return "Verb";
    }
}
