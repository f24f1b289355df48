/*
 * Builds a lookup from PushTriggerOption ordinals to switch case numbers: OFF maps to 1,
 * MENTION_ONLY to 2, every other option to 0.
 */
package uikit.util;

import app.channel.PushTriggerOption;

public abstract class NotificationModeMap {
    // Maps NotificationTrigger ordinals to switch case indices.
    public static final int[] $SwitchMap$notification$NotificationTrigger = new int[PushTriggerOption.values().length];

    static {
        // NoSuchFieldError is swallowed, so a constant missing at run time just leaves its slot at
        // 0.
        try {
            $SwitchMap$notification$NotificationTrigger[PushTriggerOption.OFF.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$notification$NotificationTrigger[PushTriggerOption.MENTION_ONLY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
