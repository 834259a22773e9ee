/*
 * Turns STCA short-term conflicts and area proximity warnings into conflict records through the
 * inherited ConflictWriterImpl methods. It also supplies that class with two observation counters
 * of its own. A conflict missing either track is dropped. Otherwise both current positions are
 * extrapolated to the time of closest approach and passed on with the callsigns. stopRecording
 * reports how many pair counter values were handed out.
 */
package jalvador.storia.rec.server.modules.writers.standard;

import atc.stca.entity.AreaProximityWarning;
import atc.stca.entity.ShortTermConflict;

import jalvador.storia.rec.server.modules.writers.StcaWriter;

import gsdk.geometry.Position;
import gsdk.utilities.Reporter;

public class StcaWriterImpl extends ConflictWriterImpl implements StcaWriter {

    /**
     * Both counters start at 1 and are post-incremented by their getters, so after n calls a
     * counter holds n + 1.
     */
    private int cnfPairsCounter = 1;
    private int cnfPairGeoCounter = 1;

    public void recordStcaConflict(int eventType, ShortTermConflict cnf) {

        // Positions and callsigns are read from both tracks, so a conflict lacking either one is
        // skipped without any record.
        if (cnf.getTrack1() == null || cnf.getTrack2() == null) return;
        
        Position currentPosition1 = cnf.getTrack1().getPosition();
        Position currentPosition2 = cnf.getTrack2().getPosition();
        // The extrapolation span is the STCA time minus the conflict's own time. For example, 130
        // and 100 extrapolate each position by 30, in whatever unit Position.extrapolate takes.
        Position positionAtCpa1 = currentPosition1.extrapolate(cnf.getSTCATime() - cnf.getTime());
        Position positionAtCpa2 = currentPosition2.extrapolate(cnf.getSTCATime() - cnf.getTime());

        recordConflict(eventType,
                       "STCA",
                       cnf.getStcaId(),
                       cnf.getClosestApproach(),
                       cnf.getSTCATime(),
                       1,
                       currentPosition1,
                       currentPosition2,
                       positionAtCpa1,
                       positionAtCpa2,
                       cnf.getTrack1().getCallsign(),
                       cnf.getTrack2().getCallsign(),
                       true,
                       null,
                       null,
                       null);
    }

    public void recordAPW(int eventType,
                          AreaProximityWarning w,
                          Position currentPosition,
                          String callsign) {
        // Delegates unchanged to the superclass method, whose name differs from this one only in
        // the case of "Apw".
        super.recordApw(eventType, w, currentPosition, callsign);
    }

    protected int getNextCnfPairObsCounter() {
        return cnfPairsCounter++;
    }

    protected int getNextCnfPairGeometryObsCounter() {
        return cnfPairGeoCounter++;
    }

    public void stopRecording() {
        // Subtracting 1 undoes the counter's starting value, giving the number of times
        // getNextCnfPairObsCounter was called.
        Reporter.Message("StcaWriterImpl - " + (cnfPairsCounter - 1) + " STCA events recorded");
    }
}
