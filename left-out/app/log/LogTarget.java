/*
 * Describes a named log destination with a tag store, sink and flush.
 */
package app.log;

import logapi.LogSink;

public interface LogTarget {
    String getName();
    TagStore getTagStore();
    LogSink getLogger();
    void flush();
}
