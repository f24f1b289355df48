package app.profile;

public final class NextAction extends TypeMarker {
    public static final NextAction INSTANCE = new NextAction();
}
