/*
 * Singleton Emotion whose key is "HAPPY" and whose toString gives "Happy".
 */
package face.traits;

public final class HappyEmotion extends Emotion {
    public static final HappyEmotion instance = new HappyEmotion();

    @Override
    public final String getKey() {
        return "HAPPY";
    }

    @Override
    public final String toString() {
        return "Happy";
    }
}
