package app.profile2;

/**
 * Two field-less instances; FIRST and SECOND differ only by reference.
 */
public final class SelectionAction extends BaseChannelCompanion {
    public static final SelectionAction FIRST = new SelectionAction();
    public static final SelectionAction SECOND = new SelectionAction();

}
