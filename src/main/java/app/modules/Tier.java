/*
 * Three tiers in a fixed order, numbered 1 to 3 by EnumSwitchMaps.
 */
package app.modules;

import org.jetbrains.annotations.NotNull;

public enum Tier {
    Primary,
    Secondary,
    Ternary;

    /**
     * Built once from values(), so getEntries keeps declaration order.
     */
    private static final kotlin.enums.EnumEntries<Tier> ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    @NotNull
    public static kotlin.enums.EnumEntries<Tier> getEntries() {
        return ENTRIES;
    }
}
