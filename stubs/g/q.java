// Stand-in for okio's segmented byte string (its segments and directory are internal to okio).
package g;

/**
 * Bytes kept as segments. The directory holds each segment's cumulative end position, then each
 * segment's start offset within its array (always 0 here).
 */
public final class q {
    private final byte[][] segments;
    private final int[] directory;

    public q(byte[][] segments) {
        this.segments = segments;
        this.directory = new int[segments.length * 2];
        int end = 0;
        for (int s = 0; s < segments.length; s++) {
            end += segments[s].length;
            directory[s] = end;
        }
    }

    /** The directory. */
    public int[] directory() {
        return directory;
    }

    /** The segments. */
    public byte[][] segments() {
        return segments;
    }
}
