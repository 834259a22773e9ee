/*
 * Holds a scripted XFL order that gives an aircraft a level, along with the issuing unit, its role
 * and a COP name. initialiseFromScript consumes five parameters in a fixed order. getParamString
 * writes them back in that same order, converting the role with Role.getRole when reading and
 * Role.getRoleName when writing. The description is null until a script or the setter supplies
 * one. The XFL window receives this object so it can edit the description.
 */
package atcx.scriptedevent.entity.orders.ac;

import atc.common.orders.desc.XFLOrderDescription;
import atc.coordination.common.authority.Role;

import atcx.scriptedevent.entity.orders.ScriptedOrder;
import atcx.scriptedevent.graphics.ssw.orders.OrderCreationPanel;
import atcx.scriptedevent.graphics.ssw.orders.XflOrderWindow;

import gsdk.application.ApplicationContext;
import gsdk.entity.Reference;
import gsdk.utilities.Reporter;

import java.util.ArrayList;
import java.util.Arrays;

public class ScriptedXflOrder implements ScriptedOrder {

  public static final String ORDER_NAME = "XFL";

  private XFLOrderDescription xflOrderDescription;

  public ScriptedXflOrder() {
  }

  public ScriptedXflOrder(ApplicationContext applicationContext) {
    setApplicationContext(applicationContext);
  }

  public void setApplicationContext(ApplicationContext newAppContext) {
  }

  public void initialiseFromScript(String[] ps) {
    // At least five parameters are needed, and entries after the fifth are ignored.
    if (ps == null || ps.length < 5) {
      Reporter.Error("ScriptedXflOrder: illegal params - " + Arrays.toString(ps));
      return;
    }
    // Copying into an ArrayList allows remove(0), which the fixed-size Arrays.asList list does not
    // support. Each field is then taken strictly in the order source, role, COP name, callsign,
    // level.
    ArrayList paramList = new ArrayList(Arrays.asList(ps));
    this.xflOrderDescription = new XFLOrderDescription();
    this.xflOrderDescription.source = new Reference((String) paramList.remove(0), "UNIT");
    this.xflOrderDescription.role = Role.getRole((String) paramList.remove(0));
    this.xflOrderDescription.copName = (String) paramList.remove(0);
    this.xflOrderDescription.callsign = (String) paramList.remove(0);
    String level = (String) paramList.remove(0);
    try {
      this.xflOrderDescription.level = Integer.parseInt(level);
    } catch (NumberFormatException cfe) {
      // A non-integer level is reported, and this method leaves the level unset.
      Reporter.Error("ScriptedXflOrder: invalid XFL (" + level + ")");
    }
  }

  public String getOrderName() {
    return ORDER_NAME;
  }

  public XFLOrderDescription getXflOrderDescription() {
    return this.xflOrderDescription;
  }

  public void setXflOrderDescription(XFLOrderDescription xflOrderDescription) {
    this.xflOrderDescription = xflOrderDescription;
  }

  public String getParamString() {
    // Fields are written in the parse order; e.g. source U1, COP C1, callsign ABC123 and level 350
    // give "U1,<role name>,C1,ABC123,350".
    String str = this.xflOrderDescription.source.getEntityName() + "," +
        Role.getRoleName(this.xflOrderDescription.role) + "," +
        this.xflOrderDescription.copName + "," +
        this.xflOrderDescription.callsign + "," +
        this.xflOrderDescription.level;
    return str;
  }

  public OrderCreationPanel getOrderCreationPanel() {
    OrderCreationPanel orderPanel = new XflOrderWindow(this);
    return orderPanel;
  }
}
