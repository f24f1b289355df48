/*
 * Builds a table once at class load mapping each VerificationChannel ordinal to a case number:
 * WHATSAPP gets 1, all others stay 0.
 */
package api;

import app.dating.VerificationChannel;

public abstract class ProtoSerialKindMap {
    public static final int[] $SwitchMap$messaging$VerificationChannel;

    static {
        // The table is sized by the runtime constant count, so every ordinal indexes in range.
        int[] is = new int[VerificationChannel.values().length];
        try {
            is[VerificationChannel.WHATSAPP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // constant absent at runtime; leave it unmapped
        }
        $SwitchMap$messaging$VerificationChannel = is;
    }
}
