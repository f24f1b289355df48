/*
 * Singleton FacialFeature whose key is "nose" and whose toString gives "Nose".
 */
package face.traits;

public final class NoseFeature extends FacialFeature {
    public static final NoseFeature instance = new NoseFeature();

    @Override
    public final String getKey() {
        return "nose";
    }

    @Override
    public final String toString() {
        return "Nose";
    }
}
