/*
 * Singleton Emotion whose key is "DISGUSTED" and whose toString gives "Disgusted".
 */
package face.traits;

public final class DisgustedEmotion extends Emotion {
    public static final DisgustedEmotion instance = new DisgustedEmotion();

    @Override
    public final String getKey() {
        return "DISGUSTED";
    }

    @Override
    public final String toString() {
        return "Disgusted";
    }
}
