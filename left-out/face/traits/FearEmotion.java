/*
 * Singleton Emotion whose key is "FEAR" and whose toString gives "Fear".
 */
package face.traits;

public final class FearEmotion extends Emotion {
    public static final FearEmotion instance = new FearEmotion();

    @Override
    public final String getKey() {
        return "FEAR";
    }

    @Override
    public final String toString() {
        return "Fear";
    }
}
