/*
 * Singleton Gender whose toString gives "Female"; it declares no key.
 */
package face.traits;

public final class FemaleGender extends Gender {
    public static final FemaleGender instance = new FemaleGender();

    @Override
    public final String toString() {
        return "Female";
    }
}
