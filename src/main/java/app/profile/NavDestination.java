/*
 * Eleven field-less navigation constants, DESTINATION_A through DESTINATION_K. The class does not
 * override equals, so each constant equals only itself.
 */
package app.profile;

public final class NavDestination extends NavigationEvent {

    /**
     * All of them share one class, so instanceof cannot tell them apart; compare against a
     * constant with == or equals instead.
     */
    public static final NavDestination DESTINATION_A = new NavDestination();
    public static final NavDestination DESTINATION_B = new NavDestination();
    public static final NavDestination DESTINATION_C = new NavDestination();
    public static final NavDestination DESTINATION_D = new NavDestination();
    public static final NavDestination DESTINATION_E = new NavDestination();
    public static final NavDestination DESTINATION_F = new NavDestination();
    public static final NavDestination DESTINATION_G = new NavDestination();
    public static final NavDestination DESTINATION_H = new NavDestination();
    public static final NavDestination DESTINATION_I = new NavDestination();
    public static final NavDestination DESTINATION_J = new NavDestination();
    public static final NavDestination DESTINATION_K = new NavDestination();
}
