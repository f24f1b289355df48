package app.profile2;

public final class BackAction extends TypeMarker {
    public static final BackAction INSTANCE = new BackAction();
}
