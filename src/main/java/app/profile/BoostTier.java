/*
 * Settings effect with ten fixed tier constants that hold no data.
 */
package app.profile;

public final class BoostTier extends SettingsEffect {
    /**
     * There is no equals override, so each constant equals only itself and a freshly built
     * BoostTier matches none of these ten.
     */
    public static final BoostTier tierOne = new BoostTier();
    public static final BoostTier tierTwo = new BoostTier();
    public static final BoostTier tierThree = new BoostTier();
    public static final BoostTier tierFour = new BoostTier();
    public static final BoostTier tierFive = new BoostTier();
    public static final BoostTier tierSix = new BoostTier();
    public static final BoostTier tierSeven = new BoostTier();
    public static final BoostTier tierEight = new BoostTier();
    public static final BoostTier tierNine = new BoostTier();
    public static final BoostTier tierTen = new BoostTier();
}
