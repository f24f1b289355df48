/*
 * Field-free ProfileAction used as the single shared INSTANCE.
 */
package app.profile;

import org.jetbrains.annotations.NotNull;

public final class ClearAction extends ProfileAction {
    @NotNull
    public static final ClearAction INSTANCE = new ClearAction();
}
