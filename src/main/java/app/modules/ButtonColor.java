/*
 * Five button colours in a fixed order. EnumSwitchMaps numbers them 1 to 5 in this same order.
 */
package app.modules;

import org.jetbrains.annotations.NotNull;

public enum ButtonColor {
    Orange,
    White,
    Grey,
    Black,
    Red;

    /**
     * Built once from values(), so the entries keep declaration order.
     */
    private static final kotlin.enums.EnumEntries<ButtonColor> ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    @NotNull
    public static kotlin.enums.EnumEntries<ButtonColor> getEntries() {
        return ENTRIES;
    }
}
