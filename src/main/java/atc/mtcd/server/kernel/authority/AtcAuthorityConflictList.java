/*
 * Filters conflict lists down to the conflicts that lie in the area of interest of at least one
 * unit held by an ATC authority. There is one overload for flight conflicts and one for airspace
 * conflicts, and both run the same nested loop over conflicts and units. Input order is kept, and
 * each conflict is added at most once.
 */
package atc.mtcd.server.kernel.authority;

import atc.coordination.common.authority.AtcAuthority;
import atc.mtcd.entity.AirspaceConflict;
import atc.mtcd.entity.AirspaceConflictList;
import atc.mtcd.entity.Conflict;
import atc.mtcd.entity.ConflictList;

import torretec.airspace.entity.Unit;

public class AtcAuthorityConflictList {
    //***********************************************
    //  Static Methods
    //***********************************************
    public static ConflictList pruneForInterest(AtcAuthority atcAuthority, ConflictList conflicts) {
        // The result list is only created on the first match, so the method returns null, not an
        // empty list, when the input is empty or nothing matches; callers must treat null as
        // "nothing of interest".
        ConflictList cList = null;
        Conflict c = null;
        Unit unit = null;

        for (int i = 0; i < conflicts.size(); i++) {
            c = conflicts.get(i);
            for (int j = 0; j < atcAuthority.getUnitCount(); j++) {
                unit = atcAuthority.getUnit(j);
                if (c.isInAreaOfInterest(unit.getName())) {
                    if (cList == null) {
                        cList = new ConflictList();
                    }
                    cList.add(c);
                    // Stops checking the remaining units, so a conflict that is of interest to
                    // several units is still added only once.
                    break;
                }
            }
        }// for (int i = 0; i < conflicts.size(); i++)

        return cList;
    }

    public static AirspaceConflictList pruneForInterest(AtcAuthority atcAuthority, AirspaceConflictList conflicts) {
        AirspaceConflictList cList = null;
        AirspaceConflict c = null;
        Unit unit = null;

        for (int i = 0; i < conflicts.size(); i++) {
            c = conflicts.get(i);
            for (int j = 0; j < atcAuthority.getUnitCount(); j++) {
                unit = atcAuthority.getUnit(j);
                if (c.isInAreaOfInterest(unit.getName())) {
                    if (cList == null) {
                        cList = new AirspaceConflictList();
                    }
                    cList.add(c);
                    break;
                }
            }
        }// for (int i = 0; i < conflicts.size(); i++)

        return cList;
    }
}
