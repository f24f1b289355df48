/*
 * Single field-less SettingsEffect instance; check for it by identity.
 */
package app.profile;

public final class SettingsClosed extends SettingsEffect {
    public static final SettingsClosed INSTANCE = new SettingsClosed();
}
