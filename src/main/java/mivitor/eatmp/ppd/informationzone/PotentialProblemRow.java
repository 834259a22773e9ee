/*
 * Builds one zone row for a pairwise conflict: both flights' callsign buttons separated by a dash,
 * then the closest approach in NM. Row selection highlights both flights, and selecting one
 * callsign field narrows the highlight to that flight until the field is deselected.
 */
package mivitor.eatmp.ppd.informationzone;

import atc.mtcd.entity.Conflict;

import gsdk.aws.AwsButton;

import java.text.DecimalFormat;

public class PotentialProblemRow extends ProblemRow {

    public PotentialProblemRow(InformationZone zone, Conflict conflict) {
        super(zone, conflict);    
    }
        
    public AwsButton getField(int index) {
                
        switch (index) {
        case 1:
            return createCallsignButton(((Conflict) conflict).getFlight1());
        case 2:
            return createButton("-");   
        case 3:
            return createCallsignButton(((Conflict) conflict).getFlight2());
        case 4:
            return createButton(new StringBuilder(formatDistance(conflict.getClosestApproach())).append(" NM").toString());
        default:
            return null;
        }            
    }
    
    /**
     * @see Selectable#rowSelected(boolean)
     */
    public void rowSelected(boolean selected) {
        
        highlightFlight(((Conflict) conflict).getFlight1(), selected);
        highlightFlight(((Conflict) conflict).getFlight2(), selected);                
    }

    /**
     * @see Selectable#fieldSelected(int, boolean)
     */
    public void fieldSelected(int index, boolean selected) {
        
        // Field 1 or 3 highlights just that flight. Any other index, including 0 for the symbol
        // and 2 for the separator, highlights both.
        if (selected) {
            switch (index) {
            case 1:
                highlightFlight(((Conflict) conflict).getFlight1(), true);
                highlightFlight(((Conflict) conflict).getFlight2(), false);
                break;
            case 3:
                highlightFlight(((Conflict) conflict).getFlight1(), false);
                highlightFlight(((Conflict) conflict).getFlight2(), true);
                break;
            default:
                highlightFlight(((Conflict) conflict).getFlight1(), true);
                highlightFlight(((Conflict) conflict).getFlight2(), true);
                break;
            }
        } else {
            // Deselecting restores both highlights, which matches the state while the row stays
            // selected.
            highlightFlight(((Conflict) conflict).getFlight1(), true);
            highlightFlight(((Conflict) conflict).getFlight2(), true);
        }
    }
    
    /**
     * Uses DecimalFormat's default half-even rounding: 7.26 gives "7.3" with tenths enabled and
     * "7" without.
     */
    private String formatDistance(double distance) {
        
        DecimalFormat decimalFormat = null;
            
        if (zone.getDefaults().getDisplayDistanceTenths()) {
            decimalFormat = new DecimalFormat("#0.0");
        } else {
            decimalFormat = new DecimalFormat("#0");
        }
        
        return decimalFormat.format(distance);
    }
}
