/*
 * Mutable set of text styles for each list element plus tint and state icons. Each TextStyle
 * starts with -1 in every int argument and null in the other, and TextStyleApplier skips any
 * attribute left at -1, so untouched styles leave the paint as it is.
 */
package app.ui.model;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

/** Text style configuration for different text elements */
public final class ListStyleSet {
    /**
     * The style fields are final, so callers customise them by changing the shared TextStyle
     * objects rather than replacing them.
     */
    public final TextStyle headerStyle = new TextStyle(-1, -1, -1, -1, null, -1);
    public final TextStyle titleStyle = new TextStyle(-1, -1, -1, -1, null, -1);
    public final TextStyle subtitleStyle = new TextStyle(-1, -1, -1, -1, null, -1);
    public final TextStyle messageStyle = new TextStyle(-1, -1, -1, -1, null, -1);
    public final TextStyle timeStyle = new TextStyle(-1, -1, -1, -1, null, -1);
    public final TextStyle badgeStyle = new TextStyle(-1, -1, -1, -1, null, -1);
    public final TextStyle dividerStyle = new TextStyle(-1, -1, -1, -1, null, -1);
    public final TextStyle iconStyle = new TextStyle(-1, -1, -1, -1, null, -1);
    public final TextStyle buttonStyle = new TextStyle(-1, -1, -1, -1, null, -1);
    public final TextStyle emptyStyle = new TextStyle(-1, -1, -1, -1, null, -1);
    public final TextStyle errorStyle = new TextStyle(-1, -1, -1, -1, null, -1);
    public final TextStyle loadingStyle = new TextStyle(-1, -1, -1, -1, null, -1);
    /**
     * Tint and icon fields start null and are assigned directly by callers.
     */
    public ColorStateList tint;
    public Drawable disabledIcon;
    public Drawable pressedIcon;
    public Drawable normalIcon;
    public Drawable selectedIcon;
    public Drawable checkedIcon;
    public Drawable placeholderIcon;
}
