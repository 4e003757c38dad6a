/*
 * Total-order comparisons for byte arrays, lists, sets and maps, plus a capped hex dump of a
 * ByteBuffer. Each collection comparison orders by size first and only then walks the contents,
 * handing each element, key or value back to ObjectComparator, which in turn dispatches into these
 * methods for nested collections. Sets and maps are copied into comparator-sorted trees first so
 * the walk does not depend on their iteration order.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public final class CompareUtils {

    private static int compareInt(int a, int b) {
        return a < b ? -1 : (b < a ? 1 : 0);
    }

    /**
     * Shorter arrays sort first; equal lengths compare byte by byte as signed values, so {1} sorts
     * after {(byte) 0x80} because 0x80 is -128.
     */
    public static int compareBytes(byte[] bytes, byte[] otherBytes) {
        int lengthSort = compareInt(bytes.length, otherBytes.length);
        if (lengthSort != 0) {
            return lengthSort;
        } else {
            for (int i = 0; i < bytes.length; ++i) {
                int currentSort = 0;
                if (bytes[i] < otherBytes[i]) {
                    currentSort = -1;
                } else if (otherBytes[i] < bytes[i]) {
                    currentSort = 1;
                }

                if (currentSort != 0) {
                    return currentSort;
                }
            }

            return 0;
        }
    }

    /**
     * Throws ClassCastException inside compareTo when b is not a type a accepts.
     */
    public static int compareComparable(Comparable a, Comparable b) {
        return a.compareTo(b);
    }

    /**
     * Lists of equal size compare element by element at the same index; the first unequal pair
     * decides.
     */
    public static int compareLists(List a, List b) {
        int lengthSort = compareInt(a.size(), b.size());
        if (lengthSort != 0) {
            return lengthSort;
        } else {
            for (int i = 0; i < a.size(); ++i) {
                int currentSort = OBJECT_COMPARATOR.compare(a.get(i), b.get(i));
                if (currentSort != 0) {
                    return currentSort;
                }
            }

            return 0;
        }
    }

    public static int compareSets(Set a, Set b) {
        int lengthSort = compareInt(a.size(), b.size());
        if (lengthSort != 0) {
            return lengthSort;
        } else {
            // Elements the comparator ranks equal collapse into one tree entry, so the sorted
            // walks can be shorter than the reported sizes.
            Set sortedA = new TreeSet(OBJECT_COMPARATOR);
            sortedA.addAll(a);
            Set sortedB = new TreeSet(OBJECT_COMPARATOR);
            sortedB.addAll(b);
            Iterator iterA = sortedA.iterator();
            Iterator iterB = sortedB.iterator();

            while (iterA.hasNext() && iterB.hasNext()) {
                int current = OBJECT_COMPARATOR.compare(iterA.next(), iterB.next());
                if (current != 0) {
                    return current;
                }
            }

            return 0;
        }
    }

    public static int compareMaps(Map a, Map b) {
        int size = compareInt(a.size(), b.size());
        if (size != 0) {
            return size;
        } else {
            TreeMap sortedA = new TreeMap(OBJECT_COMPARATOR);
            sortedA.putAll(a);
            Iterator iterA = sortedA.entrySet().iterator();
            // The variable is reused for the second map, but iterA still walks the first tree, so
            // both iterators stay valid.
            sortedA = new TreeMap(OBJECT_COMPARATOR);
            sortedA.putAll(b);
            Iterator iterB = sortedA.entrySet().iterator();

            // Keys decide before values at each position: {1:9} sorts before {2:0} because 1 < 2.
            while (iterA.hasNext() && iterB.hasNext()) {
                Map.Entry entryA = (Map.Entry) iterA.next();
                Map.Entry entryB = (Map.Entry) iterB.next();
                int keySort = OBJECT_COMPARATOR.compare(entryA.getKey(), entryB.getKey());
                if (keySort != 0) {
                    return keySort;
                }

                int valueSort = OBJECT_COMPARATOR.compare(entryA.getValue(), entryB.getValue());
                if (valueSort != 0) {
                    return valueSort;
                }

            }
            return 0;
        }

    }

    /**
     * Reads the buffer's backing array from position to limit without moving the position, so the
     * buffer must be array-backed.
     */
    public static void appendHex(ByteBuffer buffer, StringBuilder sb) {
        byte[] array = buffer.array();
        int offset = buffer.arrayOffset();
        int p = offset + buffer.position();
        int limit = offset + buffer.limit();
        // at most 128 bytes are printed
        int end = limit;
        if (limit - p > 128) {
            end = p + 128;
        }

        for (int i = p; i < end; ++i) {
            if (i > p) {
                sb.append(" ");
            }

            // OR-ing 256 forces a three-digit hex result that substring(1) trims: byte -1 gives
            // 0x1FF, shown as "FF", and byte 10 gives 0x10A, shown as "0A".
            String nextHex = Integer.toHexString((256 | array[i]) & 511).toUpperCase();
            sb.append(nextHex.substring(1));
        }

        // The trailing "..." marks that bytes past the first 128 were left out.
        if (limit != end) {
            sb.append("...");
        }

    }

    /**
     * One comparator instance, shared by all methods here, for elements, keys and values.
     */
    private static final Comparator OBJECT_COMPARATOR = new ObjectComparator();

}
