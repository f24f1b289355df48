/*
 * Singleton FacialFeature whose key is "mouthRight" and whose toString gives "MouthRight".
 */
package face.traits;

public final class MouthRightFeature extends FacialFeature {
    public static final MouthRightFeature instance = new MouthRightFeature();

    @Override
    public final String getKey() {
        return "mouthRight";
    }

    @Override
    public final String toString() {
        return "MouthRight";
    }
}
