package app.channel;

public final class HiddenStateCompanion {
    /**
     * Looks up the hidden state by its value; unmatched values map to UNHIDDEN.
     */
    public static HiddenState fromValue(String str) {
        for (HiddenState hiddenState : HiddenState.values()) {
            if (hiddenState.getValue().equalsIgnoreCase(str)) {
                return hiddenState;
            }
        }
        return HiddenState.UNHIDDEN;
    }
}
