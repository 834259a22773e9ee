/*
 * Shows a flight's assigned heading or direct-to point in an aircraft label and lets the
 * controller act on it. setDlLabel builds the text in a fixed order. A pending datalink clearance
 * comes first, then the flight's own clearance chosen by headingOrderContext. Last, a track value
 * replaces it when ADS-B data is shown on a solid label. Flight change events refresh
 * headingOrderContext, the conformance alert and the label, and request a redraw. The three mouse
 * buttons open an elastic vector, toggle a range and bearing tracker, or toggle a projected flight
 * leg; destroy releases every subscription and overlay.
 */
package mivitor.echoes.aclabel.buttons;

import atc.datalink.entity.DatalinkedGroundFlight;
import atc.fm.entity.Clearance;
import atc.fm.entity.Flight;
import atc.fm.entity.SystemFlightPlan;
import atc.fpm.events.dap.alerts.HeadingConformanceAlert;
import atc.ias.entity.dap.DAP;

import torretec.utilities.context.HeadingOrderContext;

import mivitor.echoes.flightleg.ProjectedFlightLeg;
import mivitor.graphics.colourfunctions.LabelColour;
import mivitor.graphics.dl.buttons.aclabel.AclFieldButton;
import mivitor.graphics.flightleg.layers.FlightLegLayers;
import mivitor.graphics.flightleg.layers.FlightLegLayersFactory;
import mivitor.graphics.menus.ElasticVector;
import mivitor.graphics.menus.RangeBearingTracker;
import mivitor.screenmanager.displays.CwpDisplayEnum;

import gsdk.aws.container.AwsLabel;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWidget;
import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;

import java.awt.Color;
import java.rmi.RemoteException;

public class AssignedHeadingButton extends AclFieldButton
{

   /**
    * Passed to each ElasticVector that the first mouse button creates.
    */
   private static final int HEADING_GRADUATION = 1;
   /**
    * The elastic vector and the tracker attach to this symbol; when it is null, validate adds no
    * click handler and makes no heading or trajectory subscription.
    */
   private AwsWidget aircraftSymbol;

   protected static String BUTTON_NAME = "ACL.AHDG";

   protected static final String NO_ASSIGNED_HEADING = "ahdg";

   private SubscriptionID ahdgSubscription;

   /**
    * Projected flight leg overlay, non-null only while it is displayed; the third mouse button and
    * the handover listener both use null to mean "not shown".
    */
   private ProjectedFlightLeg fmsFlightLeg;
   private RangeBearingTracker tracker;
   private FlightLegLayers flightLegLayers = FlightLegLayersFactory
         .getFlightLegLayers();
   
   private static final String TRAJECTORY = "Trajectory";

   /**
    * Order type taken from the HeadingOrderContext of the ground flight plan: 0 selects the
    * assigned heading and 1 the direct-to point. It starts at -1, so the label shows the
    * placeholder until a trajectory event supplies a context.
    */
   private int headingOrderContext = -1;
   private SubscriptionID conformanceSubscription;
   /**
    * Holds the current alert, or null once the alert has ended; getForeground uses it to pick the
    * warning colour.
    */
   private HeadingConformanceAlert headingConformanceAlert;

   private SubscriptionID handoverSubscription;

   private SubscriptionID trajSubscription;

   /**
    * Changed through setSensitive and checked before the first mouse button opens an elastic
    * vector.
    */
   private boolean atcOrdersActive = true;

   public AssignedHeadingButton(AwsLabel aircraftLabel,
         AwsWidget aircraftSymbol, Flight flight)
   {
      super(aircraftLabel, BUTTON_NAME, flight, 18, true);
      this.aircraftSymbol = aircraftSymbol;
   }

   /**
    * Subscriptions are made only once the button is initialised, and some depend on the symbol or
    * on ADS-B, so destroy null-checks each one.
    */
   public void validate()
   {
      if (isInitialised())
      {
         super.validate();
         if (aircraftSymbol != null)
         {
            addActionListener(assignedHeadingButtonAdaptor);
            ahdgSubscription = flight.registerForChangeEvent("AssignedHeading",
                  assignedHeadingListener);
            trajSubscription = flight.registerForChangeEvent("GROUND", trajUpdateListener);
         }         
         if (adsbEnabled)
         {
            conformanceSubscription = flight.registerForChangeEvent(
                  HeadingConformanceAlert.class.getName(),
                  conformanceAlertListener);
            handoverSubscription = flight.registerForChangeEvent(
            		"HANDOVER_STATE", handoverListener);
         }
      }
   }

