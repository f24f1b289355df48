/*
 * Encodes raw bytes, digit strings and text into code values below 900, appending each value as a
 * char to a caller's StringBuilder. The methods are static and share only the decode tables, which
 * the static initializer builds once by inverting the encode tables. encodeText returns the text
 * submode it ends in, so a caller can pass it back as currentMode on the next call.
 */
package encoding;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

@SuppressWarnings({"RedundantArrayCreation", "SuspiciousNameCombination", "DuplicateExpressions"})
public abstract class ModeEncoder {
    // The static block inverts this table into decodeTable, so a change here changes which
    // characters encodeText treats as mixed-mode characters.
    public static final byte[] encodeTable = {};

    public static final byte[] encodeTableAlt = {};

    // Sized 128 so a character code indexes it directly; -1 means "no code", which encodeText
    // tests to choose a mode.
    public static final byte[] decodeTable = new byte[128];
    public static final byte[] decodeTableAlt = new byte[128];
    public static final Charset latin1Charset = StandardCharsets.ISO_8859_1;

    static {
        // Filled with -1 first so characters absent from the encode table read as having no code;
        // 0 would be a real index.
        Arrays.fill(decodeTable, (byte) -1);

        for (int i = 0; i < encodeTable.length; i++) {
            // Only positive entries are inverted, so a zero entry never writes a slot.
            if (encodeTable[i] > 0) {
                decodeTable[encodeTable[i]] = (byte) i;
            }
        }

        Arrays.fill(decodeTableAlt, (byte) -1);

        for (int i = 0; i < encodeTableAlt.length; i++) {
            if (encodeTableAlt[i] > 0) {
                decodeTableAlt[encodeTableAlt[i]] = (byte) i;
            }
        }
    }

    // Writes one marker chosen from count and startMode, packs each full group of six bytes into
    // five base-900 values, then copies the leftover bytes one value each; for example, count 8
    // gives five packed values followed by two raw bytes.
    public static void encodeBytes(byte[] data, int count, int startMode, StringBuilder target) {
        // The first marker is used only for a single byte with startMode 0, the second for counts
        // that are a multiple of six, and the third for every other count.
        if (count == 1 && startMode == 0) {
            target.append('\u0391');
        } else if (count % 6 == 0) {
            target.append('\u039c');
        } else {
            target.append('\u0385');
        }

        int i;

        if (count >= 6) {
            char c[] = new char[5];
            // Pack 6 bytes in 5 chars.
            for (i = 0; count - i >= 6; i += 6) {
                // Six bytes make a 48-bit value, which is below 900^5 (about 5.9e14), so five
                // base-900 digits always hold it.
                long bits36 = 0;
                for(int j = 0; j < 6; j++) {
                    // Masking with 0xFF stops negative Java bytes from sign-extending into the
                    // higher bits.
                    bits36 = (bits36 << 8) + (data[i + j] & 0xFF);
                }

                for (int j = 0; j < 5; j++) {
                    // Digits come out least significant first into c[0], which is why they are
                    // appended in reverse.
                    c[j] = (char) (bits36 % 900);
                    bits36 /= 900;
                }
                // Convert to Big-endian.
                for (int j = 4; j >= 0; j--) {
                    target.append(c[j]);
                }
            }
        } else {
            // With fewer than six bytes nothing is packed and every byte goes through the raw loop
            // below.
            i = 0;
        }

        // Encode the remaining bytes.
        for (; i < count; i++) {
            // At most five bytes reach this loop, because packing stops once fewer than six
            // remain.
            target.append((char) (data[i] & 0xFF));
        }
    }


    // Takes the digits in data from offset to offset+size in chunks of up to 44, and converts each
    // chunk to base 900, most significant digit first; a size of 50 gives chunks of 44 and 6.
    // Non-digit characters make the BigInteger constructor throw NumberFormatException.
    public static void encodeNumeric(int offset, int size, String data, StringBuilder target) {

        StringBuilder segment = new StringBuilder((size / 3) + 1);
        BigInteger bigNineHundred = BigInteger.valueOf(900);
        BigInteger bigZero  = BigInteger.valueOf(0);

        int chunkLength;
        for (int encodedLength = 0; encodedLength < size; encodedLength += chunkLength) {
            segment.setLength(0);
            chunkLength = Math.min(44, size - encodedLength);
            int start = offset + encodedLength;
            // The leading "1" keeps leading zeros: "007" becomes 1007, which yields 107 and then 1
            // and is written as 1, 107, whereas plain "007" would collapse to 7.
            BigInteger value = new BigInteger("1" + data.substring(start, start + chunkLength));
            do {
                segment.append((char) value.mod(bigNineHundred).intValue());
                value = value.divide(bigNineHundred);
            } while (!value.equals(bigZero));

            // Digits are produced least significant first; write them reversed.
            for (int index = segment.length() - 1; index >= 0; index--) {
                target.append(segment.charAt(index));
            }
        }
    }


