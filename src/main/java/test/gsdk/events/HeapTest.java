/*
 * Exercises Heap by inserting eight objects with distinct values, cancelling one of them after
 * later inserts, and then fetching six. It prints their names on one line for a reader to judge
 * the order. The cancelled object shows whether a removal from the middle leaves the rest in
 * order.
 */
package test.gsdk.events;

import gsdk.events.Heap;
import gsdk.events.HeapObject;

public class HeapTest {
  /**
   * Orders objects by value: isBefore is true when this value is larger, and isAfter when it is
   * smaller, so equal values are neither; both cast the argument and throw ClassCastException for
   * any other HeapObject type.
   */
  class MiniHeapObject extends HeapObject {
    public int  value;
    public String name;

    public MiniHeapObject(int value, String name) {
      this.value = value;
      this.name  = name;
    }

    public boolean isBefore(HeapObject compare) {
      if (value > ((MiniHeapObject)compare).value) {
        return true;
      } else {
        return false;
      }
    }

    public boolean isAfter(HeapObject compare) {
      if (value < ((MiniHeapObject)compare).value) {
        return true;
      } else {
        return false;
      }
    }
  }

  public HeapTest() {
    Heap               thing;
    MiniHeapObject toDelete;

    thing = new Heap();

    // Held in a variable so that the same instance can be passed to cancel once it is in the heap.
    toDelete = new MiniHeapObject(80,"h");

    thing.insert(new MiniHeapObject(30,"c"));
    thing.insert(new MiniHeapObject(40,"d"));
    thing.insert(new MiniHeapObject(20,"b"));
    thing.insert(new MiniHeapObject(70,"g"));
    thing.insert(toDelete);
    thing.insert(new MiniHeapObject(10,"a"));
    thing.cancel(toDelete);
    thing.insert(new MiniHeapObject(50,"e"));

    thing.insert(new MiniHeapObject(60,"f"));
    System.out.println("The following line should be ordered");
    // Concatenation evaluates its operands left to right, so the names appear in the order they
    // were fetched.
    System.out.println(((MiniHeapObject)thing.fetch()).name + ", " +
                       ((MiniHeapObject)thing.fetch()).name + ", " +
                       ((MiniHeapObject)thing.fetch()).name + ", " +
                       ((MiniHeapObject)thing.fetch()).name + ", " +
                       ((MiniHeapObject)thing.fetch()).name + ", " +
                       ((MiniHeapObject)thing.fetch()).name);
  }

  public static void main(String args[]) {
    new HeapTest();
  }

}
