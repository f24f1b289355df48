package app.profile2;

public final class CloseAction extends ReportEvent {
    public static final CloseAction INSTANCE = new CloseAction();
}