   /**
    * Returns true until a ground trajectory event supplies an order context. It returns true again
    * after an event arrives with no context while no heading is assigned.
    */
   public boolean isAssignedHeadingSuppressed()
   {
      // -1 means no heading order context is held for the flight
      if (headingOrderContext == -1)
         return true;
      return false;
   }

   public void destroy()
   {
      if (ahdgSubscription != null)
         flight.unregisterForEvent(ahdgSubscription);
      if (conformanceSubscription != null)
         flight.unregisterForEvent(conformanceSubscription);
      if (handoverSubscription != null)
    	  flight.unregisterForEvent(handoverSubscription);
      if (trajSubscription != null)
         flight.unregisterForEvent(trajSubscription);
      if (fmsFlightLeg != null)
         fmsFlightLeg.destroy();
      if (tracker != null)
         tracker.destroy();
      super.destroy();
   }

   public Color getForeground()
   {
      // Uses the warning colour only while an alert is held and the flight is assumed; otherwise
      // it uses the superclass colour.
      if (headingConformanceAlert != null && flight.getHandover().isAssumed())
         return LabelColour.WARNING_COLOUR;
      return super.getForeground();
   }

   protected void setDlLabel()
   {
      DatalinkedGroundFlight datalink = flight.getGroundDatalink();
      // A pending datalink dialogue outranks the flight clearance: kind 2 shows its assigned
      // heading, otherwise kind 16 shows its direct-to name.
      if (datalink.hasClearanceDialogue(2))
      {
         Clearance datalinkClearance = datalink.getClearanceDialogue(
               2).getClearance();
         setLabel(headingFormatter.format(datalinkClearance
               .getAssignedHeading()));
      }
      else if (datalink.hasClearanceDialogue(16))
      {
         Clearance datalinkClearance = datalink.getClearanceDialogue(
               16).getClearance();
         setLabel(datalinkClearance.getDirectTo().getName());
      }
      else
      {
         // When ADS-B data is not shown, an unmatched case falls back to the placeholder "ahdg";
         // when it is shown, the field is blank instead. For example, context 1 with no direct-to
         // gives "ahdg" here but "" in the branch below.
         if(!showingAdsb)
         {
            if (headingOrderContext == 0
                  && flight.getClearance().hasAssignedHeading())
               setLabel(headingFormatter.format(flight.getClearance()
                     .getAssignedHeading()));
            else
            {
               setLabel((headingOrderContext == 1 &&
                     flight.getClearance().hasDirectTo()) ? 
                     flight.getClearance().getDirectTo().getName() : NO_ASSIGNED_HEADING);
            }               
         }
         else
         {            
            if (headingOrderContext == 0
                  && flight.getClearance().hasAssignedHeading())
               setLabel(headingFormatter.format(flight.getClearance()
                     .getAssignedHeading()));
            else
            {
               if(headingOrderContext == 1 &&
                     flight.getClearance().hasDirectTo())
                  setLabel(flight.getClearance().getDirectTo().getName());
               else               
                  setLabel("");
            }
         }
      }
        
      // Runs last, so for a solid label with ADS-B shown, the track heading replaces any text set
      // above.
      if(showingAdsb && parentLabel.isSolid())
      {
         DAP dap = flight.getTrack().getDAP();
         setLabel(dapHeadingFormatter.format(dap.getHeading()));
      }  
      
   }

   public void setSensitive(boolean isSensitive)
   {
      // Stores only the flag read by the first-button action; it does not call the superclass.
      atcOrdersActive = isSensitive;
   }

   public void activateElasticVector()
   {
      // Runs the first-button action directly; that action never reads its event, so passing null
      // is harmless.
      if (isSensitive())
         assignedHeadingButtonAdaptor.button1Action(null);
   }

