/*
 * Singleton Emotion whose key is "SURPRISED" and whose toString gives "Surprised".
 */
package face.traits;

public final class SurprisedEmotion extends Emotion {
    public static final SurprisedEmotion instance = new SurprisedEmotion();

    @Override
    public final String getKey() {
        return "SURPRISED";
    }

    @Override
    public final String toString() {
        return "Surprised";
    }
}
