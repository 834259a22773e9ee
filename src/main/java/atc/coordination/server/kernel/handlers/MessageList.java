package atc.coordination.server.kernel.handlers;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Clears and copies the contents of a supplied Stack to an internal List.
 * This is returned by the getList method.
 */
public class MessageList {

  /**
   * This list is reused across calls and returned by reference; every set clears it.
   */
  private ArrayList list = new ArrayList();


  /**
   * Empty the list and set messages present in the supplied Stack.
   *
   */
  public void set(Stack stack) {

    list.clear();

    while(!stack.empty()) {
      // Inserting at index 0 while popping restores push order. For example, pushes A, B, C pop as
      // C, B, A and leave [A, B, C]. The supplied stack is left empty.
      list.add(0, stack.pop());
    }

  } // set


  /**
   * This is the live internal list, not a copy; it changes on the next set.
   */
  public List getList() {
    return list;
  }


}
