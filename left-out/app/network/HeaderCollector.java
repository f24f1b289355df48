/*
 * Mutable accumulator with separate header and trailer lists, an optional text listener, and a
 * phase that starts at HEADERS.
 */
package app.network;

import java.util.ArrayList;

public final class HeaderCollector {
    public TextListener listener;
    public final ArrayList headers = new ArrayList();
    public final ArrayList trailers = new ArrayList();
    public AnimateToContinuation state = AnimateToContinuation.HEADERS;
}
