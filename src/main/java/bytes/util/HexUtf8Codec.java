/*
 * Parses single hex digits, exposes a table of lowercase hex characters, and scans UTF-8 bytes to
 * find the UTF-16 char index where a given code point starts. Two public methods delegate to
 * private implementations, and the table is built once in the static initializer. The UTF-8 scan
 * handles one lead byte and its sequence per step and checks each sequence. It stops with -1 on
 * malformed input or on control characters other than LF and CR.
 */
package bytes.util;

public final class HexUtf8Codec {
    /**
     * Lowercase hex characters indexed by digit value 0–15; getHexDigits returns this same array
     * instance.
     */
    private static final char[] hexDigits;

    public static final int hexDigitValue(char c) {
        return parseHexDigit(c);
    }

    public static final int utf8CharCount(byte[] bytes, int codePointIndex) {
        return countUtf8Chars(bytes, codePointIndex);
    }

    public static final char[] getHexDigits() {
        return hexDigits;
    }

    /**
     * Maps 0-9, a-f and A-F to 0–15 by subtracting each range's first character code, so 'B' (66)
     * gives 66 - 65 + 10 = 11; any other character throws IllegalArgumentException naming it.
     */
    private static final int parseHexDigit(char c) {
        int value;
        if ('0' <= c && '9' >= c) {
            value = c - 48;
        } else if ('a' <= c && 'f' >= c) {
            value = c - 97 + 10;
        } else if ('A' <= c && 'F' >= c) {
            value = c - 65 + 10;
        } else {
            throw new IllegalArgumentException("Unexpected hex digit: " + c);
        }

        return value;
    }

