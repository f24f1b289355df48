/*
 * Builds, once at class load, a table indexed by PushTokenState ordinal.
 */
package push.model;

// Switch mapping from PushTokenState ordinals to case numbers.
public abstract class PushTokenStateMap {
    public static final int[] $SwitchMap$push$model$PushTokenState;

    static {
        // Sized by values().length so each ordinal has a slot; for example, Empty has ordinal 0
        // and maps to 3.
        int[] map = new int[PushTokenState.values().length];
        map[PushTokenState.PushTokenRegistered.ordinal()] = 1;
        map[PushTokenState.NeedToRegisterPushToken.ordinal()] = 2;
        map[PushTokenState.Empty.ordinal()] = 3;
        $SwitchMap$push$model$PushTokenState = map;
    }
}
