package gsdk.events;

import junit.framework.TestCase;

/**
 * Fetching from a heap that has been emptied.
 */
public class HeapTest extends TestCase
{
    private static class Item extends HeapObject
    {
        private final double time;

        Item(double time)
        {
            this.time = time;
        }

        public boolean isBefore(HeapObject obj)
        {
            return time > ((Item)obj).time;
        }

        public boolean isAfter(HeapObject obj)
        {
            return time < ((Item)obj).time;
        }
    }

    /**
     * Once every item has been fetched, the next fetch finds nothing, so no item is handed out twice.
     */
    public void testFetchFromEmptiedHeapGivesNull()
    {
        Heap heap = new Heap();
        Item first = new Item(1.0);
        Item second = new Item(2.0);
        heap.insert(second);
        heap.insert(first);

        assertSame(first, heap.fetch());
        assertSame(second, heap.fetch());
        assertTrue(heap.isEmpty());
        assertNull(heap.fetch());
    }

    /**
     * A cancelled item is not returned by a later fetch on the emptied heap.
     */
    public void testFetchAfterCancelGivesNull()
    {
        Heap heap = new Heap();
        Item item = new Item(5.0);
        heap.insert(item);
        heap.cancel(item);

        assertTrue(heap.isEmpty());
        assertNull(heap.fetch());
    }
}
