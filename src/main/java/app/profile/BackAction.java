package app.profile;

public final class BackAction extends TypeMarker {
    public static final BackAction INSTANCE = new BackAction();
}
