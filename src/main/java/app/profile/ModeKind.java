/*
 * Defines two fixed PhotoAction values, monthly and yearly, each created once when the class
 * loads.
 */
package app.profile;

public final class ModeKind extends PhotoAction {
    public static final ModeKind monthly = new ModeKind();
    public static final ModeKind yearly;

    static {
        ModeKind modeKind = new ModeKind();
        yearly = modeKind;
    }
}
