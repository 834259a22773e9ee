/*
 * Turns choices made on a flight's label into scripted orders. Each handler fills an order
 * description with this unit as source, a null application COP and the flight's callsign. It wraps
 * the description in the matching scripted order, built with the scenario's application context,
 * and schedules a CwpOrderCreationEvent at once on the flight's event manager. Chosen CFL levels
 * are remembered per callsign, so a later rate-of-climb choice is sent as a CFL order carrying
 * that level. XFL orders go out only when the flight has a handover unit, and the role they carry
 * is resolved once and cached.
 */
package atcx.scriptedevent.graphics.label;

import atc.common.orders.desc.CFLOrderDescription;
import atc.common.orders.desc.DirectToOrderDescription;
import atc.common.orders.desc.HeadingOrderDescription;
import atc.common.orders.desc.SpeedOrderDescription;
import atc.common.orders.desc.XFLOrderDescription;
import atc.common.utilities.FlightPoint;
import atc.coordination.common.authority.Role;
import atc.coordination.common.unit.TransitedUnit;
import atc.fm.entity.Flight;

import torretec.utilities.Speed;

import mivitor.eatmp.label.EATMPLabelListener;

import atcx.scriptedevent.client.CwpOrderCreationEvent;
import atcx.scriptedevent.entity.orders.ac.ScriptedCflOrder;
import atcx.scriptedevent.entity.orders.ac.ScriptedDirectToOrder;
import atcx.scriptedevent.entity.orders.ac.ScriptedHeadingOrder;
import atcx.scriptedevent.entity.orders.ac.ScriptedSpeedOrder;
import atcx.scriptedevent.entity.orders.ac.ScriptedXflOrder;

import gsdk.entity.Entity;
import gsdk.entity.Reference;
import gsdk.geometry.Vector2D;
import gsdk.resources.Resources;
import gsdk.utilities.Reporter;

import java.util.HashMap;

public class ScriptingEATMPLabelListener extends EATMPLabelListener {

 /**
  * A value of 0 means not yet resolved; the first xflChosen call sets it and later calls reuse it.
  */
 private int role = 0;
 private static final int BRG_ROUNDING = 5;
 /**
  * Maps a callsign to the last level chosen in cflChosen, as an Integer; the shown code only ever
  * adds or replaces entries.
  */
 private HashMap flightTargetLevels = new HashMap();

  /**
   * Pairs the new level with the climb rate currently assigned in the flight's clearance.
   */
  public void cflChosen(Flight flight, int level) {

   CFLOrderDescription cfl = new CFLOrderDescription();
   cfl.source = new Reference(unitName,"UNIT");
   cfl.callsign = flight.getCallsign();
   cfl.applicationCOP = new Reference((Entity)null);
   cfl.level = level;
   cfl.climbRate = flight.getClearance().getAssignedRateOfClimb();
   
   ScriptedCflOrder orderToSend = new ScriptedCflOrder(flight.getController().getScenario().getApplicationContext());
   orderToSend.setCflOrderDescription(cfl);
   CwpOrderCreationEvent oce = new CwpOrderCreationEvent(orderToSend);
   flight.getEventManager().scheduleNow(oce);

   // Recorded so that rocdChosen can reissue this level with a different climb rate.
   flightTargetLevels.put(cfl.callsign, new Integer(level));

   Reporter.Debug("ScriptingLabelListener: cflChosen = " + level );
  } 

  public void xflChosen(Flight flight, int xfl, int rateOfClimb) {

   super.xflChosen(flight, xfl, 0);  

   // Resolve the role once from the resources of this application
   if(role == 0) {
    String roleStr = flight.getEntityContext().getScenario().getApplicationContext().name;
    // Looks up ROLE under the application's name in the resources, falling back to the third entry
    // of Role.roleNames.
    roleStr = Resources.getString(roleStr, "ROLE", Role.roleNames[2]);
    role = Role.getRole(roleStr);
   }

   // The handover unit supplies both the entry unit reference and the entry COP name, so without
   // it the XFL order cannot be addressed.
   TransitedUnit tu = flight.getHandover().getHandoverUnit();
   if(tu != null) {
    XFLOrderDescription xfldesc = new XFLOrderDescription();
    xfldesc.source = new Reference(unitName,"UNIT");
    xfldesc.role = role;
    xfldesc.callsign = flight.getCallsign();
    xfldesc.applicationCOP = new Reference((Entity)null);
    xfldesc.entryUnitRef = new Reference(tu.getUnit());
    xfldesc.copName = tu.getEntryCopName();
    xfldesc.level = xfl;

    ScriptedXflOrder orderToSend = new ScriptedXflOrder(flight.getController().getScenario().getApplicationContext());
    orderToSend.setXflOrderDescription(xfldesc);

    CwpOrderCreationEvent oce = new CwpOrderCreationEvent(orderToSend);
    // Unlike the other handlers, this one sets orderTarget and sends the order to coordination.
    oce.orderTarget = "COORDINATION";
    flight.getEventManager().scheduleNow(oce);

    Reporter.Debug("ScriptingLabelListener: xflChosen = " + xfl);
   } 
   else {
    Reporter.Debug("ScriptingLabelListener: xflChosen - msg not sent, NO ENTRY UNIT");
   }
  }  

