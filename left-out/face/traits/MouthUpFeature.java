/*
 * Singleton FacialFeature whose key is "mouthUp" and whose toString gives "MouthUp".
 */
package face.traits;

public final class MouthUpFeature extends FacialFeature {
    public static final MouthUpFeature instance = new MouthUpFeature();

    @Override
    public final String getKey() {
        return "mouthUp";
    }

    @Override
    public final String toString() {
        return "MouthUp";
    }
}
