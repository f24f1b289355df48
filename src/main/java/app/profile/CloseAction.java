/*
 * Single shared stateless ReportEvent, held in INSTANCE.
 */
package app.profile;

public final class CloseAction extends ReportEvent {
    public static final CloseAction INSTANCE = new CloseAction();
}
