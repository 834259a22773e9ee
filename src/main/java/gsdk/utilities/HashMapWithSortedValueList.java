package gsdk.utilities;

import java.util.HashMap;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

/**
*  A HashMap with the bonus function of maintaining a list of all the values,
*  sorted according to value order.
*
*  Note: Do not add the same reference twice.
*
*/

public class HashMapWithSortedValueList extends HashMap {
    /**
     * Natural ordering, so values must be Comparable. Values that compare equal share one set
     * entry, so removing either key drops it from the set while the other key still maps it.
     */
    private TreeSet sortedSet = new TreeSet();


    public Object put(Object key, Object element) {
        Object o = super.put(key,element);
        // Drop the replaced value first so it does not linger in the sorted set.
        if(o != null) {
            sortedSet.remove(o);
        }
        sortedSet.add(element);
        return o;
    }

    public Object remove(Object key) {
        Object o = super.remove(key);
        if(o != null) {
            sortedSet.remove(o);
        }
        return o;
    }

    public void clear() {
        super.clear();
        sortedSet.clear();
    }

    /**
     * Live set. Changes made through it are not reflected in the map.
     */
    public SortedSet getSortedValuesSet() {
        return sortedSet;
    }

    /**
     * TreeSet does not reorder values whose ordering changed after insertion. This rebuilds the
     * set from the current map values.
     */
    public void resortValues() {
        sortedSet.clear();
        Iterator iter = values().iterator();
        while(iter.hasNext()) {
            sortedSet.add(iter.next());
        }
    }


}
