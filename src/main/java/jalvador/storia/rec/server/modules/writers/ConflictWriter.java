package jalvador.storia.rec.server.modules.writers;

import atc.stca.entity.AreaProximityWarning;

import gsdk.geometry.Position;

/**
 * This interface provides methods required to write serialised xml for conflicts in 
 * The STORIA Simulator Replay files.
 */
public interface ConflictWriter extends XmlWriter
{

  /**
   * These codes double as indexes into eventTypeStrings, so they must stay 0, 1 and 2 in this
   * order.
   */
  public static final int CONFLICT_CREATION = 0;
  public static final int CONFLICT_UPDATE = 1;
  public static final int CONFLICT_DESTRUCTION = 2;

  /**
   * Indexed by the CONFLICT_* code. An eventType outside 0..2 makes the lookup throw
   * ArrayIndexOutOfBoundsException when the conflict is recorded.
   */
  public static final String[] eventTypeStrings = 
  {
    "CONFLICT_CREATION", "CONFLICT_UPDATE", "CONFLICT_DESTRUCTION"
  };

  /**
   * These share their values with CONFLICT_CREATION and CONFLICT_UPDATE, so the int alone does not
   * tell which family a code belongs to. They have no name table.
   */
  public static final int APW_CREATION = 0;
  public static final int APW_DESTRUCTION = 1;

  /**
   * This method is called when a stca conflict is created, or updated in the STCA Server
   * @param eventType is one of CONFLICT_CREATION, CONFLICT_UPDATE, CONFLICT_DESTRUCTION
   * @param conflictOriginValue is the conflict origin (e.g. STCA, APW)
   * @param id is the conflict id
   * @param distance is the minimum horizontal separation distance in metres
   * @param timeOfClosestApproach is the simulator time of closest approach
   * @param conflictProbability is the conflict probability 
   * @param p1_start_pos is the position of acReferenceId1 at the creation of the conflict
   * @param p2_start_pos is the position of acReferenceId2 at the creation of the conflict
   * @param p1_cpa_pos is the position of acReferenceId1 at the time of closest approach
   * @param p2_cpa_pos is the position of acReferenceId2 at the time of closest approach
   * 
   * @param acReferenceId1 is one of the aircraft reference ids
   * @param acReferenceId2 is the second aircraft reference id
   * @param pair_first write the first pair of position only when the conflict is created
   */
  public void recordConflict(int eventType, String conflictOriginValue,
      int id, double distance, double timeOfClosestApproach, double conflictProbability,
      Position p1_start_pos, Position p2_start_pos, Position p1_cpa_pos, Position p2_cpa_pos,
      String acReferenceId1, String acReferenceId2, boolean pair_first,
      String param1, String param2, String param3);

  /**
   * This method is called when an area proximity warning is created or destroyed
   * @param eventType is one of APW_CREATION, APW_DESTRUCTION
   * @param apw the area proximity warning
   * @param apw_position the position of the conflict 
   * @param acReferenceId is the aircraft reference id
   */
  public void recordApw(int eventType, AreaProximityWarning apw, Position apw_position, String acReferenceId);
}
