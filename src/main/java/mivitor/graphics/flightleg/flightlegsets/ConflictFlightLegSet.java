package mivitor.graphics.flightleg.flightlegsets;

import atc.fm.entity.Flight;
import atc.mtcd.client.ConflictService;
import atc.mtcd.client.conflictvisibility.ConflictRiskSet;
import atc.mtcd.client.conflictvisibility.ConflictVisibility;
import atc.mtcd.client.conflictvisibility.ConflictVisibilityListener;
import atc.mtcd.client.entity.flight.FlightConflict;
import atc.mtcd.client.entity.flight.FlightConflictEventListener;
import atc.mtcd.entity.AbstractConflict;
import atc.mtcd.entity.AirspaceConflict;
import atc.mtcd.entity.Conflict;
import atc.mtcd.entity.ConflictList;
import atc.mtcd.events.MTCDProbeEvent;
import atc.mtcd.server.MTCDDefaults;

import mivitor.graphics.flightleg.FlightLeg;
import mivitor.graphics.flightleg.FlightLegId;
import mivitor.graphics.flightleg.appearance.FlightLegAppearance;
import mivitor.graphics.flightleg.appearance.FlightLegConflictFilter;
import mivitor.graphics.label.AircraftLabel;
import mivitor.screenmanager.ScreenManager;
import mivitor.screenmanager.displays.CwpDisplayEnum;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.observer.Association;
import gsdk.observer.WidgetObserver;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Base set for legs shown against a subject flight's conflicts. A conflict is kept only if it
 * passes the applied risk set and the look-ahead window.
 */
public abstract class ConflictFlightLegSet extends FlightLegSet
{
   protected ConflictService mtcdService;
   protected ConflictVisibility conflictVisibility;
   protected boolean mtcdServiceEnabled;
   protected double mtcdLookaheadTime;        /* defaults to the MTCD look-ahead time */
   protected boolean airspaceConflictsEnabled;
   protected ConflictRiskSet appliedRiskSet;
   private FlightLegConflictFilter conflictFilter = new FlightLegConflictFilterImpl();

   private static final String defaultAirspaceConflictTypeId = AirspaceConflict.getTypeId(AirspaceConflict.class);

   private Flight subjectFlight; // When not null, indicates that a trajectory is currently editing and this is the current subject flight


   /**
    * Holds only the labels made sticky opaque by highlightFlights(true), so un-highlighting
    * restores just those.
    */
   private ArrayList highlightedLabels = new ArrayList();
   /**
    * Working list reused by getConflictFlightList; whatever it returned is overwritten by the next
    * call.
    */
   private ArrayList wkgFlightList = new ArrayList();


   public ConflictFlightLegSet() { }


   public void initialise(String setId, ApplicationContext context, ScreenManager screenManager, CwpDisplayEnum displayKind,
                          FlightLegSetUpdater flightLegSetUpdater, ConflictRiskSet appliedRiskSet)
   {
      super.initialise(setId, context, screenManager, displayKind, flightLegSetUpdater);
      this.appliedRiskSet = appliedRiskSet;

      mtcdService = (ConflictService)context.database.getService(ConflictService.class);
      // Without an attached server, mtcdLookaheadTime stays 0 and airspace conflicts stay
      // disabled.
      mtcdServiceEnabled = (mtcdService != null && mtcdService.getAttachedServerName() != null);

      conflictVisibility = (ConflictVisibility)context.getPlugin(ConflictVisibility.class, null);
      // Runs even when no visibility plugin exists, so appliedRiskSet must be non-null here; with
      // no plugin, risk level 2 is added.
      checkRisk(); // Check risk visibility
      if (conflictVisibility != null)
         conflictVisibility.registerListener(conflictVisibilityListener);

      if (mtcdServiceEnabled)
      {
         String serverName = mtcdService.getAttachedServerName();
         mtcdLookaheadTime = MTCDDefaults.getLookAheadTime(serverName);
         airspaceConflictsEnabled = MTCDDefaults.includeAirspaceConflicts(serverName);
      }


      // Registers for probes of every flight; the listener ignores them unless this set is
      // displayed and holds the leg.
      context.database.getEventManager().registerForEvent(MTCDProbeEvent.class.getName(), "*", mtcdProbeEventListener);
   }


   /** Overrides method from common flight leg set class to ensure that the flight leg record is consistent with the appearance specific
     * to this flight leg set type.
     * @param flightLegRecord A Flight Leg Record, which is to be added to the Flight Leg Set.
     */
   public void addFlightLegRecord(FlightLegRecord flightLegRecord)
   {
      // Appearance defaults are filled in before the base class stores the record.
      super.addFlightLegRecord(verifyFlightLegAppearance(flightLegRecord));
   }


