/*
 * Holds a scripted order that sets the surveillance source for one flight, named by callsign, as a
 * callsign plus an integer source index. It is filled from a two-element script parameter array or
 * through setters, and getParamString writes it back to script form. getOrderCreationPanel hands
 * this same instance to a SurveillanceSourceOrderWindow for editing.
 */
package atcx.scriptedevent.entity.orders.surveillance;

import atc.ias.entity.surveillance.SurveillanceSourceEnum;

import atcx.scriptedevent.entity.orders.ScriptedOrder;
import atcx.scriptedevent.graphics.ssw.orders.OrderCreationPanel;
import atcx.scriptedevent.graphics.ssw.orders.SurveillanceSourceOrderWindow;

import gsdk.application.ApplicationContext;
import gsdk.utilities.Reporter;

public class ScriptedSurveillanceSourceOrder implements ScriptedOrder {

 public static final String ORDER_NAME = "SURVEILLANCE_SOURCE";

 private String callsign;
 /**
  * Starts at the RADAR index, and keeps its current value when a script gives a non-numeric index.
  */
 private int surveillanceSourceIndex= SurveillanceSourceEnum.RADAR.toIndex();

 /**
  * Display names of the four sources, in the order UNKNOWN, RADAR, ADSB, FUSED_RADAR_ADSB.
  */
 public static final String[] SOURCE_TYPES =  {
  SurveillanceSourceEnum.UNKNOWN.toString(),
  SurveillanceSourceEnum.RADAR.toString(),
  SurveillanceSourceEnum.ADSB.toString(),
  SurveillanceSourceEnum.FUSED_RADAR_ADSB.toString() };

 public ScriptedSurveillanceSourceOrder() { }

 public ScriptedSurveillanceSourceOrder(ApplicationContext ac) {
  setApplicationContext(ac);
 }

 public void setApplicationContext(ApplicationContext applicationContext) { }

 public void initialiseFromScript(String[] params) {
  // Exactly two params are required, the callsign and then the index; any other count leaves the
  // order unchanged.
  if(params == null || params.length != 2) {
   Reporter.Error("ScriptedSurveillanceSourceOrder: illegal params - " + params);
   return;
  }
  // The callsign is stored before the index is parsed, so a bad index still keeps the new callsign
  // alongside the previous index.
  callsign = params[0];
  try {
   surveillanceSourceIndex = Integer.parseInt(params[1]);
  }
  catch (NumberFormatException cfe) {
   Reporter.Error("ScriptedSurveillanceSourceOrder: invalid source index (" + params[1] + ")");
  }
 } 

 public String getOrderName() {
  return ScriptedSurveillanceSourceOrder.ORDER_NAME;
 }

 
 public String getCallsign() {
  return callsign;
 }
 public void setCallsign(String callsign) {
  this.callsign = callsign;
 }
 public int getSurveillanceSourceIndex() {
  return surveillanceSourceIndex;
 }
 public void setSurveillanceSourceIndex(int surveillanceSourceIndex) {
  this.surveillanceSourceIndex = surveillanceSourceIndex;
 }
 
 public String getParamString() {
  // Joins the same two fields that initialiseFromScript reads, so callsign ABC123 with index 1
  // gives "ABC123,1".
  return callsign + "," + Integer.toString(surveillanceSourceIndex);
 }

 public OrderCreationPanel getOrderCreationPanel() {
  return new SurveillanceSourceOrderWindow(this);
 }
 

}
