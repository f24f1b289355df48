/*
 * Field-free NavigationEvent2 exposing one shared INSTANCE and nothing else.
 */
package app.profile;

import org.jetbrains.annotations.NotNull;

public final class OpenSettingsAction extends NavigationEvent2 {
    @NotNull
    public static final OpenSettingsAction INSTANCE = new OpenSettingsAction();
}
