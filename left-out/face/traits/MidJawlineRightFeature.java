/*
 * Singleton FacialFeature whose key is "midJawlineRight" and whose toString gives
 * "MidJawlineRight".
 */
package face.traits;

public final class MidJawlineRightFeature extends FacialFeature {
    public static final MidJawlineRightFeature instance = new MidJawlineRightFeature();

    @Override
    public final String getKey() {
        return "midJawlineRight";
    }

    @Override
    public final String toString() {
        return "MidJawlineRight";
    }
}
