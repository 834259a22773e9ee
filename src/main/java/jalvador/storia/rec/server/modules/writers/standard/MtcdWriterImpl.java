/*
 * Records MTCD conflicts through the inherited conflict-writing method, after dropping zero-risk
 * conflicts and repeats of the same conflict within 2.5 seconds. Risk levels are mapped to numbers
 * and the closest approach is converted to metres. Two fields starting at 1 supply the observation
 * counters that the superclass asks for. Repeats are detected with a map from the conflict's hash
 * code to the time it was last recorded.
 */
package jalvador.storia.rec.server.modules.writers.standard;

import atc.mtcd.entity.Conflict;

import jalvador.storia.rec.server.modules.writers.MtcdWriter;

import gsdk.geometry.Position;
import gsdk.utilities.Reporter;

import java.util.HashMap;

public class MtcdWriterImpl extends ConflictWriterImpl implements MtcdWriter {

  /**
   * Both counters start at 1 and are post-incremented, so after n events cnfPairsCounter is n+1,
   * which is why stopRecording subtracts one.
   */
  private int  cnfPairsCounter     = 1,
               cnfPairGeoCounter   = 1;

  /**
   * These four objects are reused on every call and refilled by set from the current conflict
   * before recordConflict receives them.
   */
  private Position startPosition1   = new Position(),
                   startPosition2   = new Position(),
                   cpaPosition1     = new Position(),
                   cpaPosition2     = new Position();


  private final class ConflictRecord {
    double timeStamp;
    public ConflictRecord(double timeStamp) {
      this.timeStamp     = timeStamp;
    }
  }

  private HashMap confMap = new HashMap();
  private ConflictRecord confRec = null;
  // repeated events of the same conflict within this many seconds are not recorded
  private final static double DUPLICATE_THRESHOLD = 2.5;

  /**
   * Records an MTCD conflict unless its risk is zero or it repeats
   * a recently recorded event of the same conflict.
   */
  @Override
  public void recordMtcdConflict(String       sourceCwpName,
                                 int          eventType,
                                 Conflict     c,
                                 String       conflictLevel) {

    // Zero-risk conflicts return before the repeat check, so they never enter the map. The
    // recorded id is the conflict id, or the hash code when that id is 0.
    if(c.getRisk() == 0 || suppressRecording(c, eventType)) return;

    startPosition1.set(c.getStartPositionFlight1());
    startPosition2.set(c.getStartPositionFlight2());
    cpaPosition1.set(c.getClosestPositionFlight1());
    cpaPosition2.set(c.getClosestPositionFlight2());

   // closest approach converted from nautical miles to metres
   recordConflict(eventType,
                  sourceCwpName,
                  c.getConflictId() != 0 ? c.getConflictId() : c.hashCode(),
                  c.getClosestApproach() * 1852.0,
                  c.getTimeOfClosestApproach(),
                  getRiskValue(c),
                  startPosition1,
                  startPosition2,
                  cpaPosition1,
                  cpaPosition2,
                  c.getFlight1().getCallsign(),
                  c.getFlight2().getCallsign(),
                  false,
                  conflictLevel,
                  null,
                  null);
  }


  /**
   * Translates a MTCD-type risk into a value that can be written to the REC file
   */
  private double getRiskValue(Conflict c) {

    // Risk 3 maps to 1.0, risk 2 to 0.3, risk 1 to 0.1, and any other value to 0.
    return (c.getRisk() == 3 ? 1.0 : (c.getRisk() == 2 ? 0.3 : (c.getRisk() == 1 ? 0.1 : 0)));

  }

  @Override
  protected int getNextCnfPairObsCounter() {

    return cnfPairsCounter++;

  }

  @Override
  protected int getNextCnfPairGeometryObsCounter() {

    return cnfPairGeoCounter++;

  }

  @Override
  public void stopRecording() {
    Reporter.Message("MtcdWriterImpl - " + (cnfPairsCounter - 1) + " MTCD events recorded");
  }

  private boolean suppressRecording(Conflict c, int eventType) {

    String hashString = Integer.toString(c.hashCode());
    double tNow = c.getTime();
    boolean isPairUpdated = false;

    // Event type 2 removes the entry and is always recorded. For other types, the first event
    // stores its time, and later ones are recorded only when more than 2.5 s past the stored time.
    // For example, with 100.0 stored, an event at 101.5 is suppressed and not stored, while one at
    // 103.0 is recorded and becomes the new stored time.
    if (eventType != 2) {
      confRec        = (ConflictRecord) confMap.get(hashString);
      isPairUpdated  = false;

      if(confRec == null) {
        confMap.put(hashString,new ConflictRecord(tNow));
        isPairUpdated = false;
      } else {
        if (tNow > confRec.timeStamp + DUPLICATE_THRESHOLD) {
          confRec.timeStamp = tNow;
          isPairUpdated = false;
        } else {
          isPairUpdated = true;
        }
      }
    } else {
      // trigger a reset at the next event
      confMap.remove(hashString);
    }
    return isPairUpdated;
  }


}
