package app.user;

/**
 * Creation time is a boxed Long, so it may be null.
 */
public interface Identifiable {
    Long getCreatedAt();

    String getToken();

    void invalidate();
}
