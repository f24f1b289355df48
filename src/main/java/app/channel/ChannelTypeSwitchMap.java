package app.channel;

/**
 * Ordinal-to-case table used by switch statements over {@link ChannelType}.
 */
public abstract class ChannelTypeSwitchMap {
    public static final int[] $SwitchMap$app$channel$ChannelType;

    static {
        // OPEN is left at 0, which matches no case, so switches over ChannelType fall to default
        // for it.
        int[] map = new int[ChannelType.values().length];
        map[ChannelType.GROUP.ordinal()] = 1;
        map[ChannelType.FEED.ordinal()] = 2;
        $SwitchMap$app$channel$ChannelType = map;
    }
}
