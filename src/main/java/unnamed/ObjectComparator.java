/*
 * Orders arbitrary objects: nulls first, then lists, sets, maps and byte arrays through
 * CompareUtils, and anything else through Comparable.
 */
package unnamed;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ObjectComparator implements Comparator {

    ObjectComparator() {
    }

    @Override
    public final int compare(Object o1, Object o2) {
        // The type of o1 picks the comparison and o2 is cast to match, so mixing types, such as a
        // List with a Set, throws ClassCastException.
        return o1 == null && o2 == null ? 0 : (o1 == null ? -1 : (o2 == null ? 1 :
                (o1 instanceof List ? CompareUtils.compareLists((List) o1, (List) o2) :
                        (o1 instanceof Set ? CompareUtils.compareSets((Set) o1, (Set) o2) :
                                (o1 instanceof Map ? CompareUtils.compareMaps((Map) o1, (Map) o2) :
                                        (o1 instanceof byte[] ? CompareUtils.compareBytes((byte[]) o1, (byte[]) o2) :
                                                CompareUtils.compareComparable((Comparable) o1, (Comparable) o2)))))));
    }
}