  /**
   * Acts only when cflChosen has already recorded a level for this callsign; otherwise the choice
   * is dropped with no order and no log line.
   */
  public void rocdChosen(Flight flight, int rocd)  {

   Integer level = (Integer)flightTargetLevels.get(flight.getCallsign());
   if(level != null) {
    CFLOrderDescription cfl = new CFLOrderDescription();
    cfl.source = new Reference(unitName,"UNIT");
    cfl.callsign = flight.getCallsign();
    cfl.applicationCOP = new Reference((Entity)null);
    cfl.level = level.intValue();
    cfl.climbRate = rocd;

    ScriptedCflOrder orderToSend = new ScriptedCflOrder(flight.getController().getScenario().getApplicationContext());
    orderToSend.setCflOrderDescription(cfl);
    CwpOrderCreationEvent oce = new CwpOrderCreationEvent(orderToSend);
    flight.getEventManager().scheduleNow(oce);

    Reporter.Debug("ScriptingLabelListener: rocdChosen = " + rocd );
   }
  } 
  
  public void speedChosen(Flight flight, Speed speed, Speed intSpeed) {
	  
   SpeedOrderDescription spd = new SpeedOrderDescription();
   spd.source = new Reference(unitName,"UNIT");
   spd.callsign = flight.getCallsign();
   spd.applicationCOP = new Reference((Entity)null);
   // The order carries intSpeed.
   spd.speed = intSpeed;
   
   ScriptedSpeedOrder orderToSend = new ScriptedSpeedOrder(flight.getController().getScenario().getApplicationContext());
   orderToSend.setSpeedOrderDescription(spd);
   
   CwpOrderCreationEvent oce = new CwpOrderCreationEvent(orderToSend);

   
   flight.getEventManager().scheduleNow(oce);
   
   Reporter.Debug("ScriptingLabelListener: speedChosen " + intSpeed );
   
  }  

  public void headingChosen(Flight flight, double x, double y, FlightPoint fpoint) {

   HeadingOrderDescription hod = new HeadingOrderDescription();
   hod.source = new Reference(unitName,"UNIT");
   hod.callsign = flight.getCallsign();
   hod.applicationCOP = new Reference((Entity)null);
   hod.headingType = 2;
   // Vector from the flight's current position to the chosen point (x, y); its bearing and length
   // become the order's bearing and distance, and fpoint supplies the rejoin point.
   Vector2D v2d = new Vector2D(x -flight.getX() , y - flight.getY());
   // Divides and then multiplies by BRG_ROUNDING; under integer arithmetic a bearing of 47 becomes
   // 45.
   hod.bearing = v2d.getBearing() / BRG_ROUNDING * BRG_ROUNDING;
   hod.distance = v2d.length();
   hod.rejoinDescription = fpoint.getDescription(); 

   ScriptedHeadingOrder orderToSend = new ScriptedHeadingOrder(flight.getController().getScenario().getApplicationContext());
   orderToSend.setHeadingOrderDescription(hod);
   CwpOrderCreationEvent oce = new CwpOrderCreationEvent(orderToSend);
   flight.getEventManager().scheduleNow(oce);

   Reporter.Debug("ScriptingLabelListener: headingChosenx= " + x + "y= "+ y + "rejoin" + fpoint.getName());
  }  

  public void directToChosen(Flight flight,FlightPoint fpoint) {

   // Needs only the target point's description; unlike headingChosen, it computes no geometry.
   DirectToOrderDescription dct = new DirectToOrderDescription();
   dct.source = new Reference(unitName,"UNIT");
   dct.callsign = flight.getCallsign();
   dct.applicationCOP = new Reference((Entity)null);
   dct.flightPointDescription = fpoint.getDescription();

   ScriptedDirectToOrder orderToSend = new ScriptedDirectToOrder(flight.getController().getScenario().getApplicationContext());
   orderToSend.setDirectToOrderDescription(dct);
   CwpOrderCreationEvent oce = new CwpOrderCreationEvent(orderToSend);
   flight.getEventManager().scheduleNow(oce);

   Reporter.Debug("!!!ScriptingLabelListener::directToChosen "+fpoint.getName());
  }  
 }
