/*
 * Holds a scripted SPEED order made of a source unit, an aircraft callsign and a speed with its
 * type. initialiseFromScript reads four parameters and resolves the type name to its index in
 * gsdk.trajectory.Speed.speedTypes. getParamString writes the same four fields back, looking the
 * name up in that same array, so reading and writing share one table of type names. The speed
 * order window gets this object to read or replace the description, which stays null until a
 * script or the setter fills it.
 */
package atcx.scriptedevent.entity.orders.ac;

import atc.common.orders.desc.SpeedOrderDescription;

import torretec.utilities.Speed;

import atcx.scriptedevent.entity.orders.ScriptedOrder;
import atcx.scriptedevent.graphics.ssw.orders.OrderCreationPanel;
import atcx.scriptedevent.graphics.ssw.orders.SpeedOrderWindow;

import gsdk.application.ApplicationContext;
import gsdk.entity.Entity;
import gsdk.entity.Reference;
import gsdk.utilities.Reporter;

public class ScriptedSpeedOrder implements ScriptedOrder {

  public static final String ORDER_NAME = "SPEED";

  private SpeedOrderDescription speedOrderDescription;

  public ScriptedSpeedOrder() {
  }

  public ScriptedSpeedOrder(ApplicationContext applicationContext) {
    setApplicationContext(applicationContext);
  }

  public void setApplicationContext(ApplicationContext newAppContext) {
  }

  /**
   * Needs at least four parameters: source, callsign, speed type name and value, e.g.
   * {"U1","ABC123",<type name>,"250"}. Entries after the fourth are ignored.
   */
  public void initialiseFromScript(String[] ps) {
    if (ps == null || ps.length < 4) {
      Reporter.Error("ScriptedSpeedOrder: illegal params - " + java.util.Arrays.toString(ps));
      return;
    }
    this.speedOrderDescription = new SpeedOrderDescription();
    this.speedOrderDescription.source = new Reference(ps[0], "UNIT");
    this.speedOrderDescription.applicationCOP = new Reference((Entity) null);
    this.speedOrderDescription.callsign = ps[1];
    // An unknown type name throws IllegalArgumentException out of this method. By then the
    // description has already been created and holds the source and callsign, but no speed.
    int speedType = getSpeedTypeIndex(ps[2]);
    double value = 0.0;
    try {
      value = Double.parseDouble(ps[3]);
    } catch (NumberFormatException cfe) {
      // An unparsable value is reported, and the speed is built with a value of 0.0 and the given
      // type.
      Reporter.Error("ScriptedSpeedOrder: invalid Speed (" + ps[3] + ")");
    }
    this.speedOrderDescription.speed = new Speed(value, speedType);
  }

  public String getOrderName() {
    return ORDER_NAME;
  }

  public SpeedOrderDescription getSpeedOrderDescription() {
    return this.speedOrderDescription;
  }

  public void setSpeedOrderDescription(SpeedOrderDescription speedOrderDescription) {
    this.speedOrderDescription = speedOrderDescription;
  }

  public String getParamString() {
    // A null source is left empty, so the callsign stays the second field.
    String str = (this.speedOrderDescription.source != null ? this.speedOrderDescription.source.getEntityName() : "") + ",";
    // The speed's type index is turned back into a name from the same array used while parsing. A
    // name given in any case is therefore written back in the array's own spelling.
    str = str + this.speedOrderDescription.callsign + "," + gsdk.trajectory.Speed.speedTypes[this.speedOrderDescription.speed.getSpeedType()] + "," +
        this.speedOrderDescription.speed.getSpeed();
    return str;
  }

  /**
   * Linear case-insensitive search that returns the first matching index. A null name never
   * matches, so it always ends in the exception.
   */
  private int getSpeedTypeIndex(String speedType) {
    String[] types = gsdk.trajectory.Speed.speedTypes;
    for (int i = 0; i < types.length; i++) {
      if (speedType != null && speedType.equalsIgnoreCase(types[i])) return i;
    }
    throw new IllegalArgumentException("ScriptedSpeedOrder: illegal Speed type, " + speedType);
  }

  public OrderCreationPanel getOrderCreationPanel() {
    OrderCreationPanel orderPanel = new SpeedOrderWindow(this);
    return orderPanel;
  }
}
