/*
 * Shows a segment's fixes as rows of name, latitude, longitude, flight level and speed. Each
 * element of _data is read as an ArrivalDepartureSegmentFix, and its position is projected to
 * latitude and longitude through the projector of _segment's controller.
 */
package mivitor.graphics.model;

import torretec.airspace.entity.ArrivalDepartureSegmentFix;
import torretec.utilities.Speed;

import gsdk.events.EventScheduler;
import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Projector;

public class SIDTabularDisplayModel extends ArrivalDepartureSegmentTabularDisplayModel
{
    private static final String FIX_NAME = "Fix";

    private static final String LAT = "Latitude";

    private static final String LONG = "Longitude";

    private static final String FL = "FL";

    private static final String SPEED = "Speed";

    public SIDTabularDisplayModel(EventScheduler eventManager)
    {
        super(eventManager);
    }

    

    /**
     * @return column names
     */
    public String[] getColumnNames()
    {
        // This order must match the case numbers in getValueAt below.
        return new String[] { FIX_NAME, LAT, LONG, FL, SPEED };
    }

    /**
     * @param rowIndex
     * @param columnIndex
     * @return value at given row/column indices
     * @throws IllegalArgumentException
     */
    public Object getValueAt(int rowIndex, int columnIndex) throws IllegalArgumentException
    {
        // With no segment set, every cell is an empty string, whatever the indices.
        if (_segment != null)
        {

            ArrivalDepartureSegmentFix fix = (ArrivalDepartureSegmentFix) _data.get(rowIndex);

            // The projection is done before the switch, so it runs even for the name column.
            Projector proj = _segment.getController().getProjector();
            LatLongPosition pos = proj.toLatLong(fix.getFix().getPosition());
            switch (columnIndex)
            {
            case 0:
                return fix.getFix().getName();
            case 1:
                return pos.getLatitudeStr();
            case 2:
                return pos.getLongitudeStr();
            case 3:
                // -675 marks a flight level that is not set
                if (fix.getFlightLevel() != -675)
                    return Integer.toString(fix.getFlightLevel());
                else
                    return "";
            case 4:
            {
                // A null speed gives an empty cell, and any other speed is shown through its
                // toString.
                Speed speed = fix.getSpeed();
                if (speed == null)
                    return "";
                else
                    return speed.toString();
            }
            default:
                throw new IllegalArgumentException();
            }
        }
        return "";
        
    }
}
