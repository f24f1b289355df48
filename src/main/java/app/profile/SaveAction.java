/*
 * Field-free ProfileAction exposing one shared INSTANCE and nothing else.
 */
package app.profile;

import org.jetbrains.annotations.NotNull;

public final class SaveAction extends ProfileAction {
    @NotNull
    public static final SaveAction INSTANCE = new SaveAction();
}
