/*
 * Field-free ScreenAction with no members beyond its shared INSTANCE.
 */
package app.profile;

import org.jetbrains.annotations.NotNull;

public final class DismissAction extends ScreenAction {
    @NotNull
    public static final DismissAction INSTANCE = new DismissAction();
}
