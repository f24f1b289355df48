package app.profile2;

public final class NextAction extends TypeMarker {
    public static final NextAction INSTANCE = new NextAction();
}