   /** Reassigns appearance attributes to suit this flight leg set
    */
   protected FlightLegRecord verifyFlightLegAppearance(FlightLegRecord flightLegRecord)
   {
      if (flightLegRecord == null)
         return null;

      // A non-null record must carry an appearance.
      FlightLegAppearance appearance = flightLegRecord.fightLegAppearance;

      // Only unset attributes are filled, so values the caller chose are kept.
      if (appearance.getConflictTypeId() == null)
         appearance.setConflictTypeId(getConflictTypeId(flightLegRecord.trajectoryTag));

      if (airspaceConflictsEnabled && appearance.getAirspaceConflictTypeId() == null)
         appearance.setAirspaceConflictTypeId(defaultAirspaceConflictTypeId);

      if (appearance.getConflictRiskSet() == null)
         appearance.setConflictRiskSet(appliedRiskSet);

      if (appearance.getFlightLegConflictFilter() == null)
         appearance.setFlightLegConflictFilter(conflictFilter);

      return flightLegRecord;
   }


    /** Sets the subjectFlight associated with this flight leg set. <b>(Note:</b> subjectFlight reference is used to filter
     *  conflicting flight leg entries prior to display.<b>Note)</b>.
     * @param subjectFlight Subject flight.
     */
   protected void setSubjectFlight(Flight subjectFlight)
   {

      // Same reference means the listener is already on this flight.
      if (subjectFlight == this.subjectFlight) return;  // re-attachment not required

      // Detach from the old subject first so only the current subject drives conflictRiskListener.
      if (this.subjectFlight != null)
      {
         FlightConflict fc = (FlightConflict)this.subjectFlight.getPlugin("FlightConflict");
         if (fc != null)
         {
            fc.unregisterConflictEventListener(conflictRiskListener);
         }
      }

      if (subjectFlight != null)
      {
         FlightConflict fc = (FlightConflict)subjectFlight.getPlugin("FlightConflict");
         if (fc != null) fc.registerConflictEventListener(conflictRiskListener);
      }

      this.subjectFlight = subjectFlight;
   }


    /** Gets the subjectFlight associated with this flightleg set.
     * @return Subject flight.
     */
   protected Flight getSubjectFlight() { return subjectFlight; }


   protected boolean isTrajectoryEditingEnabled() { return true; } // Trajectory editing is always enabled for conflict flight leg sets


    /** Notifies flight leg set that the conflict visibilty settings have changed.
     * @param attribute A ConflictVisibility attribute value. e.g. {"INITITALISED", "CPA_THRESHOLD" or "TACTICAL_LOOKAHEAD_TIME"}
     */
   protected abstract void notifyConflictVisibility(String attribute);


    /** Determines if a particular conflict is to be displayed.
     * @param absConflict Abstract Conflict reference.
     * @param flight The object flight within question.
     * @param subjectFlight The subject flight reference.
     * @param appliedLookahead The current time to lookahead on the given trajectory.
     * @return True, if the conflict should be visible.
     */
   protected boolean isConflictDisplayed(AbstractConflict absConflict, Flight flight , Flight subjectFlight, double appliedLookahead)
   {
      // On the VAW display the subject flight's own conflicts are never shown.
      if (flight == subjectFlight && displayKind == CwpDisplayEnum.VAW_DISPLAY)
         return false;

      // Airspace conflicts skip the look-ahead and risk tests: they show unless lowlighted.
      if (absConflict instanceof AirspaceConflict)
         return (!absConflict.isLowlighted());

      Conflict c = (Conflict)absConflict;

      // Example: flight time 1000 and look-ahead 1200 keep conflicts starting at or before 2200,
      // if the risk is applied and the subject is involved.
      if (  !((flight.getTime() + appliedLookahead) >= c.getStartTime()) ||
            !appliedRiskSet.isRiskMatched(c.getRisk(flight)) ||
            !(flight == subjectFlight || c.involves(subjectFlight)) )                        // Conflict does not involve the subject or object flight
      {
         return false;
      }
      else
         return true;
   }


