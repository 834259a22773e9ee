/*
 * Builds one information-zone row for an airspace conflict: the flight's callsign button, a dash,
 * the region name and the region's flight-level band. Selecting the row highlights that one
 * flight, and selecting a single field does nothing.
 */
package mivitor.eatmp.ppd.informationzone;

import atc.mtcd.entity.AirspaceConflict;

import gsdk.aws.AwsButton;
import gsdk.region.Region;

import java.text.DecimalFormat;

public class AirspaceProblemRow extends ProblemRow {

    /**
     * Divisor applied to each region altitude before it is printed after "FL".
     */
    private static int FL_TO_FEET = 100;

    public AirspaceProblemRow(InformationZone zone, AirspaceConflict conflict) {
        super(zone, conflict);    
    }
        
    /**
     * Index 0 is served by getSymbol, and an index past 4 gives null, so the zone leaves that cell
     * empty.
     */
    public AwsButton getField(int index) {
                
        switch (index) {
        case 1:
            return createCallsignButton(((AirspaceConflict) conflict).getFlight());
        case 2:
            return createButton("-");   
        case 3:
            return createButton(((AirspaceConflict) conflict).getRegion().getName());
        case 4:
            return createButton(getFlightLevelLimits());  
        default:
            return null;
        }            
    }
    
    /**
     * @see Selectable#rowSelected(boolean)
     */
    public void rowSelected(boolean selected) {
        
        highlightFlight(((AirspaceConflict) conflict).getFlight(), selected);                        
    }

    /**
     * @see Selectable#fieldSelected(int, boolean)
     */
    public void fieldSelected(int index, boolean selected) {
        // Selecting individual fields has no effect for airspace problems.
    }
    
    /**
     * Divides each region altitude by 100 and pads the result to three digits, so a band from 4500
     * to 24500 reads "FL045 / FL245".
     */
    private String getFlightLevelLimits() {
        
        DecimalFormat formatter = new DecimalFormat("000");
        
        Region region = ((AirspaceConflict) conflict).getRegion();
        
        double lower = region.getLowerAltitude() / FL_TO_FEET;
        double upper = region.getUpperAltitude() / FL_TO_FEET;
        
        return new StringBuilder("FL").append(formatter.format(lower)).
          append(" / FL").append(formatter.format(upper)).toString();
    }
}
