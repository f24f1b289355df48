/*
 * Holds MAP, built once at class load, as the bytes of the 64-symbol alphabet A–Z, a–z, 0–9, plus
 * and slash.
 */
package app.sink;

import bytestrings.ByteStrings;

public abstract class Base64Alphabet {
    public static final byte[] MAP;

    static {
        ByteString empty = ByteString.EMPTY;
        MAP = ByteStrings.encode("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;
        // URL-safe alphabet is encoded but not kept
        ByteStrings.encode("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
