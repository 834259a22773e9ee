/*
 * Shows a flight's assigned speed in an aircraft label and opens a speed menu for assumed flights.
 * setDlLabel prefers a pending kind-4 datalink clearance, then the flight's clearance, converted
 * to Mach above a set altitude. On a solid label with ADS-B shown, the track speed replaces that
 * text. Assigned speed changes and, with ADS-B, speed conformance alerts trigger refreshes;
 * destroy releases both subscriptions.
 */
package mivitor.echoes.aclabel.buttons;

import atc.datalink.entity.DatalinkedGroundFlight;
import atc.fm.entity.Clearance;
import atc.fm.entity.Flight;
import atc.fpm.events.dap.alerts.SpeedConformanceAlert;
import atc.ias.entity.dap.DAP;

import torretec.utilities.Speed;

import mivitor.echoes.menus.DatalinkSpeedMenu;
import mivitor.graphics.colourfunctions.LabelColour;
import mivitor.graphics.dl.buttons.aclabel.AclFieldButton;

import gsdk.aws.container.AwsLabel;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;

import java.awt.Color;
import java.rmi.RemoteException;

public class AssignedSpeedButton extends AclFieldButton
{

   private static final String BUTTON_NAME = "ACL.ASPD";

   /**
    * Placeholder shown when no speed is assigned and ADS-B data is not shown; with ADS-B shown,
    * the field is blank instead.
    */
   protected static final String NO_ASSIGNED_SPEED = "asp";

   private SubscriptionID aspdSubscription;
   private SubscriptionID conformanceSubscription;
   /**
    * Holds the active alert, or null; it drives the warning colour in getForeground.
    */
   private SpeedConformanceAlert speedConformanceAlert;
   /**
    * Reused for every Mach conversion by getAdjustedSpeed, so each conversion overwrites the
    * previous result; use a returned value before the next call.
    */
   private Speed ownSpeed = new Speed(0.0, 0);
   
   /**
    * Altitude, compared with the flight's position z, above which a type-0 speed is converted to
    * Mach.
    */
   private final double BUTTON_CAS_MACH_TRANSITION = 20000.0;

   public AssignedSpeedButton(AwsLabel aircraftLabel, Flight flight)
   {
      super(aircraftLabel, BUTTON_NAME, flight, 4, true);
   }

   public void validate()
   {
      if (isInitialised())
      {
         super.validate();
         aspdSubscription = flight.registerForChangeEvent("AssignedSpeed",
               updateListener);
         addActionListener(assignedSpeedActionAdaptor);
         if (adsbEnabled)
            conformanceSubscription = flight.registerForChangeEvent(
                  SpeedConformanceAlert.class.getName(),
                  conformanceAlertListener);
      }
   }

   public void destroy()
   {
      if (aspdSubscription != null)
         flight.unregisterForEvent(aspdSubscription);
      if (conformanceSubscription != null)
         flight.unregisterForEvent(conformanceSubscription);
      super.destroy();
   }

   public Color getForeground()
   {
      if (speedConformanceAlert != null && flight.getHandover().isAssumed())
         return LabelColour.WARNING_COLOUR;
      return super.getForeground();
   }

   protected void setDlLabel()
   {
      DatalinkedGroundFlight datalink = flight.getGroundDatalink();
      if (datalink.hasClearanceDialogue(4))
      {
         Clearance datalinkClearance = datalink.getClearanceDialogue(4)
               .getClearance();
         // A resuming dialogue shows CNL; otherwise the datalink speed is shown as given, without
         // Mach conversion.
         setLabel(datalinkClearance.isResuming(4) ? "CNL" : datalinkClearance
               .getAssignedSpeed().toString());
      }
      else
      {
         if(!showingAdsb)
            setLabel(flight.getClearance().hasAssignedSpeed() ? 
                  getAdjustedSpeed(flight.getClearance().getAssignedSpeed()).toString() : NO_ASSIGNED_SPEED);
         else
            setLabel(String.valueOf(flight.getClearance().hasAssignedSpeed() ? 
                  getAdjustedSpeed(flight.getClearance().getAssignedSpeed()).toString() : ""));
         
      }     
      
      // Runs last, so the track speed replaces the text above. A type-1 speed of 0.78 becomes
      // "m78"; any other type is prefixed with "k".
      if(showingAdsb && parentLabel.isSolid())
      {
         DAP dap = flight.getTrack().getDAP();
         Speed s = getAdjustedSpeed(dap.getSpeed());         
         if(s.getSpeedType() == 1)
         {
            int mspeed = (int)Math.round(s.getSpeed() * 100);
            setLabel("m" + mspeed);
         }
         else         
            setLabel("k" + Speed.iasFormatter.format(s.getSpeed()));
      }
   }

   private AwsActionAdaptor assignedSpeedActionAdaptor = new AwsActionAdaptor()
   {
      public void button1Action(AwsEvent e)
      {
         if (flight.getHandover().isAssumed())
         {
            // The menu opens at the cursor, and its chosen value goes to the inherited
            // fieldButtonListener.
            DatalinkSpeedMenu sm = new DatalinkSpeedMenu(getDisplay()
                  .getScenario(), flight, getCursorPosition());
            getDisplay().addWidget(sm, "Menus");
            sm.addValueChosenListener(fieldButtonListener);
         }
      }
   };
   
   protected EventListener conformanceAlertListener = new EventListener()
   {

      public void notify(EventObject e) throws RemoteException
      {
         SpeedConformanceAlert alert =
            (SpeedConformanceAlert)flight.getPilotConformanceAlerts().getAlert(
               SpeedConformanceAlert.class);
         // An alert marked endOfAlert counts as none, so the warning colour clears at the next
         // redraw.
         speedConformanceAlert = (alert == null || alert.endOfAlert) ? null : alert;
         requestUpdate();
      }
   };
   
   /**
    * Returns the input unchanged unless the flight is above the transition and the speed has type
    * 0. In that case it returns ownSpeed, set to the Mach value at the current altitude with type
    * 1.
    */
   private Speed getAdjustedSpeed(Speed speed)
   {
      // Above the transition altitude an indicated speed is shown as Mach
      if(flight.getPosition().z > BUTTON_CAS_MACH_TRANSITION &&
            speed.getSpeedType() == 0)
      {
         ownSpeed.setSpeed(speed.getMach(flight.getPosition().z), 1);
         return ownSpeed;         
      }
      else
         return speed;
   }

}
