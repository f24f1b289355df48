package api;

import messaging.MessengerType;

public abstract class ProtoSerialKindMap {
    public static final int[] $SwitchMap$messaging$MessengerType;

    static {
        // The array is indexed by ordinal; every constant except WHATSAPP stays 0 and matches no
        // switch case.
        int[] is = new int[MessengerType.values().length];
        try {
            is[MessengerType.WHATSAPP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // constant absent at runtime; leave it unmapped
        }
        $SwitchMap$messaging$MessengerType = is;
    }
}