    /**
     * Returns the UTF-16 char index at which code point {@code codePointIndex} starts in the UTF-8
     * {@code bytes}, or -1 if a malformed sequence or a control character comes first.
     */
    private static final int countUtf8Chars(byte[] bytes, int codePointIndex) {
        int length = bytes.length;
        int i = 0;
        int charCount = 0;
        int codePointCount = 0;

        // codePointCount counts the code points already passed and charCount the UTF-16 chars they
        // take. Once codePointCount equals codePointIndex, charCount is the answer. A negative
        // index never matches, so the scan runs to the end.
        while (i < length) {
            byte thisByte = bytes[i];
            int charWidth = 1;
            // Non-negative bytes are ASCII; the inner loop then consumes the whole following ASCII
            // run, stopping at the first negative byte or the array end.
            if (thisByte >= 0) {
                // Run of single-byte characters.
                int nextCodePointCount = codePointCount + 1;
                // The index test comes before the control-character test, so a control character
                // at the requested index still yields its position: for "a\tb", index 1 returns 1
                // but index 2 returns -1.
                if (codePointCount == codePointIndex) {
                    return charCount;
                }
                if (thisByte != 10 && thisByte != 13
                        && (thisByte >= 0 && 31 >= thisByte || 127 <= thisByte && 159 >= thisByte)
                        || thisByte == 65533) {
                    return -1;
                }
                i++;
                int runCharCount = charCount + (thisByte < 65536 ? 1 : 2);
                int runCodePointCount;
                while (true) {
                    runCodePointCount = nextCodePointCount;
                    if (i >= length || bytes[i] < 0) {
                        break;
                    }
                    int next = i + 1;
                    byte asciiByte = bytes[i];
                    nextCodePointCount = runCodePointCount + 1;
                    if (runCodePointCount == codePointIndex) {
                        return runCharCount;
                    }
                    if (asciiByte != 10 && asciiByte != 13
                            && (asciiByte >= 0 && 31 >= asciiByte || 127 <= asciiByte && 159 >= asciiByte)
                            || asciiByte == 65533) {
                        return -1;
                    }
                    runCharCount += asciiByte < 65536 ? 1 : 2;
                    i = next;
                }
                codePointCount = runCodePointCount;
                charCount = runCharCount;
                continue;
            }

            int nextCodePointCount;
            // Arithmetic shift of the signed byte: -2 means the top bits are 110, a two-byte lead;
            // the later branches test 1110 and 11110 the same way.
            if (thisByte >> 5 == -2) {
                // Two-byte sequence.
                int end = i + 1;
                if (length <= end) {
                    // A truncated or malformed sequence ends the scan: its position is returned if
                    // the target index is exactly here, otherwise -1; every invalid case below
                    // follows this rule.
                    return codePointCount == codePointIndex ? charCount : -1;
                }
                byte b1 = bytes[i];
                byte b2 = bytes[end];
                if ((b2 & 0xc0) != 128) {
                    return codePointCount == codePointIndex ? charCount : -1;
                }
                // Example for C3 A9: b1 << 6 is 0xFFFFF0C0 and b2 ^ 0xf80 is 0xFFFFF029, and XOR
                // gives 0xE9 = 233, with the sign-extension and marker bits cancelled.
                int codePoint = b2 ^ 0xf80 ^ b1 << 6;
                if (codePoint < 128) {
                    return codePointCount == codePointIndex ? charCount : -1;
                }
                nextCodePointCount = codePointCount + 1;
                if (codePointCount == codePointIndex) {
                    return charCount;
                }
                if (codePoint != 10 && codePoint != 13
                        && (codePoint >= 0 && 31 >= codePoint || 127 <= codePoint && 159 >= codePoint)
                        || codePoint == 65533) {
                    return -1;
                }
                if (codePoint >= 65536) {
                    charWidth = 2;
                }
                charCount += charWidth;
                i += 2;
            } else if (thisByte >> 4 == -2) {
                // Three-byte sequence.
                int end = i + 2;
                if (length <= end) {
                    return codePointCount == codePointIndex ? charCount : -1;
                }
                byte b1 = bytes[i];
                byte b2 = bytes[i + 1];
                if ((b2 & 0xc0) != 128) {
                    return codePointCount == codePointIndex ? charCount : -1;
                }
                byte b3 = bytes[end];
                if ((b3 & 0xc0) != 128) {
                    return codePointCount == codePointIndex ? charCount : -1;
                }
                int codePoint = b3 ^ 0xfffe1f80 ^ b2 << 6 ^ b1 << 12;
                // Values below 2048 are overlong three-byte forms; 55296–57343 are UTF-16
                // surrogate values, not valid code points in UTF-8.
                if (codePoint < 2048) {
                    return codePointCount == codePointIndex ? charCount : -1;
                }
                if (55296 <= codePoint && 57343 >= codePoint) {
                    return codePointCount == codePointIndex ? charCount : -1;
                }
                nextCodePointCount = codePointCount + 1;
                if (codePointCount == codePointIndex) {
                    return charCount;
                }
                if (codePoint != 10 && codePoint != 13
                        && (codePoint >= 0 && 31 >= codePoint || 127 <= codePoint && 159 >= codePoint)
                        || codePoint == 65533) {
                    return -1;
                }
                if (codePoint >= 65536) {
                    charWidth = 2;
                }
                charCount += charWidth;
                i += 3;
            } else {
                // Continuation bytes (10xxxxxx) and 11111xxx bytes reach here as invalid leads.
                if (thisByte >> 3 != -2) {
                    return codePointCount == codePointIndex ? charCount : -1;
                }

                // Four-byte sequence.
                int end = i + 3;
                if (length <= end) {
                    return codePointCount == codePointIndex ? charCount : -1;
                }
                byte b1 = bytes[i];
                byte b2 = bytes[i + 1];
                if ((b2 & 0xc0) != 128) {
                    return codePointCount == codePointIndex ? charCount : -1;
                }
                byte b3 = bytes[i + 2];
                if ((b3 & 0xc0) != 128) {
                    return codePointCount == codePointIndex ? charCount : -1;
                }
                byte b4 = bytes[end];
                if ((b4 & 0xc0) != 128) {
                    return codePointCount == codePointIndex ? charCount : -1;
                }
                int codePoint = b4 ^ 0x381f80 ^ b3 << 6 ^ b2 << 12 ^ b1 << 18;
                // Rejects values above 1114111, surrogates and overlong forms below 65536; each
                // accepted four-byte code point needs a surrogate pair, hence charWidth 2.
                if (codePoint > 1114111) {
                    return codePointCount == codePointIndex ? charCount : -1;
                }
                if (55296 <= codePoint && 57343 >= codePoint) {
                    return codePointCount == codePointIndex ? charCount : -1;
                }
                if (codePoint < 65536) {
                    return codePointCount == codePointIndex ? charCount : -1;
                }
                nextCodePointCount = codePointCount + 1;
                if (codePointCount == codePointIndex) {
                    return charCount;
                }
                if (codePoint != 10 && codePoint != 13
                        && (codePoint >= 0 && 31 >= codePoint || 127 <= codePoint && 159 >= codePoint)
                        || codePoint == 65533) {
                    return -1;
                }
                if (codePoint >= 65536) {
                    charWidth = 2;
                }
                charCount += charWidth;
                i += 4;
            }

            codePointCount = nextCodePointCount;
        }

        // Reached when every byte is consumed without a match; returns the total UTF-16 length.
        return charCount;
    }

    static {
        hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    }
}
