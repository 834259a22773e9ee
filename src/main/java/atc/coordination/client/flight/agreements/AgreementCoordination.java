package atc.coordination.client.flight.agreements;

import atc.coordination.client.dialogues.UnitAgreementDialogue;
import atc.coordination.client.dialogues.UnitFlightLevelDialogue;
import atc.coordination.common.agreements.Agreement;
import atc.fm.entity.Flight;

import gsdk.application.ApplicationContext;
import gsdk.geometry.Point4D;

import java.util.List;

/**
 * This is the interface for agreement coordination for a single flight (ie.
 * agreements that are specified by a sector as part of a unit).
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
 * <li>Flight level coordination dialogues.
 * </ul>
 * 
 */
public interface AgreementCoordination
{
	/*-------------------------*\
  |       Monitored Types     |
  \*-------------------------*/
	public static final String            PEL                    = "PEL";			
	/**
	 * These names, with PEL, are the attributes queued as entity change events. PEL and XFL follow
	 * level changes, and the _DIALOGUE names follow flight level dialogue changes.
	 */
	public static final String            PEL_DIALOGUE           = "PEL_DIALOGUE";		

	public static final String            XFL                    = "XFL";			
	public static final String            XFL_DIALOGUE           = "XFL_DIALOGUE";			

	/**
	 * Queued when a coordination point name changes, including a change to or from null.
	 */
	public static final String            ENTRY_COP              = "ENTRY_COP";
	public static final String            EXIT_COP               = "EXIT_COP";
	
  /*-------------------------*\
  |          API              |
  \*-------------------------*/
	void            initialise(ApplicationContext context, Flight flight);
	
  /**
   * Get the name of the 'entry coordination point' (ie. of the 'entry unit').
   * 
   * @return Returns the name of the EnCOP, or 'null' if there is none.
   */
  public String getEntryCopName();
  
  /**
   * Get the name of the 'exit coordination point' (ie. of the 'handover unit').
   * 
   * @return Returns the name of the ExCOP, or 'null' if there is none.
   */
  public String getExitCopName();

  /**
   * Get the 'entry coordination point' (ie. of the 'entry unit').
   * 
   * @return Returns the EnCOP, or 'null' if there is none.
   */
  public Point4D getEntryPoint();
  
  /**
   * Get the 'exit coordination point'.
   * <ul>
   * <li>The entry point of the 'handover unit', OR
   * <li>The final waypoint of the flight's ground trajectory (if there is no
   * handover unit), OR
   * <li>'null' (if neither of the above).
   * </ul>
   * 
   * @return Returns the ExCOP.
   */
  public Point4D getExitPoint();

  /**
   * Get the PEL (i.e. the accepted level of entry to a sector).
   * <p>
   * The default value is:
   * <ul>
   * <li>-675: If there is no entry coordination point.
   * </ul>
   * 
   * @return Returns the entry agreement level value.
   */
  public int getPel();
  
  /**
   * Get the XFL (i.e. the accepted handover level to a sector).
   * <p>
   * If there is no handover unit, this is the level of the final waypoint of
   * the flight's ground trajectory, or -675 if there is no such trajectory.
   * 
   * @return Returns the exit agreement level value.
   */
  public int getXfl();
	
	/**
	 * True when any stored entry or exit dialogue is open, and false when none is stored.
	 */
	public boolean isCoordinating();
	

  
  /**
   * The PEL and XFL dialogues are the "FLIGHT_LEVEL" entries of the entry and exit dialogue sets.
   * The getters return null when none is stored.
   */
  public boolean hasOpenPelDialogue();  
  public UnitFlightLevelDialogue getPelDialogue();
  public boolean hasOpenXflDialogue();  
  public UnitFlightLevelDialogue getXflDialogue();
  
  /**
   * Removes the stored flight level dialogue only once it is a response. A dialogue that is not a
   * response is kept.
   */
  public  void resetEntryDialogue(String agreementKind);
  public  void resetExitDialogue(String agreementKind);
  
  public Agreement getEntryAgreement(String agreementKind); 
  public Agreement getExitAgreement(String agreementKind); 
  
  public UnitAgreementDialogue getEntryAgreementDialogue(String agreementKind);
  public UnitAgreementDialogue getExitAgreementDialogue(String agreementKind);
  /**
   * Either list may be null when no dialogue is stored on either side. It is empty when only the
   * other side has one.
   */
  public List getEntryAgreementDialogues();
  public List getExitAgreementDialogues();

  /**
   * A listener is attached only if a monitor exists for its kind at that boundary; otherwise the
   * call has no effect.
   */
  void registerForEntryAgreementUpdates(AgreementListener listener);
  void registerForExitAgreementUpdates(AgreementListener listener);
  /**
   * Removes the listener from every monitor, entry and exit alike.
   */
  void unregisterAgreementListener(AgreementListener listener);
}
