/*
 * Exposes ten LoadingKind values as public static fields on a subclass of AnimateToContinuation,
 * so one shared object stands for each named state.
 */
package app.profile;

/**
 * Ten fixed instances, each created once when the class initializes. The class adds no fields, so
 * each constant is just a distinct object.
 */
public final class LoadingKind extends AnimateToContinuation {
    /**
     * These fields are blank finals, so Java requires the static block to assign each exactly
     * once; a read made during that initialization, before its assignment, would see null.
     */
    public static final LoadingKind idle;
    public static final LoadingKind loading;
    public static final LoadingKind success;
    public static final LoadingKind error;
    public static final LoadingKind empty;
    public static final LoadingKind refreshing;
    public static final LoadingKind dismissed;
    public static final LoadingKind pending;
    public static final LoadingKind cancelled;
    public static final LoadingKind expired;

    static {
        // Each new instance is stored in a local and then in its field, in declaration order from
        // idle to expired.
        LoadingKind loadingKind = new LoadingKind();
        idle = loadingKind;
        LoadingKind loadingKind2 = new LoadingKind();
        loading = loadingKind2;
        LoadingKind loadingKind3 = new LoadingKind();
        success = loadingKind3;
        LoadingKind loadingKind4 = new LoadingKind();
        error = loadingKind4;
        LoadingKind loadingKind5 = new LoadingKind();
        empty = loadingKind5;
        LoadingKind loadingKind6 = new LoadingKind();
        refreshing = loadingKind6;
        LoadingKind loadingKind7 = new LoadingKind();
        dismissed = loadingKind7;
        LoadingKind loadingKind8 = new LoadingKind();
        pending = loadingKind8;
        LoadingKind loadingKind9 = new LoadingKind();
        cancelled = loadingKind9;
        LoadingKind loadingKind10 = new LoadingKind();
        expired = loadingKind10;
    }
}
