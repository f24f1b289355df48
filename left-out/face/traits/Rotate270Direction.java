/*
 * Singleton Rotation whose toString gives "Rotate270"; Rotation.values lists it third.
 */
package face.traits;

public final class Rotate270Direction extends Rotation {
    public static final Rotate270Direction instance = new Rotate270Direction();

    @Override
    public final String toString() {
        return "Rotate270";
    }
}
