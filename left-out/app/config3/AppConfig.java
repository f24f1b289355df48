/*
 * Holds a Settings object for log levels and an enabled flag fixed at true.
 */
package app.config3;

public final class AppConfig {
    public final Settings logLevels = new Settings();
    public final boolean enabled = true;
}
