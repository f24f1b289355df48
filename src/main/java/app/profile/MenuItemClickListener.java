/*
 * Singleton ReviewResult with no state; only identity separates it from the other results.
 */
package app.profile;

public final class MenuItemClickListener extends ReviewResult {
    public static final MenuItemClickListener INSTANCE = new MenuItemClickListener();
}
