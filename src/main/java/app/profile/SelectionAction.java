package app.profile;

/**
 * Two field-less instances; Dismiss and Send differ only by reference.
 */
public final class SelectionAction extends BaseChannelCompanion {
    public static final SelectionAction Dismiss = new SelectionAction();
    public static final SelectionAction Send = new SelectionAction();

}
