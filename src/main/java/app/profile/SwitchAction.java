/*
 * Field-less StateMarker singleton; refer to INSTANCE rather than constructing another.
 */
package app.profile;

public final class SwitchAction extends StateMarker {
    public static final SwitchAction INSTANCE = new SwitchAction();
}
