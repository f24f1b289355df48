/*
 * Provides a single shared PhotoSource instance, created when the class loads.
 */
package app.profile;

public final class InstanceKind extends PhotoSource {
    public static final InstanceKind instance = new InstanceKind();
}
