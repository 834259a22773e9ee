/*
 * Holds one scripted order named CAPTURE_ILS as an intercept-localiser order description.
 * initialiseFromScript builds the description from a source unit name and a callsign.
 * getParamString writes those two fields back as comma-separated text. The order window receives
 * this object so it can read or replace the description. The description stays null until
 * initialiseFromScript builds one or the setter supplies one.
 */
package atcx.scriptedevent.entity.orders.ac;

import atc.common.orders.desc.InterceptLocaliserOrderDescription;

import atcx.scriptedevent.entity.orders.ScriptedOrder;
import atcx.scriptedevent.graphics.ssw.orders.InterceptLocaliserOrderWindow;
import atcx.scriptedevent.graphics.ssw.orders.OrderCreationPanel;

import gsdk.application.ApplicationContext;
import gsdk.entity.Entity;
import gsdk.entity.Reference;
import gsdk.utilities.Reporter;

public class ScriptedInterceptLocaliserOrder implements ScriptedOrder {

  public static final String ORDER_NAME = "CAPTURE_ILS";

  private InterceptLocaliserOrderDescription interceptLocaliserOrderDescription;

  public ScriptedInterceptLocaliserOrder() {
  }

  public ScriptedInterceptLocaliserOrder(ApplicationContext applicationContext) {
    setApplicationContext(applicationContext);
  }

  public void setApplicationContext(ApplicationContext newAppContext) {
  }

  /**
   * Expects exactly two parameters, the source unit name and then the callsign, e.g.
   * {"U1","ABC123"}. Any other count is reported. With fewer than two nothing is built; with more
   * than two the extras are reported but the first two are still used.
   */
  public void initialiseFromScript(String[] ps) {
    if (ps == null || ps.length != 2) Reporter.Error("ScriptedInterceptLocaliserOrder: illegal params - " + java.util.Arrays.toString(ps));
    if (ps == null || ps.length < 2) return;
    this.interceptLocaliserOrderDescription = new InterceptLocaliserOrderDescription();
    this.interceptLocaliserOrderDescription.source = new Reference(ps[0], "UNIT");
    // The application COP is a reference built around a null entity, rather than a null field.
    this.interceptLocaliserOrderDescription.applicationCOP = new Reference((Entity) null);
    this.interceptLocaliserOrderDescription.callsign = ps[1];
  }

  public String getOrderName() {
    return ORDER_NAME;
  }

  public InterceptLocaliserOrderDescription getInterceptLocaliserOrderDescription() {
    return this.interceptLocaliserOrderDescription;
  }

  public void setInterceptLocaliserOrderDescription(InterceptLocaliserOrderDescription locOrderDescription) {
    this.interceptLocaliserOrderDescription = locOrderDescription;
  }

  public String getParamString() {
    // A missing source is written as "none", so the callsign stays the second field; e.g. source
    // U1 and callsign ABC123 give "U1,ABC123".
    String str = (this.interceptLocaliserOrderDescription.source != null ? this.interceptLocaliserOrderDescription.source.getEntityName() + "," : "none,");
    str = str + this.interceptLocaliserOrderDescription.callsign;
    return str;
  }

  public OrderCreationPanel getOrderCreationPanel() {
    OrderCreationPanel orderPanel = new InterceptLocaliserOrderWindow(this);
    return orderPanel;
  }
}
