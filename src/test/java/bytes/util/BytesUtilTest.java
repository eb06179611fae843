package bytes.util;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import g.q;

import org.junit.Test;

public class BytesUtilTest {

    @Test
    public void utf8CharCountMatchesUtf16OffsetsOfMixedText() {
        String text = "aé中😀b\n";
        byte[] bytes = text.getBytes(UTF_8);
        int codePoints = text.codePointCount(0, text.length());
        for (int i = 0; i <= codePoints; i++) {
            assertEquals(text.offsetByCodePoints(0, i), HexUtf8Codec.utf8CharCount(bytes, i));
        }
        assertEquals(-1, HexUtf8Codec.utf8CharCount("a\u0001b".getBytes(UTF_8), 2));
        assertEquals(-1, HexUtf8Codec.utf8CharCount(new byte[]{'a', (byte) 0xC3}, 2));
        assertEquals(12, HexUtf8Codec.hexDigitValue('c'));
        assertEquals(15, HexUtf8Codec.hexDigitValue('F'));
        assertThrows(IllegalArgumentException.class, () -> HexUtf8Codec.hexDigitValue('g'));
    }

    @Test
    public void findSegmentIndexGivesTheSegmentHoldingEachPosition() {
        q bytes = new q(new byte[][]{new byte[3], new byte[2], new byte[4]});
        int[] expected = {0, 0, 0, 1, 1, 2, 2, 2, 2};
        for (int position = 0; position < expected.length; position++) {
            assertEquals(expected[position], SegmentSearch.findSegmentIndex(bytes, position));
        }
    }
}
