package atc.coordination.client.flight.agreements;

import atc.coordination.client.dialogues.UnitAgreementDialogue;
import atc.coordination.client.dialogues.UnitFlightLevelDialogue;
import atc.coordination.client.flight.agreements.monitors.AgreementMonitor;
import atc.coordination.client.flight.agreements.monitors.FlightLevelMonitor;
import atc.coordination.common.agreements.Agreement;
import atc.coordination.common.agreements.LevelAgreement;
import atc.coordination.common.dialogues.AgreementDialogue;
import atc.coordination.common.dialogues.AgreementDialogues;
import atc.coordination.common.unit.TransitedUnit;
import atc.fm.entity.Flight;
import atc.fm.entity.SystemFlightPlan;

import torretec.utilities.FlightLevels;

import gsdk.application.ApplicationContext;
import gsdk.entity.PendingEntityChangeEvents;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.geometry.Point4D;
import gsdk.geometry.Position;
import gsdk.trajectory.Trajectory;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * This is the default implementation of the 'AgreementCoordination'
 * (client-side) interface for a single flight (i.e. agreements that
 * are specified by a sector as part of a unit).
 * <p>
 * The agreement coordination list comprises:
 * <ul>
 * <li>Entry coordination point.
 * <li>Exit coordination point.
 * <li>Entry level agreement ("PEL") value, due to the entry agreement dialogue.
 * <li>Exit level agreement ("XFL") value, due to the exit agreement dialogue.
 * <li>Entry coordination level dialogue (relative level dialogue from the entry
 * coordination point).
 * <li>Exit coordination level dialogue (relative level dialogue from the exit
 * coordination point).
 * <li>Entry coordination agreement dialogue (any agreement dialogue from the
 * entry coordination point).
 * <li>Exit coordination agreement dialogue (any agreement dialogue from the
 * exit coordination point).
 * <li>Notification of possible coordination activity (not for display).
 * </ul>
 */
public class AgreementCoordinationImpl implements AgreementCoordination,
                                              AgreementCoordinationUpdater

