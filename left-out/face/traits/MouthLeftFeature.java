/*
 * Singleton FacialFeature whose key is "mouthLeft" and whose toString gives "MouthLeft".
 */
package face.traits;

public final class MouthLeftFeature extends FacialFeature {
    public static final MouthLeftFeature instance = new MouthLeftFeature();

    @Override
    public final String getKey() {
        return "mouthLeft";
    }

    @Override
    public final String toString() {
        return "MouthLeft";
    }
}
