/*
 * A closeable, flushable destination taking bytes from a Buffer, with its own Timeout.
 */
package app.sink;

import java.io.Closeable;
import java.io.Flushable;

public interface Sink extends Closeable, Flushable {
    @Override
    void close();

    @Override
    void flush();

    Timeout timeout();

    void write(Buffer buffer, long j);
}
