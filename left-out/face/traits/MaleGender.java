/*
 * Singleton Gender whose toString gives "Male"; it declares no key.
 */
package face.traits;

public final class MaleGender extends Gender {
    public static final MaleGender instance = new MaleGender();

    @Override
    public final String toString() {
        return "Male";
    }
}
