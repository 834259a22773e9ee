package mivitor.graphics.flightleg.configurer;

/**
 * Mapping between a HMI associated action and the flight leg kind and name. Value object.
 * 
 */
public class FlightLegMapping
{
    /** The flight leg kind. */
    public int flightLegKind;

    /** The flight leg name. */
    public String flightLegSetName;

    /** Is it a planview display ? */
    public boolean isPvd;
    
    /** Is it a vertical window ? */
    public boolean isVaw;
    
    /** Is it an extended list window ? */
    public boolean isElw;
    

    /**
     * Creates a mapping.
     * 
     * @param flightLegKind the flight leg kind
     * @param flightLegSetName the flight leg set name
     * @param isPvd shown on the planview display
     * @param isVaw shown on the vertical window
     * @param isElw shown on the extended list window
     */
    public FlightLegMapping(int flightLegKind, String flightLegSetName, boolean isPvd, boolean isVaw, boolean isElw)
    {
        // Fields are public and are changed in place by setFlightLegKind, so holders of a mapping
        // see later changes.
        this.flightLegKind = flightLegKind;
        this.flightLegSetName = flightLegSetName;
        
        // One flag per display the flight leg is shown on.
        this.isPvd = isPvd;
        this.isVaw = isVaw;
        this.isElw = isElw;
    }
}
