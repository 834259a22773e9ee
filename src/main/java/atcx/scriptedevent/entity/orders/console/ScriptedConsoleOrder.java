/*
 * Holds a scripted CONTROL order as an index into CONTROL_TYPES, which lists PLAY, FAST_FORWARD
 * and STOP in that order. initialiseFromScript maps the single script word to that index, and
 * getParamString maps the index back to the word. The console window gets this object so it can
 * read or set the index directly.
 */
package atcx.scriptedevent.entity.orders.console;

import atcx.scriptedevent.entity.orders.ScriptedOrder;
import atcx.scriptedevent.graphics.ssw.orders.ConsoleOrderWindow;
import atcx.scriptedevent.graphics.ssw.orders.OrderCreationPanel;

import gsdk.application.ApplicationContext;
import gsdk.utilities.Reporter;

/**
 * Scripted wrapper around control console activities, mapping the command
 * name to an index into CONTROL_TYPES
 */

public class ScriptedConsoleOrder implements ScriptedOrder {

  public static final String ORDER_NAME = "CONTROL";

  public static final String PLAY = "PLAY";
  public static final String FAST_FORWARD = "FAST_FORWARD";
  public static final String STOP = "STOP";

  public static final String CONTROL_TYPES[] = {PLAY, FAST_FORWARD, STOP};

  /**
   * Index into CONTROL_TYPES; it is 0, meaning PLAY, until it is set.
   */
  private int consoleCommand;

  public ScriptedConsoleOrder() {
  }

  public ScriptedConsoleOrder(ApplicationContext applicationContext) {
    setApplicationContext(applicationContext);
  }

  public void setApplicationContext(ApplicationContext newAppContext) {
  }

  public void initialiseFromScript(String[] ps) {
    // A wrong parameter count is only reported, and the first entry is still matched below.
    if (ps == null || ps.length != 1) Reporter.Error("ScriptedConsoleOrder: illegal params - " + ps);
    for (int i = 0; i < CONTROL_TYPES.length; i++) {
      // Matching ignores case, so "stop" gives index 2.
      if (ps[0].equalsIgnoreCase(CONTROL_TYPES[i])) {
        consoleCommand = i;
        return;
      }
    }
    // An unknown word is reported, and the earlier index is kept (0 by default).
    Reporter.Error("ScriptedConsoleOrder: invalid command - " + ps[0]);
  }

  public void setConsoleCommandIndex(int index) {
    consoleCommand = index;
  }

  public int getConsoleCommandIndex() {
    return consoleCommand;
  }

  public String getOrderName() {
    return ORDER_NAME;
  }

  public String getParamString() {
    // The index must lie between 0 and 2, because setConsoleCommandIndex stores any value without
    // checking it.
    return CONTROL_TYPES[consoleCommand];
  }

  public OrderCreationPanel getOrderCreationPanel() {
    OrderCreationPanel orderPanel = new ConsoleOrderWindow(this);
    return orderPanel;
  }
}
