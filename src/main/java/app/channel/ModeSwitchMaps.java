/*
 * Builds, once in the static initializer, lookup tables that turn an enum ordinal into a small
 * case number for switch statements, one for HiddenState and one for GroupChannelListQueryOrder.
 */
package app.channel;

import app.chatmodel.GroupChannelListQueryOrder;

/**
 * Ordinal-to-case tables used by switch statements over these enums (the channel list order
 * ChannelListOrder is the build's GroupChannelListQueryOrder).
 */
public abstract class ModeSwitchMaps {
    public static final int[] $SwitchMap$app$channel$HiddenState;
    public static final int[] $SwitchMap$app$chatmodel$GroupChannelListQueryOrder;

    static {
        // Sizing by values().length keeps every ordinal in range, and any constant not listed
        // reads 0, which matches no case.
        int[] hiddenStateMap = new int[HiddenState.values().length];
        hiddenStateMap[HiddenState.UNHIDDEN.ordinal()] = 1;
        hiddenStateMap[HiddenState.HIDDEN_ALLOW_AUTO_UNHIDE.ordinal()] = 2;
        hiddenStateMap[HiddenState.HIDDEN_PREVENT_AUTO_UNHIDE.ordinal()] = 3;
        $SwitchMap$app$channel$HiddenState = hiddenStateMap;
        // Case numbers 1 to 4 follow the order of assignment here, not necessarily the enum's own
        // ordinals.
        int[] orderMap = new int[GroupChannelListQueryOrder.values().length];
        orderMap[GroupChannelListQueryOrder.CHRONOLOGICAL.ordinal()] = 1;
        orderMap[GroupChannelListQueryOrder.LATEST_LAST_MESSAGE.ordinal()] = 2;
        orderMap[GroupChannelListQueryOrder.CHANNEL_NAME_ALPHABETICAL.ordinal()] = 3;
        orderMap[GroupChannelListQueryOrder.METADATA_VALUE_ALPHABETICAL.ordinal()] = 4;
        $SwitchMap$app$chatmodel$GroupChannelListQueryOrder = orderMap;
    }
}
