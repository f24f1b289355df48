/*
 * Maps each RevenueCat PackageType ordinal to a fixed switch index: WEEKLY 1, MONTHLY 2, SIX_MONTH
 * 3, THREE_MONTH 4, TWO_MONTH 5, ANNUAL 6, and 0 for any other constant.
 */
package app.billing;

import com.revenuecat.purchases.PackageType;

public abstract class PackageTypeSwitchMap {
    public static final int[] ordinals;

    // Entries missing at runtime are skipped.
    static {
        int[] map = new int[PackageType.values().length];
        try {
            map[PackageType.WEEKLY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[PackageType.MONTHLY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[PackageType.SIX_MONTH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[PackageType.THREE_MONTH.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[PackageType.TWO_MONTH.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[PackageType.ANNUAL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        // The table is published only after all entries are filled.
        ordinals = map;
    }
}