   /** Removes unconflicting flightleg entries from the flightleg set collection.
     * @param conflictTypeId Conflict type identifier.
     * @param tag Trajectory tag enumerator.
     * @return True, if at least one flightleg entry was removed.
     */
   protected boolean removeUnconflictingFlights(String conflictTypeId, String tag)
   {
      // Conflict types other than this set's own trajectory tag type leave the set unchanged.
      String setConflictTypeId = getConflictTypeId(getSetTrajectoryTag());
      if (conflictTypeId != setConflictTypeId && (conflictTypeId == null || !conflictTypeId.equals(setConflictTypeId)))
         return false;

      // Requires a subject flight to be set.
      FlightConflict fc = (FlightConflict)subjectFlight.getPlugin("FlightConflict"); // Probe for the current conflict list
      if (fc == null)
      {
         // With no FlightConflict plugin, the whole set is cleared, which also drops the subject
         // and the highlights.
         clear();
         return true;
      }

      ConflictList conflictList = fc.getConflictListWithRisk(conflictTypeId, tag, appliedRiskSet);
      List conflictFlights = getConflictFlightList(conflictList);

      List recs = getFlightLegRecords();
      boolean updated = false;
      FlightLegRecord rec;

      for (Iterator iter = recs.iterator(); iter.hasNext(); )
      {
         rec = (FlightLegRecord)iter.next();

         // The subject's own record is always kept.
         if (rec.flight != subjectFlight && !conflictFlights.contains(rec.flight))
         {
            iter.remove();
            updated = true;
         }
      }

      return updated;
   }


    /** Populates a list of flights involved in a particular conflict list.
     * @param cList ConflictList contaiing a list of specific conflicts.
     * @return A list of flights.
     */
   private List getConflictFlightList(ConflictList cList)
   {
      wkgFlightList.clear();

      Flight subjectFlight = getSubjectFlight();
      Flight otherFlight = null;
      Conflict c = null;

      for (int i=0; i < cList.size(); i++)
      {
         c = (Conflict)cList.get(i);
         // Takes whichever flight of the pair is not the subject; each flight is listed once even
         // if it has several conflicts.
         otherFlight = (c.getFlight1() == subjectFlight) ? c.getFlight2() : c.getFlight1();
         if (!wkgFlightList.contains(otherFlight))
            wkgFlightList.add(otherFlight);
      }

      return wkgFlightList;
   }


   private final ConflictVisibilityListener conflictVisibilityListener = new ConflictVisibilityListener()
   {
      public void notifyChange(String attribute)
      {
         // A risk visibility change updates the applied risk set before subclasses are told.
         // Attributes not listed here are ignored.
         if (attribute == "RISK_VISIBILITY")
         {
            checkRisk();
            notifyConflictVisibility(attribute);
         }
         else if (attribute == "INITIALISED" ||
                  attribute == "CPA_THRESHOLD" ||
                  attribute == "TACTICAL_LOOKAHEAD_TIME")
         {
            // Initialisation also rechecks risk, since visibility settings may differ from those
            // read in initialise.
            if (attribute == "INITIALISED")
               checkRisk();

            notifyConflictVisibility(attribute);
         }
      }
   };


   /**
    * Changes appliedRiskSet in place, so later risk tests see the updated set.
    */
   private void checkRisk()
   {
      // Risk level 2 follows the risk visibility setting
      if (conflictVisibility != null && conflictVisibility.isRiskHidden())
         appliedRiskSet.remove(2);
      else
         appliedRiskSet.add(2);
   }


    /** Gets the tactical lookahead time used in this flight leg set.
     * @param flight A reference to a flight (unused).
     * @param conflictTypeId Conflict type identifier (unused).
     * @return A lookahead time.
     */
   protected double getAppliedLookahead(Flight flight, String conflictTypeId)
   {
      // The MTCD look-ahead time is returned for all flights.
      return mtcdLookaheadTime;
   }


   public void clear()
   {
      // Labels are restored before the base class drops the records they belong to.
      highlightFlights(false);

      super.clear();
      // Clearing the subject detaches the risk listener from it.
      setSubjectFlight(null); // Placed conflict event listener detachments here
   }


    /** Notifies the change by the parent FlightLegSetUpdater that a Flight Leg has been opened for editing.
     * @param flightLeg The Flight Leg that is being edited.
     */
   public void notifyFlightLegOpened(FlightLeg flightLeg)
   {
      super.notifyFlightLegOpened(flightLeg);

      // Label highlighting is applied only on the PVD display.
      if (displayKind == CwpDisplayEnum.PVD_DISPLAY)
         highlightFlights(true);
   }


