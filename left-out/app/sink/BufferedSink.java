/*
 * Declares a buffered byte sink that is also an NIO WritableByteChannel; the write methods return
 * BufferedSink so calls can be chained.
 */
package app.sink;

import java.nio.channels.WritableByteChannel;

public interface BufferedSink extends Sink, WritableByteChannel {
    Buffer buffer();

    BufferedSink emit();

    BufferedSink emitCompleteSegments();

    @Override
    void flush();

    long writeAll(Source source);

    BufferedSink writeByte(int i);

    BufferedSink writeDecimalLong(long j);

    BufferedSink writeInt(int i);

    BufferedSink writeLong(long j);

    BufferedSink writeShort(int i);

    BufferedSink writeUtf8(String str);

    /**
     * The bounds come before the string they index into, unlike the usual string-first order.
     */
    BufferedSink writeUtf8Range(int startIndex, int endIndex, String string);

    BufferedSink write(ByteString byteString);

    BufferedSink write(byte[] source);

    BufferedSink writeRange(int offset, int byteCount, byte[] source);
}
