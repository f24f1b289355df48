/*
 * Field-free ViewEvent with no members beyond its shared INSTANCE.
 */
package app.profile;

import org.jetbrains.annotations.NotNull;

public final class OpenAction extends ViewEvent {
    @NotNull
    public static final OpenAction INSTANCE = new OpenAction();
}
