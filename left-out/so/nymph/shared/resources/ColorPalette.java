/*
 * Gathers color tokens as public static final User2 constants, created once when the class is
 * first initialized and shared by every reader after that. Each constant wraps an R.color resource
 * ID together with the value 3, which is the same for all 52 entries. The class is abstract and
 * has no instance members, so it only serves as a holder to be referenced as ColorPalette.red500
 * and the like.
 */
package so.nymph.shared.resources;

import colors.User2;

public abstract class ColorPalette {
    /**
     * R is not imported, so it resolves to the R class in this same package, and a renamed or
     * removed color resource fails to compile here rather than at run time.
     */
    public static final User2 white = new User2(R.color.white, 3);
    public static final User2 black = new User2(R.color.black, 3);
    /**
     * Each hue family has ten shades named 100 to 1000 in steps of 100, and the field name tracks
     * the resource name, so apricot300 maps to R.color.apricot_300.
     */
    public static final User2 apricot100 = new User2(R.color.apricot_100, 3);
    public static final User2 apricot200 = new User2(R.color.apricot_200, 3);
    public static final User2 apricot300 = new User2(R.color.apricot_300, 3);
    public static final User2 apricot400 = new User2(R.color.apricot_400, 3);
    public static final User2 apricot500 = new User2(R.color.apricot_500, 3);
    public static final User2 apricot600 = new User2(R.color.apricot_600, 3);
    public static final User2 apricot700 = new User2(R.color.apricot_700, 3);
    public static final User2 apricot800 = new User2(R.color.apricot_800, 3);
    public static final User2 apricot900 = new User2(R.color.apricot_900, 3);
    public static final User2 apricot1000 = new User2(R.color.apricot_1000, 3);
    /**
     * Multi-word families switch from camelCase in the field to underscores in the resource name,
     * so warmGrey700 maps to R.color.warm_grey_700.
     */
    public static final User2 warmGrey100 = new User2(R.color.warm_grey_100, 3);
    public static final User2 warmGrey200 = new User2(R.color.warm_grey_200, 3);
    public static final User2 warmGrey300 = new User2(R.color.warm_grey_300, 3);
    public static final User2 warmGrey400 = new User2(R.color.warm_grey_400, 3);
    public static final User2 warmGrey500 = new User2(R.color.warm_grey_500, 3);
    public static final User2 warmGrey600 = new User2(R.color.warm_grey_600, 3);
    public static final User2 warmGrey700 = new User2(R.color.warm_grey_700, 3);
    public static final User2 warmGrey800 = new User2(R.color.warm_grey_800, 3);
    public static final User2 warmGrey900 = new User2(R.color.warm_grey_900, 3);
    public static final User2 warmGrey1000 = new User2(R.color.warm_grey_1000, 3);
    /**
     * Metal grey is a separate family from warm grey with its own ten resource IDs, and the two
     * scales share no entry.
     */
    public static final User2 metalGrey100 = new User2(R.color.metal_grey_100, 3);
    public static final User2 metalGrey200 = new User2(R.color.metal_grey_200, 3);
    public static final User2 metalGrey300 = new User2(R.color.metal_grey_300, 3);
    public static final User2 metalGrey400 = new User2(R.color.metal_grey_400, 3);
    public static final User2 metalGrey500 = new User2(R.color.metal_grey_500, 3);
    public static final User2 metalGrey600 = new User2(R.color.metal_grey_600, 3);
    public static final User2 metalGrey700 = new User2(R.color.metal_grey_700, 3);
    public static final User2 metalGrey800 = new User2(R.color.metal_grey_800, 3);
    public static final User2 metalGrey900 = new User2(R.color.metal_grey_900, 3);
    public static final User2 metalGrey1000 = new User2(R.color.metal_grey_1000, 3);
    public static final User2 red100 = new User2(R.color.red_100, 3);
    public static final User2 red200 = new User2(R.color.red_200, 3);
    public static final User2 red300 = new User2(R.color.red_300, 3);
    public static final User2 red400 = new User2(R.color.red_400, 3);
    public static final User2 red500 = new User2(R.color.red_500, 3);
    public static final User2 red600 = new User2(R.color.red_600, 3);
    public static final User2 red700 = new User2(R.color.red_700, 3);
    public static final User2 red800 = new User2(R.color.red_800, 3);
    public static final User2 red900 = new User2(R.color.red_900, 3);
    public static final User2 red1000 = new User2(R.color.red_1000, 3);
    /**
     * Green closes the palette with the same ten-step scale as red.
     */
    public static final User2 green100 = new User2(R.color.green_100, 3);
    public static final User2 green200 = new User2(R.color.green_200, 3);
    public static final User2 green300 = new User2(R.color.green_300, 3);
    public static final User2 green400 = new User2(R.color.green_400, 3);
    public static final User2 green500 = new User2(R.color.green_500, 3);
    public static final User2 green600 = new User2(R.color.green_600, 3);
    public static final User2 green700 = new User2(R.color.green_700, 3);
    public static final User2 green800 = new User2(R.color.green_800, 3);
    public static final User2 green900 = new User2(R.color.green_900, 3);
    public static final User2 green1000 = new User2(R.color.green_1000, 3);
}
