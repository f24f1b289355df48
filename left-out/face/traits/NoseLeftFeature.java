/*
 * Singleton FacialFeature whose key is "noseLeft" and whose toString gives "NoseLeft".
 */
package face.traits;

public final class NoseLeftFeature extends FacialFeature {
    public static final NoseLeftFeature instance = new NoseLeftFeature();

    @Override
    public final String getKey() {
        return "noseLeft";
    }

    @Override
    public final String toString() {
        return "NoseLeft";
    }
}
