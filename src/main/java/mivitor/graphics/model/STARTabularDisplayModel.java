/*
 * Supplies the cells of a six-column table describing the fixes of an arrival segment, one fix per
 * row, taking the rows from the inherited _data list and the projector from the inherited
 * _segment's controller. Until a segment is set, every cell reads as an empty string.
 */
package mivitor.graphics.model;

import torretec.airspace.entity.STARFix;
import torretec.utilities.Speed;

import gsdk.events.EventScheduler;
import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Projector;

public class STARTabularDisplayModel extends ArrivalDepartureSegmentTabularDisplayModel {
    private static final String FIX_NAME    = "Fix";
    private static final String LAT         = "Latitude";
    private static final String LONG        = "Longitude";
    private static final String FL          = "FL";
    private static final String SPEED       = "Speed";
    private static final String PHASE       = "Phase";

    public STARTabularDisplayModel(EventScheduler eventManager) {
        super(eventManager);
    }

    public String[] getColumnNames() {
        return new String[] {FIX_NAME, LAT, LONG, FL, SPEED, PHASE};
    }

    public Object getValueAt(int rowIndex, int columnIndex) throws IllegalArgumentException {
        if (_segment != null) {
            // Each call projects the fix's stored position back to latitude and longitude, so both
            // coordinate columns follow the current projector.
            STARFix     fix = (STARFix) _data.get(rowIndex);
            Projector   proj = _segment.getController().getProjector();
            LatLongPosition pos = proj.toLatLong(fix.getFix().getPosition());
            switch (columnIndex) {
                case 0 : return fix.getFix().getName();
                case 1 : return pos.getLatitudeStr();
                case 2 : return pos.getLongitudeStr();
                // -675 marks a fix without a flight level
                case 3:  if (fix.getFlightLevel() != -675)
                            return Integer.toString(fix.getFlightLevel());
                         return "";
                case 4: Speed   speed = fix.getSpeed();
                        // A missing speed shows as an empty cell rather than null.
                        if (speed == null)
                            return "";
                        return new StringBuffer(speed.toString()).toString();
                case 5: return fix.getApproachPhase();
                // Any column other than 0 to 5 is rejected.
                default: throw new IllegalArgumentException();
            }
        }
        return "";
    }
}