    // Maps each character to a value below 30 in tmp according to the current submode (0 upper, 1
    // lower, 2 mixed, anything else punctuation), then packs the values in pairs into single code
    // values. The first character is read before any bound check, so size must be at least 1.
    public static int encodeText(CharSequence data, int offset, int size, StringBuilder target, int currentMode) {
        int last;
        StringBuilder tmp = new StringBuilder(size);

        int i = 0;

        while (true) {
            // A continue skips the increment at the bottom of the loop, so after a latch the same
            // character is encoded again in the new mode.
            char c = data.charAt(offset + i);

            switch (currentMode) {
                case 0: {
                    // Upper case.
                    if(isUpperOrSpace(c)) {
                        if (c == ' ') {
                            // Space is 26 in both letter modes, and letters map to 0..25 by
                            // subtracting 65 ('A') or 97 ('a').
                            tmp.append((char)26);
                        } else {
                            tmp.append((char)(c - 65));
                        }
                    } else if(isLowerOrSpace(c)) {
                        // 27 latches to lower mode, and the character is then handled there.
                        tmp.append((char)(27));
                        currentMode = 1;
                        continue;
                    } else if(decodeTable[c] != -1) {
                        tmp.append((char)28);
                        currentMode = 2;
                        continue;
                    } else {
                        // 29 followed by the character's punctuation value shifts for this one
                        // character only, so currentMode stays upper.
                        tmp.append((char)29);
                        tmp.append((char)decodeTableAlt[c]);
                    }
                    break;
                }
                case 1: {
                    // Lower case.
                    if(isLowerOrSpace(c)) {
                        if (c == ' ') {
                            tmp.append((char)26);
                        } else {
                            tmp.append((char)(c - 97));
                        }
                    } else if(isUpperOrSpace(c)) {
                        // An uppercase letter in lower mode is written as 27 plus its letter value
                        // without changing currentMode, so only this one character is upper case.
                        tmp.append((char)(27));
                        tmp.append((char)(c - 65));
                        break;
                    } else if(decodeTable[c] != -1) {
                        tmp.append((char)(28));
                        currentMode = 2;
                        continue;
                    } else {
                        tmp.append((char)29);
                        tmp.append((char)decodeTableAlt[c]);
                        break;
                    }
                    break;
                }
                case 2: {
                    // Mixed Mode.
                    int ec2 = decodeTable[c];
                    if (ec2 != -1) {
                        tmp.append((char)ec2);
                    } else {
                        if(isUpperOrSpace(c)) {
                            tmp.append((char)(28));
                            currentMode = 0;
                            continue;
                        } else if(isLowerOrSpace(c)) {
                            tmp.append((char)(27));
                            currentMode = 1;
                            continue;
                        } else if(offset + i + 1 < size && decodeTableAlt[data.charAt(offset + i + 1)] != -1) {
                            tmp.append((char)(25));
                            currentMode = 3;
                            continue;
                        } else {
                            tmp.append((char)29);
                            tmp.append((char)decodeTableAlt[c]);
                            break;
                        }
                    }
                    break;
                }
                default: {
                    // Punctuation mode.
                    int ec3 = decodeTableAlt[c];
                    // A character with no punctuation value makes 29 return the encoder to upper
                    // mode, where the character is retried.
                    if (ec3 == -1) {
                        tmp.append((char)29);
                        currentMode = 0;
                        continue;
                    }
                    tmp.append((char)ec3);
                    break;
                }
            }

            // i advances only after a character has actually been encoded, so the loop ends after
            // size characters.
            if (++i >= size) {
                break;
            }
        }

        last = 0;
        int length = tmp.length();
        // Each even-position value waits in last, and the following odd-position value combines
        // with it as last*30+value; for example, 7 then 4 give 214.
        for (i = 0; i < length; i++) {
            boolean odd = (i % 2) != 0;
            if (odd) {
                last = (last * 30) + tmp.charAt(i);
                target.append((char)last);
            } else {
                last = tmp.charAt(i);
            }
        }

        // With an odd count the final value is unpaired and is padded with 29, so a trailing 7
        // becomes 239.
        if ((length % 2) != 0) {
            target.append((char)(last * 30 + 29));
        }

        return currentMode;
    }

    // Both letter tests accept space, so a space never forces a mode change from either letter
    // mode.
    public static boolean isLowerOrSpace(char c) {
        return c == ' ' || (c >= 'a' && c <= 'z');
    }

    public static boolean isUpperOrSpace(char c) {
        return c == ' ' || (c >= 'A' && c <= 'Z');
    }
}
