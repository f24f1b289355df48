/*
 * Singleton FacialFeature whose key is "mouthDown" and whose toString gives "MouthDown".
 */
package face.traits;

public final class MouthDownFeature extends FacialFeature {
    public static final MouthDownFeature instance = new MouthDownFeature();

    @Override
    public final String getKey() {
        return "mouthDown";
    }

    @Override
    public final String toString() {
        return "MouthDown";
    }
}
