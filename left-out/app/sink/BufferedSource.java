/*
 * Declares a buffered byte source that is also an NIO ReadableByteChannel, reading typed values
 * such as bytes, numbers, lines and byte strings; the reads that declare EOFException signal
 * running out of data through it.
 */
package app.sink;

import java.io.EOFException;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

import cursor.UnsafeCursor;

public interface BufferedSource extends Source, ReadableByteChannel {
    Buffer buffer();

    boolean exhausted();

    long readAll(BufferedSink bufferedSink);

    byte readByte() throws EOFException;

    byte[] readByteArray();

    ByteString readByteString(long j) throws EOFException;

    long readDecimalLong() throws EOFException;

    long readHexadecimalUnsignedLong() throws EOFException;

    int readInt() throws EOFException;

    int readIntLe() throws EOFException;

    long readLong() throws EOFException;

    short readShort() throws EOFException;

    String readString(Charset charset);

    String readUtf8(long j) throws EOFException;

    String readUtf8Line() throws EOFException;

    /**
     * Reports by its boolean result; require below is the form that declares EOFException.
     */
    boolean request(long j);

    void require(long j) throws EOFException;

    UnsafeCursor readUnsafeCursor();

    void readFully(Buffer buffer, long j) throws EOFException;

    int select(SegmentedByteString segmentedByteString);

    /**
     * Returns the concrete BufferedSourceImpl type, not the interface.
     */
    BufferedSourceImpl peek();

    void readFully(byte[] sink) throws EOFException;

    void skip(long j) throws EOFException;
}
