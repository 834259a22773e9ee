/*
 * Holds a scripted NAVSTART order for one aircraft callsign as a nav-start description.
 * initialiseFromScript parses the callsign, the start type and, for type index 1 only, a delay.
 * getParamString rebuilds that text from NavStartOrder's type names and a whole-number format for
 * the delay. The type index decides both how many parameters are expected when reading and whether
 * a delay is written back. The description is null until a script or the setter supplies one.
 */
package atcx.scriptedevent.entity.orders.ac;

import atc.common.orders.NavStartOrder;
import atc.common.orders.desc.NavStartOrderDescription;

import atcx.scriptedevent.entity.orders.ScriptedOrder;
import atcx.scriptedevent.graphics.ssw.orders.NavStartOrderWindow;
import atcx.scriptedevent.graphics.ssw.orders.OrderCreationPanel;

import gsdk.application.ApplicationContext;
import gsdk.utilities.Reporter;

import java.text.DecimalFormat;

public class ScriptedNavStartOrder implements ScriptedOrder {

  private NavStartOrderDescription navStartOrderDescription;

  public static final String ORDER_NAME = "NAVSTART";

  public void setApplicationContext(ApplicationContext newAppContext) {
  }

  public String getOrderName() {
    return ORDER_NAME;
  }

  public String getParamString() {
    // The stored type index is used directly as an index into NAV_START_TYPES, so it must lie
    // within that array.
    String str = this.navStartOrderDescription.callsign + "," + NavStartOrder.NAV_START_TYPES[navStartOrderDescription.navStartType];
    // Only type index 1 carries a delay, and "##0" prints it as a whole number; e.g. a delay of
    // 12.6 is written as 13.
    str += (this.navStartOrderDescription.navStartType == 1 ? "," + delayFormat.format(this.navStartOrderDescription.navStartDelay) : "");
    return str;
  }

  /**
   * Each instance has its own formatter, built in the initialiser block below.
   */
  private DecimalFormat delayFormat;
  {
    delayFormat = new DecimalFormat("##0");
  }

  public void initialiseFromScript(String[] ps) {
    //NAVSTART
    //callsign,type
    //callsign,type,delay  (type index 1 takes a delay)

    if (ps == null || ps.length < 2) {
      Reporter.Error("ScriptedNavStartOrder: illegal params - " + java.util.Arrays.toString(ps));
      return;
    }
    this.navStartOrderDescription = new NavStartOrderDescription();
    this.navStartOrderDescription.callsign = ps[0];
    // Scripted nav starts always use the AIRCRAFT trajectory tag.
    this.navStartOrderDescription.trajectoryTag = "AIRCRAFT";

    this.navStartOrderDescription.navStartType = NavStartOrder.getNavStartType(ps[1]);
    // Type 1 expects three parameters and type 0 expects two; any other type gives 0, so the count
    // check below always reports it. For example, a line with type index 1 and a delay of 30 has
    // three entries.
    int expectedParams = (this.navStartOrderDescription.navStartType == 1 ? 3 : (this.navStartOrderDescription.navStartType == 0 ? 2 : 0));
    // A count mismatch is only reported, and parsing carries on with the entries present.
    if (expectedParams != ps.length) Reporter.Error("ScriptedNavStartOrder: illegal params - " + ps.toString());

    double delay = 0.0;
    if (expectedParams == 3) {
      try {
        delay = Double.parseDouble(ps[2]);
      } catch (Exception e) {
        // A delay that fails to parse is reported, and the delay stays at 0.0.
        Reporter.Error("ScriptedNavStartOrder: illegal delay parameter - " + ps[2]);
      }
    }
    // Types that take no delay always store 0.0 here.
    this.navStartOrderDescription.navStartDelay = delay;
  }

  public void setNavStartOrderDescription(NavStartOrderDescription navStartOrderDescription) {
    this.navStartOrderDescription = navStartOrderDescription;
  }

  public NavStartOrderDescription getNavStartOrderDescription() {
    return this.navStartOrderDescription;
  }

  public OrderCreationPanel getOrderCreationPanel() {
    OrderCreationPanel orderPanel = new NavStartOrderWindow();
    return orderPanel;
  }
}
