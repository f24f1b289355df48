/*
 * Three field-free ViewState instances; with no equals override, each equals only itself, so
 * compare by reference.
 */
package app.profile;

public final class DialogAction extends ViewState {
    public static final DialogAction DismissDialog = new DialogAction();
    public static final DialogAction SaveAndDismissDialog = new DialogAction();
    public static final DialogAction ShakeToReport = new DialogAction();
}