   /**
    * Sets the label straight from the event's flight clearance, preferring an assigned heading
    * over a direct-to point, without consulting headingOrderContext; if neither is set, the label
    * is left as it was.
    */
   private EventListener assignedHeadingListener = new EventListener()
   {
      public void notify(EventObject e)
      {
         EntityChangeEvent ECE = (EntityChangeEvent) e;
         Flight flight = (Flight) ECE.getSubject();
         if (flight.getClearance().hasAssignedHeading())
         {
            int newHeading = flight.getClearance().getAssignedHeading();
            setLabel(headingFormatter.format(newHeading));
         }
         else if (flight.getClearance().hasDirectTo())
         {
            setLabel(flight.getClearance().getDirectTo().getName());
         }
      }
   };

   private AwsActionAdaptor assignedHeadingButtonAdaptor = new AwsActionAdaptor()
   {
      public void button1Action(AwsEvent e)
      {
         if (atcOrdersActive && flight.getHandover().isAssumed())
         {
            // The value the controller picks reaches the inherited fieldButtonListener.
            ElasticVector ev = new ElasticVector(flight, aircraftSymbol,
                  HEADING_GRADUATION);
            ev.addValueChosenListener(fieldButtonListener);
            getDisplay().addWidget(ev, "Menus");
         }
      }

      public void button2Action(AwsEvent e)
      {
         // The tracker is held by the button, so each press alternates between creating it and
         // destroying it.
         if (tracker == null)
         {
            tracker = new RangeBearingTracker(flight, aircraftSymbol);
            getDisplay().addWidget(tracker, TRAJECTORY);
         }
         else
         {
            tracker.destroy();
            tracker = null;
         }
      }

      public void button3Action(AwsEvent e)
      {
         // The projected plan is read only while no leg is shown. A leg is created only if that
         // plan has a trajectory and the flight is inbound or assumed; a press while a leg exists
         // removes it.
         if (fmsFlightLeg == null
               && flight.getSystemFlightPlan("PROJECTED").getTrajectory() != null
               && canViewProjectedProfile())
         {
            fmsFlightLeg = new ProjectedFlightLeg(flight,
                  CwpDisplayEnum.PVD_DISPLAY);
            // The leg is placed on the trajectory layer that matches its own tag.
            getDisplay().addWidget(fmsFlightLeg,
                  flightLegLayers.getTrajectoryLayer(fmsFlightLeg
                        .getTrajectoryTag()));
         }
         else if (fmsFlightLeg != null)
         {
            fmsFlightLeg.destroy();
            fmsFlightLeg = null;
         }
      }
   };
   
   private EventListener trajUpdateListener = new EventListener()
   {
      public void notify(EventObject e) throws RemoteException
      {
         SystemFlightPlan sfpe = flight
               .getSystemFlightPlan("GROUND");
         // The context is stored in the plan's context map under the class name of
         // HeadingOrderContext.
         HeadingOrderContext headingContext = (HeadingOrderContext)sfpe.getContextInfo().get
         (HeadingOrderContext.class.getName());
         // With no context, the value is reset to -1 only when the clearance has no assigned
         // heading; otherwise the previous order type is kept.
         if (headingContext != null)
         {
            headingOrderContext = headingContext.orderType;            
         }
         else if (!flight.getClearance().hasAssignedHeading())
            headingOrderContext = -1;
         
         // Redraws so that setDlLabel picks up the new order type.
         requestUpdate();
      }
   };
   
   private EventListener conformanceAlertListener = new EventListener()
   {

      public void notify(EventObject e) throws RemoteException
      {
         HeadingConformanceAlert alert =
            (HeadingConformanceAlert)flight.getPilotConformanceAlerts().getAlert(
               HeadingConformanceAlert.class);
         // An alert marked endOfAlert counts as none, which drops the warning colour at the next
         // redraw.
         headingConformanceAlert = (alert == null || alert.endOfAlert) ? null : alert;
         requestUpdate();
      }
   };
   
   private EventListener handoverListener = new EventListener()
   {
      public void notify(EventObject e) throws RemoteException
      {
         // Once the flight is neither inbound nor assumed, any projected leg still displayed is
         // destroyed.
         if (canViewProjectedProfile())
            return;
         if (!canViewProjectedProfile() && fmsFlightLeg != null)
         {
            fmsFlightLeg.destroy();
            fmsFlightLeg = null;
         }
      }
   };

   private boolean canViewProjectedProfile()
   {      
      // True when the flight is inbound or assumed; for example, inbound but not assumed gives
      // true, and neither gives false.
      return (!flight.getHandover().isInbound() &&
            !flight.getHandover().isAssumed()) ? false : true;
   }

}
