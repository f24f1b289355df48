/*
 * Singleton Emotion whose key is "SAD" and whose toString gives "Sad".
 */
package face.traits;

public final class SadEmotion extends Emotion {
    public static final SadEmotion instance = new SadEmotion();

    @Override
    public final String getKey() {
        return "SAD";
    }

    @Override
    public final String toString() {
        return "Sad";
    }
}
