/*
 * Fixed voice recording settings held in four static constants. Instances have no fields of their
 * own, so any two are equal and all share one hash code and one string form.
 */
package app.ui.model;

// Voice recorder parameters
public final class VoiceRecorderConfig {

    private static final int AUDIO_SOURCE = 6;

    private static final int AUDIO_CHANNELS = 1; // Mono
    private static final int AUDIO_SAMPLING_RATE = 11025; // 11025 Hz
    private static final int AUDIO_BIT_RATE = 12000; // 12 kbps

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VoiceRecorderConfig)) {
            return false;
        }
        // Every VoiceRecorderConfig equals every other, since there is no instance state to
        // compare.
        return true;
    }

    public int hashCode() {
        // The hash is built only from constants, so every instance gives
        // ((6*31+1)*31+11025)*31+12000 = 533482, which is consistent with equals.
        int result = AUDIO_SOURCE;
        result = (31 * result) + AUDIO_CHANNELS;
        result = (31 * result) + AUDIO_SAMPLING_RATE;
        result = (31 * result) + AUDIO_BIT_RATE;
        return result;
    }

    /**
     * The output lists only the constants, so it is the same for every instance.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("VoiceRecorderConfig(audioSource=")
                .append(AUDIO_SOURCE)
                .append(", audioChannels=")
                .append(AUDIO_CHANNELS)
                .append(", samplingRate=")
                .append(AUDIO_SAMPLING_RATE)
                .append(", bitRate=")
                .append(AUDIO_BIT_RATE)
                .append(')');
        return builder.toString();
    }
}
