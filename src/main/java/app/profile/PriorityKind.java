/*
 * Defines three fixed ScreenState values, primary, secondary and tertiary, each created once in
 * the static block when the class loads.
 */
package app.profile;

public final class PriorityKind extends ScreenState {
    public static final PriorityKind primary;
    public static final PriorityKind secondary;
    public static final PriorityKind tertiary;

    static {
        PriorityKind priorityKind = new PriorityKind();
        primary = priorityKind;
        PriorityKind priorityKind2 = new PriorityKind();
        secondary = priorityKind2;
        PriorityKind priorityKind3 = new PriorityKind();
        tertiary = priorityKind3;
    }
}
