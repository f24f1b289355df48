/*
 * A stateless report event, kept as one shared instance in INSTANCE.
 */
package app.profile;

public final class ReportSheetDismissed extends ReportEvent {
    public static final ReportSheetDismissed INSTANCE = new ReportSheetDismissed();
}
