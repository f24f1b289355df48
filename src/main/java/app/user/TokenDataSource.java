/*
 * Supplies a token and its creation time, and can invalidate it.
 */
package app.user;

public interface TokenDataSource {
    Long getCreatedAt();

    String getToken();

    void invalidate();
}
