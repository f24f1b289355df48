/*
 * Singleton FacialFeature whose key is "midJawlineLeft" and whose toString gives "MidJawlineLeft".
 */
package face.traits;

public final class MidJawlineLeftFeature extends FacialFeature {
    public static final MidJawlineLeftFeature instance = new MidJawlineLeftFeature();

    @Override
    public final String getKey() {
        return "midJawlineLeft";
    }

    @Override
    public final String toString() {
        return "MidJawlineLeft";
    }
}
