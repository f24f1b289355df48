/*
 * One shared ViewBase value with no fields; compare it by reference.
 */
package app.profile;

public final class ViewBaseMarker extends ViewBase {
    public static final ViewBaseMarker INSTANCE = new ViewBaseMarker();
}
