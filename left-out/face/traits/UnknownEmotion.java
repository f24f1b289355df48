/*
 * Singleton Emotion whose key is "UNKNOWN" and whose toString gives "Unknown".
 */
package face.traits;

public final class UnknownEmotion extends Emotion {
    public static final UnknownEmotion instance = new UnknownEmotion();

    @Override
    public final String getKey() {
        return "UNKNOWN";
    }

    @Override
    public final String toString() {
        return "Unknown";
    }
}
