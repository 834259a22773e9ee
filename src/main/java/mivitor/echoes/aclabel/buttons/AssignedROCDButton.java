/*
 * Shows a flight's assigned rate of climb or descent in an aircraft label and opens a rate menu
 * for assumed flights. setDlLabel prefers a pending datalink clearance of the inherited
 * clearanceKind, then the flight's clearance. On a solid label with ADS-B shown, the track's rate
 * replaces that text. Rate changes and, with ADS-B, height rate conformance alerts trigger
 * refreshes; destroy releases both subscriptions.
 */
package mivitor.echoes.aclabel.buttons;

import atc.datalink.entity.DatalinkedGroundFlight;
import atc.fm.entity.Clearance;
import atc.fm.entity.Flight;
import atc.fpm.events.dap.alerts.HeightRateConformanceAlert;
import atc.ias.entity.dap.DAP;

import mivitor.echoes.menus.DatalinkRocdMenu;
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

public class AssignedROCDButton extends AclFieldButton
{
   private static final String BUTTON_NAME = "ACL.AROCD";

   /**
    * Placeholder shown when no rate is assigned and ADS-B data is not shown; with ADS-B shown, the
    * field is blank instead.
    */
   protected static final String NO_ASSIGNED_ROCD = "arc";

   private SubscriptionID rocdSubscription;
   private SubscriptionID conformanceSubscription;
   /**
    * Holds the active alert, or null; it drives the warning colour in getForeground.
    */
   private HeightRateConformanceAlert heightRateConformanceAlert;

   public AssignedROCDButton(AwsLabel aircraftLabel, Flight flight)
   {
      super(aircraftLabel, BUTTON_NAME, flight, 8, true);
   }

   public void validate()
   {
      if (isInitialised())
      {
         super.validate();
         addActionListener(assignedROCDActionAdaptor);
         rocdSubscription = flight.registerForChangeEvent("AssignedRateOfClimb",
               updateListener);
         // The alert is followed only when ADS-B is enabled, which is why destroy null-checks this
         // subscription.
         if (adsbEnabled)
            conformanceSubscription = flight.registerForChangeEvent(
                  HeightRateConformanceAlert.class.getName(),
                  conformanceAlertListener);
      }
   }

   public void destroy()
   {
      if (rocdSubscription != null)
         flight.unregisterForEvent(rocdSubscription);
      if (conformanceSubscription != null)
         flight.unregisterForEvent(conformanceSubscription);
      super.destroy();
   }

   public Color getForeground()
   {
      if (heightRateConformanceAlert != null && flight.getHandover().isAssumed())
         return LabelColour.WARNING_COLOUR;
      return super.getForeground();
   }

   protected void setDlLabel()
   {
      int aroc = flight.getClearance().getAssignedRateOfClimb();
      DatalinkedGroundFlight datalink = flight.getGroundDatalink();
      if (datalink.hasClearanceDialogue(clearanceKind))
      {
         Clearance datalinkClearance = datalink.getClearanceDialogue(
               clearanceKind).getClearance();
         int droc = datalinkClearance.getAssignedRateOfClimb();
         setLabel(getFormattedHeightRate(droc, false));
      }
      else
      {
         if(!showingAdsb)
            setLabel(flight.getClearance().hasAssignedRateOfClimb() ?
                  getFormattedHeightRate(aroc, false) : NO_ASSIGNED_ROCD);
         else
            setLabel(flight.getClearance().hasAssignedRateOfClimb() ?
                  getFormattedHeightRate(aroc, false) : "");

      }
      
      // Runs last, so the track rate replaces any text set above.
      if(showingAdsb && parentLabel.isSolid())
      {
         DAP dap = flight.getTrack().getDAP();
         setLabel(getFormattedHeightRate(dap.getRocd(), true));
      }
      
   }

   /**
    * Gives the rate in hundreds, rounded, with the sign dropped: 1550 becomes 15.5 and rounds to
    * 16, and -2000 becomes 20. The single value -101010101 is shown as CNL. isDap only chooses
    * between the two formatters.
    */
   private String getFormattedHeightRate(int heightRate, boolean isDap)
   {
      if (heightRate == -101010101)
         return "CNL";
      else
         return 
         isDap?
               dapRocdFormatter.format(Math.abs(Math.round(heightRate / 100.0)))
               : rocdFormatter.format(Math.abs(Math.round(heightRate / 100.0)));
   }

   private AwsActionAdaptor assignedROCDActionAdaptor = new AwsActionAdaptor()
   {
      public void button1Action(AwsEvent e)
      {
         if (flight.getHandover().isAssumed())
         {
            // The menu opens at the cursor, and its chosen value goes to the inherited
            // fieldButtonListener.
            DatalinkRocdMenu rocdMenu = new DatalinkRocdMenu(getDisplay()
                  .getScenario(), flight, getCursorPosition());
            getDisplay().addWidget(rocdMenu, "Menus");
            rocdMenu.addValueChosenListener(fieldButtonListener);
         }
      }

   };
   
   protected EventListener conformanceAlertListener = new EventListener()
   {

      public void notify(EventObject e) throws RemoteException
      {
         HeightRateConformanceAlert alert =
            (HeightRateConformanceAlert)flight.getPilotConformanceAlerts().getAlert(
               HeightRateConformanceAlert.class);
         // An alert marked endOfAlert counts as none, so the warning colour clears at the next
         // redraw.
         heightRateConformanceAlert = (alert == null || alert.endOfAlert) ? null : alert;
         requestUpdate();
      }
   };

}
