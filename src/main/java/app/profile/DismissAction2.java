package app.profile;

public final class DismissAction2 extends ReportEvent {
    /**
     * Single shared instance; the class has no state, so compare by reference.
     */
    public static final DismissAction2 INSTANCE = new DismissAction2();
}