    /** Highlights or un-highlights the aircraft labels associated with the flights currently being displayed by this Flight Leg Set.
     * @param isHighlighted If set to true, the aircraft labels shall be made sticky opaque. If set to false all aircraft labels that are
     *  currently highlighted as a result of a call to highlightFlights(true) are restored to their default appearance.
     */
   protected void highlightFlights(boolean isHighlighted)
   {
      AircraftLabel acLabel = null;

      if (isHighlighted)
      {
         List recs = getFlightLegRecords();
         for (int i=0; i < recs.size(); i++)
         {
            acLabel = getAircraftLabel(((FlightLegRecord)recs.get(i)).flight);
            if (acLabel != null)
            {
               acLabel.setStickyOpaque(true);
               highlightedLabels.add(acLabel);
            }
         }
      }
      else
      {
         for (int i=0; i < highlightedLabels.size(); i++)
         {
            acLabel = (AircraftLabel)highlightedLabels.get(i);
            acLabel.setStickyOpaque(false);
         }

         highlightedLabels.clear();
      }
   }


   /**
    * Returns the label observing this flight, or null when none is attached.
    */
   private AircraftLabel getAircraftLabel(Flight flight)
   {
      Association assoc = flight.getAssociation();
      AircraftLabel acLabel = null;
      WidgetObserver wo = null;

      for (int i=0; i < assoc.getSize(); i++)
      {
         wo = assoc.getWidgetObserver(i);
         if (wo instanceof AircraftLabel)
         {
            acLabel = (AircraftLabel)wo;
            if (acLabel.getEntity() == flight)
               return acLabel;
         }
      }

      return null;
   }



   private FlightConflictEventListener conflictRiskListener = new FlightConflictEventListener()
   {
      public void notifyConflictEvent(AbstractConflict absConflict, String topic)
      {
         // Risk events on the subject flight become a RISK_VISIBILITY notification only while this
         // set is displayed.
         if (flightLegSetUpdater.isDisplayedFlightLegSet(ConflictFlightLegSet.this) && topic == "Risk")
            notifyConflictVisibility("RISK_VISIBILITY");
      }

      public String getConflictTypeId() { return ConflictFlightLegSet.this.getConflictTypeId(null); }
   };


   protected EventListener singleConflictRiskListener = new EventListener()
   {
      public void notify(EventObject e) throws RemoteException
      {
         if (flightLegSetUpdater.isDisplayedFlightLegSet(ConflictFlightLegSet.this))
         {
            // Expects an EntityChangeEvent whose subject is a Conflict.
            Conflict c = (Conflict)((EntityChangeEvent)e).getSubject();
            // Only conflicts touching a leg already in this set trigger a refresh.
            if (hasFlightLegRecord(c.getFlight1()) ||
                hasFlightLegRecord(c.getFlight2()))
            {
               notifyConflictVisibility("RISK_VISIBILITY");
            }
         }
      }
   };


   private final EventListener mtcdProbeEventListener = new EventListener()
   {
      public void notify(EventObject e) throws RemoteException
      {
         if (flightLegSetUpdater.isDisplayedFlightLegSet(ConflictFlightLegSet.this))
         {
            MTCDProbeEvent mpe = (MTCDProbeEvent)e;
            // Built the same way as FlightLegRecord.flightLegId, so the lookup matches stored
            // records.
            String id = FlightLegId.getId(mpe.flight, mpe.trajectoryTag);
            FlightLegRecord flegRec = getFlightLegRecord(id);

            // Probes for flights without a leg in this set are ignored.
            if (flegRec != null)
               flightLegSetUpdater.updateFlightLeg(ConflictFlightLegSet.this, flegRec);
         }
      }
   };


   //-----------------------------------------------------------------------------------


    /** Default FlightLegConflictFilter implementation, supplied by parent class.
     */
   protected class FlightLegConflictFilterImpl implements FlightLegConflictFilter
   {
      // Values cached from the last evaluation
      private FlightLeg cachedFlightLeg;
      private Flight cachedSubject;
      /**
       * The look-ahead is reused while the leg, subject and flight time are unchanged. The
       * conflict type is not part of that key, so the value found for the first conflict is reused
       * for the rest.
       */
      private double cachedTime = -1;
      private double cachedLookahead = 0;


      /**
       * Returns true when the conflict must be hidden, the inverse of isConflictDisplayed.
       */
      public boolean isSuppressed(FlightLeg flightLeg, AbstractConflict absConflict)
      {
         Flight flight = flightLeg.getFlight();

         if (flightLeg != cachedFlightLeg || flightLeg.getSubjectFlight() != cachedSubject || flight.getTime() != cachedTime)
         {
            cachedFlightLeg = flightLeg;
            cachedSubject = flightLeg.getSubjectFlight();
            cachedTime = flight.getTime();
            cachedLookahead = getAppliedLookahead(flight, absConflict.getManager().getName());
         }

         return (!isConflictDisplayed(absConflict, flight, flightLeg.getSubjectFlight(), cachedLookahead));
      }
   }

}
