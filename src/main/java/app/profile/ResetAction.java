/*
 * Field-free ScreenAction exposing one shared INSTANCE and nothing else.
 */
package app.profile;

import org.jetbrains.annotations.NotNull;

public final class ResetAction extends ScreenAction {
    @NotNull
    public static final ResetAction INSTANCE = new ResetAction();
}
