/*
 * Closeable byte source reading into a Buffer, with its own Timeout.
 */
package app.sink;

import java.io.Closeable;

public interface Source extends Closeable {
    long read(Buffer buffer, long j);

    Timeout timeout();
}
