package bytes.util;

import g.q;

public final class SegmentSearch {
    // Index of the segment that holds the byte at position.
    public static final int findSegmentIndex(q bytes, int position) {
        // Searching for position + 1 makes both an exact hit and a miss land on the first entry
        // greater than position. ~index turns a miss into its insertion point.
        int index = binarySearch(bytes.directory(), position + 1, 0, bytes.segments().length);
        return index < 0 ? ~index : index;
    }

    // Returns the index of element, or -(insertion point) - 1 if it is absent.
    public static final int binarySearch(int[] array, int element, int fromIndex, int toIndex) {
        int start = fromIndex;
        int stop = toIndex - 1;

        while (start <= stop) {
            // The unsigned shift keeps the midpoint correct even if start + stop overflows int.
            int mid = start + stop >>> 1;
            int midValue = array[mid];
            if (midValue < element) {
                start = mid + 1;
            } else {
                if (midValue <= element) {
                    return mid;
                }

                stop = mid - 1;
            }
        }

        // For example, searching for 5 in {2, 4, 8} ends with start 2 and returns -3.
        return -start - 1;
    }
}
