package app.profile2;

public final class RetryAction extends StateMarker {
    public static final RetryAction INSTANCE = new RetryAction();
}
