package torretec.airspace.entity;

/**
 * The description (resolved reference) of a STAR fix (this is the STAR element 
 * including speed and flight level). 
 */

public class STARFixDescription extends ArrivalDepartureSegmentFixDescription {
    /**
     * Copied as given into STARFix, with no check against the phase names.
     */
    public String approachPhase;
}
