package atc.coordination.client.flight.handover;

import atc.coordination.common.dialogues.HandoverDialogue;
import atc.coordination.common.unit.TransitedUnit;
import atc.fm.entity.Flight;

import gsdk.application.ApplicationContext;
import gsdk.geometry.Point4D;

/**
 * Handover view of one flight for the local authority, built by FlightHandoverFactory.create. The
 * entry unit is the first and the exit unit the last of the own transited units; both are null
 * while that sequence is empty. The string constants name the change events published for the
 * flight. The state predicates read the handover state either of the flight, of the entry or exit
 * unit, or of the handover unit. Read the implementation for which one each predicate uses.
 */
public interface FlightHandover {

	/**
	 * <code>SYSCO</code> value for event change listener
	 */
	public final String SYSCO = "SYSCO";

	/**
	 * <code>HANDOVER_STATE</code> value for event change listener
	 */
	public final String HANDOVER_STATE = "HANDOVER_STATE";
	
	/**
	 * <code>HANDOVER_REMINDER</code> value for event change listener
	 */
	public final String HANDOVER_REMINDER = "HANDOVER_REMINDER";

	/**
	 * <code>HANDOVER_REQUEST</code> value for event change listener
	 */
	public final String HANDOVER_REQUEST = "HANDOVER_REQUEST";

	/**
	 * <code>ACTIVATION_REQUEST</code> value for event change listener
	 */
	public final String ACTIVATION_REQUEST = "ACTIVATION_REQUEST";

	/**
	 * <code>ASSUMED_UNIT</code> value for event change listener
	 */
	public final String ASSUMED_UNIT = "ASSUMED_UNIT";
	
	/**
	 * <code>HANDOVER_UNIT</code> value for event change listener
	 */
	public final String HANDOVER_UNIT = "HANDOVER_UNIT";

	/**
	 * <code>BOUNDARY_CROSS</code> value for event change listener
	 */
	public final String BOUNDARY_CROSS = "BOUNDARY_CROSS";

	/**
	 * <code>ABROGATED</code> value for event change listener
	 */
	public final String ABROGATED = "ABROGATED";

	/**
	 * <code>TRANSITED_UNITS</code> value for event change listener
	 */
	public final String TRANSITED_UNITS = "TRANSITED_UNITS";

	/**
	 * Initialise this FlightHandover
	 * 
	 * called by <code>FlightHandoverFactory.create</code>
	 * 
	 * @param context Application context
	 * @param flight FM Flight
	 */
	public void initialise(ApplicationContext context, Flight flight);

    /**
     * Returns the last unit of the transferring sequence.
     * 
     * @return the last transferring unit, or <code>null</code> if there is none
     */
	public TransitedUnit getPreviousUnit();

    /**
     * Gets the transited unit in the controlled SAS.
     * <p>
     * If no <code>transitedUnits</code> has been set: <code>null</code>
     * 
     * @return the transited unit in the controlled SAS 
     */
	public TransitedUnit getEntryUnit();

    /**
     * Gets the last transited unit of the local unit sequence.
     * 
     * @return the exit unit
     */
	public TransitedUnit getExitUnit();

    /**
     * Gets the enter handover unit or the take over unit
     * 
     * @return the entered handover unit
     */
	public TransitedUnit getHandoverUnit();

    /**
     * The current authority entry point is the entry point of the
     * current entry unit.
     * 
     * @return the authority entry point
     *
     */
    public Point4D getAuthorityEntryPoint();
    
    /**
     * The current authority exit point is either the current exit point of
     * the currently assigned authority or the exit of the flight plan.
     * 
     * @return the authority exit point
     * 
     */
    public Point4D getAuthorityExitPoint();    

	/**
	 * Is not concerned upon local authority
	 * 
	 * @return is not concerned upon local authority
	 */
	public boolean isNotConcerned();

	/**
	 * Is not concerned from air traffic control
	 * 
	 * @return is not concerned from air traffic control
	 */
	public boolean isNotAtcConcerned();

	/**
	 * Is still concerned while leaving the SAS of local authority.
	 * 
	 * @return is still concerned while leaving the SAS of local authority
	 */
    public boolean isConcernedWhileLeaving();

	/**
	 * Is notified in the SAS of local authority
	 * 
	 * @return is notified in the SAS of local authority
	 */
	public boolean isNotified();

	/**
	 * It is advanced in the SAS of local authority
	 * 
	 * @return it is advanced in the SAS of local authority
	 */
	public boolean isAdvanced();

	/**
	 * It is an active flight in the SAS of local authority and the controller is either
	 * <code>assumed</code> or <code>advanced</code>.
	 * 
	 * @return it is transferred in the SAS of local authority
	 */
	public boolean isTransferredIn();

    /**
     * The controller has handed over that flight already
     * 
     * @return the controller has handed over that flight already
     */
	public boolean isTransferredOut();

	/**
	 * The local controller is assumed
	 * 
	 * @return the local controller is assumed
	 */
	public boolean isAssumed();

    /**
     * The flight in the specified unit is formed by a handover partner and the local unit
     * is the target unit of the transfer request
     * 
     * @return the flight in the specified unit is formed by a handover partner
     */
	public boolean isInbound();

    /**
     * The flight is assumed and the handover unit is <code>advanced</code>.
     * 
     * @return that next unit can be transferred
     */
	public boolean isTransferrable();

    /**
     * The handover unit is either notified or not concerned.
     * 
     * @return that the handover act can be sent
     */
	public boolean isHandoverActSendable();

    /**
     * The handover unit is <code>advanced</code>.
     * 
     * @return that the handover act has been sent
     */
	public boolean isHandoverActSent();

    /**
     * Predicate to show a reminder if there is a transfer execution.
     *
     * @return that a reminder should be displayed
     */
    public boolean hasHandoverReminder();

	/**
	 * Gets the transited unit of the controller which has taken the over responsibility
	 * 
	 * @return the transited unit of the controller which has taken the over responsibility
	 */
	public TransitedUnit getAssumedUnit();

	/**
	 * Gets the unit which takes over next: the handover unit if assumed, otherwise the
	 * unit after the assumed unit in the transferring sequence, or the entry unit if the
	 * assumed unit is the last one of that sequence.
	 * 
	 * @return the next unit to take over
	 */
	public TransitedUnit getNextAssumingUnit();

	/**
	 * Gets the current handover state of the current entry unit
	 * 
	 * @return the current handover state of the current entry unit
	 */
	public int getState();

	/**
	 * State of Simultaneous Coordination
	 * 
	 * @return the current SYSCO state
	 */
	public int getSyscoStatus();

    /**
     * Gets the last handover dialogue
     * 
     * @return the last handover dialogue
     */
	public HandoverDialogue getHandoverDialogue();

}
