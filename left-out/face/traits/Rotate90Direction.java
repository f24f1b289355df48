/*
 * Singleton Rotation whose toString gives "Rotate90"; Rotation.values lists it last.
 */
package face.traits;

public final class Rotate90Direction extends Rotation {
    public static final Rotate90Direction instance = new Rotate90Direction();

    @Override
    public final String toString() {
        return "Rotate90";
    }
}
