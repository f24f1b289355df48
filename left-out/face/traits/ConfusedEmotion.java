/*
 * Singleton Emotion whose key is "CONFUSED" and whose toString gives "Confused".
 */
package face.traits;

public final class ConfusedEmotion extends Emotion {
    public static final ConfusedEmotion instance = new ConfusedEmotion();

    @Override
    public final String getKey() {
        return "CONFUSED";
    }

    @Override
    public final String toString() {
        return "Confused";
    }
}
