/*
 * Caches findViewById results per root view in a SparseArray kept as that view's tag, so repeat
 * lookups on recycled rows skip the tree search.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

public final class CachedViewFinder {

    /**
     * The root's tag must be unset or already this SparseArray, or the cast throws. A lookup that
     * returns null is searched again on the next call.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findCachedView(View view, int id) {
        SparseArray<View> map = (SparseArray<View>) view.getTag();
        if (map == null) {
            map = new SparseArray<>();
            view.setTag(map);
        }
        View child = map.get(id);
        if (child == null) {
            child = view.findViewById(id);
            map.put(id, child);
        }
        return (T) child;
    }
}
