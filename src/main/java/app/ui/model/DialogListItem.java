/*
 * Immutable dialog menu entry made of a key, an icon and alert and disabled flags, compared by
 * value. The shorter constructors all go through the int-mask constructor, which clears fields by
 * bit.
 */
package app.ui.model;

public final class DialogListItem {

    public final int key;
    public final int icon;
    public final boolean isAlert;
    public final boolean isDisabled;

    public DialogListItem(int key, int icon, boolean alert, boolean disabled) {
        this.key = key;
        this.icon = icon;
        this.isAlert = alert;
        this.isDisabled = disabled;
    }

    /**
     * Bit 2 of mask sets icon to 0 and bit 4 sets alert to false, and disabled is false on every
     * path through here. Mask 14, for example, gives icon 0 and alert false whatever was passed.
     */
    public DialogListItem(int key, int icon, boolean alert, int mask) {
        this(key,
                (mask & 2) != 0 ? 0 : icon,
                (mask & 4) != 0 ? false : alert,
                false);
    }

    /**
     * Mask 14 clears icon and alert, leaving an item that carries only its key.
     */
    public DialogListItem(int key) {
        this(key, 0, false, 14);
    }

    /**
     * Mask 12 leaves bit 2 unset, so the icon is kept while alert is cleared.
     */
    public DialogListItem(int key, int icon) {
        this(key, icon, false, 12);
    }

    /**
     * Mask 8 sets neither bit 2 nor bit 4, so the result is an alert item with icon 0.
     */
    public DialogListItem(int key, Object unused) {
        this(key, 0, true, 8);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DialogListItem)) {
            return false;
        }

        return this.key == ((DialogListItem) other).key
                && this.icon == ((DialogListItem) other).icon
                && this.isAlert == ((DialogListItem) other).isAlert
                && this.isDisabled == ((DialogListItem) other).isDisabled;
    }

    public int hashCode() {
        // Key 1, icon 0, alert true and not disabled give ((1*31+0)*31+1)*31+0 = 29822.
        int result = Integer.hashCode(this.key);
        result = result * 31 + this.icon;
        result = result * 31 + (this.isAlert ? 1 : 0);
        result = result * 31 + (this.isDisabled ? 1 : 0);
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("DialogListItem(key=").append(this.key)
                .append(", icon=").append(this.icon)
                .append(", isAlert=").append(this.isAlert)
                .append(", isDisabled=").append(this.isDisabled)
                .append(')');
        return builder.toString();
    }
}
