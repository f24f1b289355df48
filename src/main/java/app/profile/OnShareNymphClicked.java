/*
 * Field-free SettingsEffect with no members beyond its shared INSTANCE.
 */
package app.profile;

import org.jetbrains.annotations.NotNull;

public final class OnShareNymphClicked extends SettingsEffect {
    @NotNull
    public static final OnShareNymphClicked INSTANCE = new OnShareNymphClicked();
}