{
  /*-------------------------*\
  |           Fields          |
  \*-------------------------*/
  private Flight                         flight;

  /**
   * Set only by updateUnits and null until then. While null, the getters fall back to null or
   * -675.
   */
  private TransitedUnit            entryUnit;
  private TransitedUnit            handoverUnit;

  /**
   * Keyed by agreement kind, so each side holds at most one dialogue per kind and a newer dialogue
   * replaces the older one.
   */
  private HashMap                exitAgreementDialogues  = new HashMap();
  private HashMap                entryAgreementDialogues = new HashMap();
  /**
   * Keyed by agreement kind and boundary joined with '_'. Only the two flight level monitors from
   * initialise are ever put here.
   */
  private HashMap                agreementMonitors       = new HashMap();

  private AgreementMonitorKeyGenerator agreementMonitorKeyGenerator  = new AgreementMonitorKeyGenerator();
  /**
   * Holds attribute names; nothing reaches listeners until fireEntityChangeEvents.
   */
  private PendingEntityChangeEvents    pendingEntityChangeEvents;

  /*-------------------------*\
  |              API          |
  \*-------------------------*/
  public void initialise(ApplicationContext context, Flight flight)
  {
    this.flight = flight;
    // The queue is tied to this flight, so initialise must run before any update.
    this.pendingEntityChangeEvents = new PendingEntityChangeEvents(flight);
    // Initialise the agreement monitors at both coordination points
    FlightLevelMonitor xflMonitor = new FlightLevelMonitor();
    String xflKey = this.agreementMonitorKeyGenerator.getKey(
				xflMonitor.getAgreementKind(), "EXIT");
    // One monitor per boundary, each keyed by its own agreement kind.
    this.agreementMonitors.put(xflKey,	xflMonitor);
    FlightLevelMonitor pelMonitor = new FlightLevelMonitor();
    String pelKey = this.agreementMonitorKeyGenerator.getKey(
				pelMonitor.getAgreementKind(), 
				"ENTRY");
    this.agreementMonitors.put(pelKey, pelMonitor);
    // When the flight is destroyed the monitors are dropped, so later registrations find no
    // monitor and are ignored.
    this.flight.registerForDestroyEvent(this.flightDestructionListener);
  }

  /**
   * Get the name of the 'entry coordination point'.
   * <ul>
   * <li>This is the first point-type system effector with a call-sign prefix of
   * the flight (ie. 'entry unit'), OR
   * <li>'null'.
   * </ul>
   * 
   * @return Returns the name of the 'entry coordination point', or 'null' if
   *         there is no such point.
   */
  public String getEntryCopName()
  {
    return this.entryUnit != null ? this.entryUnit.getEntryCopName() : null;
  }

  /**
   * Get the name of the 'exit coordination point'.
   * <ul>
   * <li>This is the second point-type system effector with a call-sign prefix
   * of the flight (ie. 'handover unit'), OR
   * <li>'null'.
   * </ul>
   * 
   * @return Returns the name of the 'exit coordination point', or 'null' if
   *         there is no such point.
   */
  public String getExitCopName()
  {
    // The exit point is the handover unit's entry point, hence its entry name here.
    return this.handoverUnit != null ?
    		this.handoverUnit.getEntryCopName() : null;
  }

  /**
   * Get the location and level of the 'entry coordination point'.
   * <ul>
   * <li>This is the first point-type system effector with a call-sign prefix of
   * the flight (ie. 'entry unit' - see above), OR
   * <li>'null' (if there is no entry unit).
   * </ul>
   * 
   * @return Returns the 'entry coordination point', or 'null' if there is no
   *         such point.
   */
  public Point4D getEntryPoint()
  {
    return this.entryUnit != null ?
    		this.entryUnit.getEntryPoint() : null;
  }

  /**
   * Get the location and level of the 'exit coordination point'.
   * <ul>
   * <li>This is the second point-type system effector with a call-sign prefix
   * of the flight (ie. 'handover unit'), OR
   * <li>The final waypoint of the flight's ground trajectory (if there is no
   * handover unit), OR
   * <li>'null' (if neither of the above).
   * </ul>
   * 
   * @return Returns the 'exit coordination point', or 'null' if there is no
   *         such point (i.e. no handover unit, and no ground trajectory).
   */
  public Point4D getExitPoint()
  {
    if (this.handoverUnit != null)
    {
      return(this.handoverUnit.getEntryPoint());
    }
    else
    {
      Position trajEndPosn = this.getTrajectoryEndPosition();
      // Assumes the final waypoint's position is a Point4D; any other Position type fails the
      // cast.
      return (trajEndPosn != null ? (Point4D) trajEndPosn : null);
    }
  }

  /**
   * Get the PEL (i.e. the level of entry to a sector).
   * <p>
   * The default value is:
   * <ul>
   * <li>'-675': If there is no entry coordination point.
   * </ul>
   * 
   * @return Returns the entry level.
   */
  public int getPel()
  {
    // -675 is the shared default level; getXfl and getLevelAgreement return the same value.
    return(this.entryUnit != null ? 
    		this.entryUnit.getEntryLevel() : -675);
  }

  /**
   * Get the XFL (i.e. the handover level to a sector).
   * <p>
   * If there is no handover unit, this is the level of the final waypoint of
   * the flight's ground trajectory, or -675 if there is no such trajectory.
   * 
   * @return Returns the exit level.
   */
  public int getXfl()
  {
    if (this.handoverUnit != null)
    {
      // If theres an 'exit point' (from the second effector with a call-sign
      // prefix), then the XFL is its level
      return(this.handoverUnit.getEntryLevel());
    }
    else
    {
      // Else, the XFL is set to the flight's trajectory end-point level 
      // - or, if that cant be determined, we'll choose the 'default' (above)
      Position trajEndPosn = this.getTrajectoryEndPosition();
      // The trajectory height is converted with FlightLevels.toFlightLevel, unlike the unit
      // levels, which are returned unchanged.
      return (trajEndPosn != null ? 
      		 FlightLevels.toFlightLevel(trajEndPosn.z) : -675);
    }
  }

  public boolean isCoordinating()
  {
    // getDialogues returns null only when both maps are empty.
    ArrayList allDialogues = this.getDialogues(true, true);
    if (allDialogues != null)
    {
	    for (int i = 0; i < allDialogues.size(); i++)
	    {
	      if (AgreementDialogues.isOpen(
	      		((AgreementDialogue) allDialogues.get(i)).getDialogue()))
	      {
	        return true;
	      }
	    }
    }
    else
    {
    	return false;
    }
    return false;
  }

  public boolean hasOpenPelDialogue()
  {
    AgreementDialogue pelDialogue = 
    		(AgreementDialogue) this.entryAgreementDialogues.get(
    				"FLIGHT_LEVEL");
    if (pelDialogue != null
    		&& AgreementDialogues.isOpen(pelDialogue.getDialogue()))
    {
      return true;
    }
    return false;
  }

  public UnitFlightLevelDialogue getPelDialogue()
  {
  	// The cast holds because updateAgreementDialogue wraps every FLIGHT_LEVEL dialogue in a
  	// UnitFlightLevelDialogue before storing it.
  	return (UnitFlightLevelDialogue) this.entryAgreementDialogues.get(
  			"FLIGHT_LEVEL");
  }

  public boolean hasOpenXflDialogue()
  {
    AgreementDialogue xflDialogue = 
    	(AgreementDialogue) this.exitAgreementDialogues.get(
    			"FLIGHT_LEVEL");
    if (xflDialogue != null
        && AgreementDialogues.isOpen((xflDialogue.getDialogue())))
    {
      return true;
    }
    return false;
  }
  
  public UnitFlightLevelDialogue getXflDialogue()
  {
  	return (UnitFlightLevelDialogue) this.exitAgreementDialogues.get(
  			"FLIGHT_LEVEL");
  }
  
  /** convenience method : resets the entry flight level dialogue if it is a response */
  public void resetEntryDialogue( String kind)
  {
    AgreementDialogue dialogue = (AgreementDialogue)
        this.entryAgreementDialogues.get("FLIGHT_LEVEL");
    // Only the FLIGHT_LEVEL entry is considered, whatever kind is passed. It is dropped only once
    // it is a response.
    if( dialogue != null && dialogue.isResponse())
    {
      entryAgreementDialogues.remove("FLIGHT_LEVEL");
    }
  }

  /** convenience method : resets the exit flight level dialogue if it is a response */
  public void resetExitDialogue( String kind)
  {
    AgreementDialogue dialogue = (AgreementDialogue)
        this.exitAgreementDialogues.get("FLIGHT_LEVEL");
    if( dialogue != null && dialogue.isResponse())
    {
      this.exitAgreementDialogues.remove("FLIGHT_LEVEL");
    }
  }

  public Agreement getEntryAgreement( String agreementKind)
  {
    return this.entryUnit!=null?this.entryUnit.getAgreement(agreementKind):null;
  }

  public Agreement getExitAgreement( String agreementKind)
  {
    return this.handoverUnit!=null?this.handoverUnit.getAgreement(agreementKind):null;
  }

  /** get the entry agreement dialogue of the given agreement kind */
  public UnitAgreementDialogue getEntryAgreementDialogue(String agreementKind)
  {
    return (UnitAgreementDialogue)this.entryAgreementDialogues.get(agreementKind);
  }
  /** get the exit agreement dialogue of the given agreement kind */
  public UnitAgreementDialogue getExitAgreementDialogue(String agreementKind)
  {
    return (UnitAgreementDialogue)this.exitAgreementDialogues.get(agreementKind);
  }

  /** get the entry agreement dialogues for all agreements */
  public List getEntryAgreementDialogues()
  {
    return this.getDialogues(true, false);
  }
  public List getExitAgreementDialogues()
  {
    return this.getDialogues(false, true);
  }

  public void registerForEntryAgreementUpdates(AgreementListener agreementListener)
  {
    AgreementMonitor monitor = this.getMonitor(
        agreementListener.getAgreementKind(), "ENTRY");
    // Kinds without a monitor for this boundary are ignored without notice.
    if (monitor != null)
    {
      monitor.register(agreementListener);
    }
  }

  public void registerForExitAgreementUpdates(AgreementListener agreementListener)
  {
    AgreementMonitor monitor = this.getMonitor(
        agreementListener.getAgreementKind(), "EXIT");
    if (monitor != null)
    {
      monitor.register(agreementListener);
    }
  }

  public void unregisterAgreementListener(AgreementListener agreementListener)
  {
    Iterator monitorIt = this.agreementMonitors.values().iterator();
    while(monitorIt.hasNext())
    {
      AgreementMonitor monitor = (AgreementMonitor)monitorIt.next();
      // Every monitor is visited, so the listener is removed whichever boundary it was registered
      // for.
      monitor.unregister( agreementListener);
    }
  }

  /**
   * Update the agreement coordination list with new unit information.
   * 
   * @param entryUnit The entry unit.
   * @param exitUnit The exit unit (unused).
   * @param handoverUnit The handover unit.
   */
  public void updateUnits(
      TransitedUnit entryUnit,
      TransitedUnit exitUnit,
      TransitedUnit handoverUnit)
  {
    // Store the current entry/exit coordination point internally
    String prevEntryCopName = this.entryUnit != null ?
        this.entryUnit.getEntryCopName() : null;
    // The previous values must be read before the fields are overwritten below, because the
    // comparisons after the assignment rely on them.
    String newEntryCopName = entryUnit != null ?
        entryUnit.getEntryCopName() : null;
    String prevExitCopName = this.handoverUnit != null ?
        this.handoverUnit.getEntryCopName() : null;
    String newExitCopName = handoverUnit != null ?
        handoverUnit.getEntryCopName() : null;

    // Store the current agreement level values internally
    int prevPel = getLevelAgreement(this.entryUnit);
    // Levels come from each unit's FLIGHT_LEVEL agreement, not from getEntryLevel. A missing unit
    // or agreement gives -675, so going from none to none queues nothing.
    int newPel = getLevelAgreement(entryUnit);
    int prevXfl = getLevelAgreement(this.handoverUnit);
    int newXfl = getLevelAgreement(handoverUnit);

    // Update the entry/exit units internally with their new values
    this.entryUnit =  entryUnit;
    this.handoverUnit =  handoverUnit;

    // Fire the entity change events (as necessary)
    if (prevPel != newPel)
    {
      // Events are only queued here; the caller fires them with fireEntityChangeEvents.
      this.pendingEntityChangeEvents.add(AgreementCoordination.PEL);
    }
    if (prevXfl != newXfl)
    {
      this.pendingEntityChangeEvents.add(AgreementCoordination.XFL);
    }
    // A change from null to a name, from a name to null, or from one name to another queues the
    // event; null to null does not.
    if ((prevExitCopName != null && !prevExitCopName.equals(newExitCopName))
        || (prevExitCopName == null && newExitCopName != null))
    {
      this.pendingEntityChangeEvents.add(AgreementCoordination.EXIT_COP);
    }
    if ((prevEntryCopName != null && !prevEntryCopName.equals(newEntryCopName))
    		|| (prevEntryCopName == null && newEntryCopName != null))
    {
      this.pendingEntityChangeEvents.add(AgreementCoordination.ENTRY_COP);
    }
  }

  /**
   * Update the agreement coordination list with new dialogue information.
   * 
   * @param agreementDialogue Either the entry, or exit dialogue to update the
   *          agreement coordination list with.
   */
  public void updateAgreementDialogue(UnitAgreementDialogue agreementDialogue)
  {
    // Ensure there is an associated agreement, depending on whether it was an
    // entry dialogue, or an exit dialogue
    boolean isEntryDialogue = agreementDialogue.dialogueContext.isEntryCoordination;
    // If both flags are set, the dialogue is handled as an entry dialogue. Entry dialogues need
    // entryUnit set and exit dialogues need handoverUnit set, since the unit is used before any
    // null check.
    boolean isExitDialogue = agreementDialogue.dialogueContext.isExitCoordination;
    Agreement associatedAgreement = isEntryDialogue ? 
        this.entryUnit.getAgreement(agreementDialogue.agreementValue.getAgreementKind())
        : (isExitDialogue ? 
            this.handoverUnit.getAgreement(agreementDialogue.agreementValue.getAgreementKind())
            : null);
    // Dialogues flagged as neither entry nor exit also stop here.
    if (associatedAgreement == null)
    {
      // No associated agreement, so we cant update the agreement coordination
      // list from the dialogue (cant get the original agreement value)
      return;
    }

    // Codes 7, 5 and 3 end the dialogue. The stored one of the same kind is removed and, for
    // FLIGHT_LEVEL, the matching _DIALOGUE attribute is queued. Monitors are not notified on this
    // path.
    if (agreementDialogue.getDialogue() == 7
        || agreementDialogue.getDialogue() == 5
        || agreementDialogue.getDialogue() == 3)
    {
      // Dialogue is no longer in progress, therefore clear the stored dialogue
      this.pendingEntityChangeEvents.add(this.cancelDialogue(agreementDialogue));
      this.pendingEntityChangeEvents.add(this.cancelDialogue(agreementDialogue));
    }
    else
    {
      // Setup variables for ease of reading
      boolean isAccepted = agreementDialogue.getDialogue() == 2;
      // Only codes 2 and 4 can change the agreement; any other code just stores the dialogue.
      boolean isRejected = agreementDialogue.getDialogue() == 4;
      boolean isLevelAgreement =
          agreementDialogue.agreementValue.getAgreementKind().equals("FLIGHT_LEVEL");

      // Make sure we have the right type of dialogue (must be a level agreement
      // based dialogue)
      if(isLevelAgreement)
      {
        // Wrapping lets getPelDialogue and getXflDialogue cast the stored FLIGHT_LEVEL entry to
        // UnitFlightLevelDialogue.
        agreementDialogue = new UnitFlightLevelDialogue(agreementDialogue);
      }

      // Store the dialogue internally, and update the agreement coordination
      // list if the dialogue was 'accepted' or 'rejected' with recovery value
      if (isEntryDialogue)
      {		
      	// Add to the entry list
        this.entryAgreementDialogues.put(agreementDialogue.agreementValue.getAgreementKind(),
                agreementDialogue);

        // If accepted, or rejected and has recovery value, set the agreement
        if (isAccepted || isRejected && agreementDialogue.getRapRecoverValue() != null)
        {
          // && binds tighter than ||, so code 2 always applies the dialogue's own value. Code 4
          // applies the recovery value only when one exists.
          associatedAgreement.setValue(
              isAccepted ? 
                  agreementDialogue.agreementValue :
                  agreementDialogue.getRapRecoverValue());
          
          if( isLevelAgreement)
          {
            this.pendingEntityChangeEvents.add(AgreementCoordination.PEL);
          }
        }
      }
      else
      {
      	// Add to the exit list
        this.exitAgreementDialogues.put(agreementDialogue.agreementValue.getAgreementKind(),
        		agreementDialogue);

        // If accepted, or rejected and has recovery value, set the agreement.
        // Also only update if there is a handover unit
        if ((isAccepted || isRejected && agreementDialogue.getRapRecoverValue() != null)
            && this.handoverUnit != null)
        {
          associatedAgreement.setValue(
              isAccepted ?
                  agreementDialogue.agreementValue :
                  agreementDialogue.getRapRecoverValue());
          if( isLevelAgreement)
          {
            this.pendingEntityChangeEvents.add(AgreementCoordination.XFL);
          }
        }
      }

      // Queued for every stored flight level dialogue, even when the agreement value did not
      // change.
      if( isLevelAgreement)
      {
        this.pendingEntityChangeEvents.add(
            isEntryDialogue?AgreementCoordination.PEL_DIALOGUE:
            				AgreementCoordination.XFL_DIALOGUE);
      }

      // For FLIGHT_LEVEL, the monitor receives the wrapped dialogue.
      AgreementMonitor monitor = this.getMonitor(
          agreementDialogue.agreementValue.getAgreementKind(),
          isEntryDialogue?"ENTRY":
          				  "EXIT");
      if (monitor != null)
      {
        monitor.notifyAgreementDialogue(agreementDialogue);
      }
    }
  }

  /**
   * Delivers everything queued by updateUnits and updateAgreementDialogue since the last call.
   */
  public void fireEntityChangeEvents()
  {
    this.pendingEntityChangeEvents.fireEvents();
  }

  private AgreementMonitor getMonitor(String agreementKind, String boundary)
  {
    String key = this.agreementMonitorKeyGenerator.getKey(agreementKind, boundary);
    AgreementMonitor monitor = (AgreementMonitor) this.agreementMonitors.get(key);
    return monitor;
  }

  private class AgreementMonitorKeyGenerator
  {
	  private StringBuffer buffer = new StringBuffer(16);
	  private final static char separator = '_';

	  /**
	   * Example: kind "FLIGHT_LEVEL" and boundary "EXIT" give "FLIGHT_LEVEL_EXIT". The buffer is
	   * reused, but toString returns a new String each time, so earlier keys are unaffected.
	   */
	  public String getKey(String agreementKind, String boundary)
	  {
      this.buffer.setLength(0);
      this.buffer.append(agreementKind);
      this.buffer.append(AgreementMonitorKeyGenerator.separator);
      this.buffer.append(boundary);
      return this.buffer.toString();
    }
  }

  private EventListener flightDestructionListener = 
  	new EventListener()
  {
    public void notify(EventObject e) throws RemoteException
    {
      agreementMonitors.clear();
    }
  };
  private Position getTrajectoryEndPosition()
  {
    SystemFlightPlan groundPlan = this.flight.getSystemFlightPlan(
        "GROUND");
    Trajectory traj = groundPlan != null ?
        groundPlan.getTrajectory() : null;
    // No ground plan, or a ground plan without a trajectory, gives null.
    return(traj!=null?traj.getFinalWaypoint().getPosition():null);
  }

  private int getLevelAgreement(TransitedUnit tUnit)
  {
    if (tUnit == null)
    {
      return -675;
    }
    LevelAgreement agr = (LevelAgreement)
        tUnit.getAgreement("FLIGHT_LEVEL");
    // The cast requires the unit's FLIGHT_LEVEL agreement to be a LevelAgreement.
    return(agr!=null?agr.getLevelValue().flightLevel:-675);
  }

  private String cancelDialogue(UnitAgreementDialogue agreementDialogue) 
  {
    String updateAttribute = null;
    HashMap dialogues = agreementDialogue.dialogueContext.isEntryCoordination ? 
    				this.entryAgreementDialogues : this.exitAgreementDialogues;

    AgreementDialogue dialogue = (AgreementDialogue) dialogues.get(
        agreementDialogue.agreementValue.getAgreementKind());
    if (dialogue != null)
    {
      // Removes by the incoming dialogue's kind. Returns null when nothing was stored or the kind
      // is not FLIGHT_LEVEL.
      dialogues.remove(agreementDialogue.agreementValue.getAgreementKind());
      if (agreementDialogue.agreementValue.getAgreementKind().equals(
          	"FLIGHT_LEVEL"))
      {
        updateAttribute = dialogues == this.entryAgreementDialogues ?
                    AgreementCoordination.PEL_DIALOGUE :
                    					  AgreementCoordination.XFL_DIALOGUE;
      }
    }
    return updateAttribute;
  }

  private ArrayList getDialogues(boolean entry, boolean exit)
  {
    // If only the requested side is empty, the result is an empty list rather than null.
    if (this.entryAgreementDialogues.size() == 0
        && this.exitAgreementDialogues.size() == 0)
    {
      return null;
    }
    ArrayList list = new ArrayList();
    if (entry)
    {
      list.addAll(this.entryAgreementDialogues.values());
    }
    if (exit)
    {
      list.addAll(this.exitAgreementDialogues.values());
    }
    return list;
  }
}
