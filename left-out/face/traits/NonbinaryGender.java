/*
 * Singleton Gender whose toString gives "Nonbinary"; it declares no key.
 */
package face.traits;

public final class NonbinaryGender extends Gender {
    public static final NonbinaryGender instance = new NonbinaryGender();

    @Override
    public final String toString() {
        return "Nonbinary";
    }
}
