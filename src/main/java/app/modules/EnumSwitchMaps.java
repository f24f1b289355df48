/*
 * Turns each Tier and ButtonColor constant into a fixed case number for switches, starting at 1.
 * Any ordinal not filled stays 0.
 */
package app.modules;

public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$app$modules$Tier;
    public static final int[] $SwitchMap$app$modules$ButtonColor;

    static {
        int[] tierMap = new int[Tier.values().length];
        // Each assignment catches NoSuchFieldError, so the class still initializes if the enum
        // lacks that constant, and the missing slot is left 0.
        try {
            tierMap[Tier.Primary.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            tierMap[Tier.Secondary.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            tierMap[Tier.Ternary.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // For example, Tier.Secondary has ordinal 1, so tierMap[1] is 2, and Ternary maps to 3.
        $SwitchMap$app$modules$Tier = tierMap;
        int[] colorMap = new int[ButtonColor.values().length];
        try {
            colorMap[ButtonColor.Orange.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            colorMap[ButtonColor.White.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            colorMap[ButtonColor.Grey.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            colorMap[ButtonColor.Black.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            colorMap[ButtonColor.Red.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$modules$ButtonColor = colorMap;
    }
}
