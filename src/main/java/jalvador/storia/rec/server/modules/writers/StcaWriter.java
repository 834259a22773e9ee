package jalvador.storia.rec.server.modules.writers;

import atc.stca.entity.AreaProximityWarning;
import atc.stca.entity.ShortTermConflict;

import gsdk.geometry.Position;

/**
 * This interface provides methods to write recorded elements of STORIA simulation
 */
public interface StcaWriter extends ConflictWriter
{
  /**
   * This method is called when a stca conflict is created, or updated in the STCA Server
   * @param eventType is one of CONFLICT_CREATION, CONFLICT_UPDATE, CONFLICT_DESTRUCTION
   * @param conflict the stca conflict
   */
  public void recordStcaConflict(int eventType, ShortTermConflict conflict);

  /**
   * This method is called when a stca apw is created or destroyed in the STCA Server
   * @param eventType the apw event type
   * @param apw the stca apw object
   * @param p_id_cpa the position of ac_reference_id at the time of closest approach
   * @param ac_reference_id is the aircraft reference id
   */
  void recordAPW (int eventType, AreaProximityWarning apw, Position p_id_cpa, String ac_reference_id);
}
