package mivitor.graphics.flightleg.flightlegsets;

import atc.fm.entity.Flight;

import mivitor.graphics.flightleg.FlightLegId;
import mivitor.graphics.flightleg.appearance.FlightLegAppearance;

/** Class encapsulates common attributes associated with an entry in a particular FlightLegSet colection. 
 */
public class FlightLegRecord
{
   /**
    * flight and trajectoryTag are final, so flightLegId derived from them stays consistent for the
    * record's life.
    */
   public final Flight flight;
   public final String trajectoryTag;
   public final Flight subjectFlight;
   /**
    * Left mutable so a set can fill missing appearance attributes when the record is added.
    */
   public FlightLegAppearance fightLegAppearance;                  
   /**
    * The only mutable display limit; it can be changed through setTruncationTime after the record
    * is created.
    */
   private double truncationTime; 
   public final String flightLegId;
                  

    /** FlightLegRecord constructor.
     * @param flight The flight associated with this leg entry.
     * @param trajectoryTag A trajectory tag associated with this entry.
     * @param fightLegAppearance Default flight leg appearance.
     * @param truncationTime The ceilling time for which flight leg information is to displayed.
     * @param subjectFlight The subject flight associated with this leg entry.
     */
   public FlightLegRecord(Flight flight, String trajectoryTag, FlightLegAppearance fightLegAppearance, double truncationTime, Flight subjectFlight)
   {      
      this.flight          = flight;
      this.trajectoryTag   = trajectoryTag;                                      
      this.fightLegAppearance    = fightLegAppearance;                  
      this.truncationTime  = truncationTime;
      this.subjectFlight   = subjectFlight;
      this.flightLegId     = FlightLegId.getId(flight, trajectoryTag);        
   }   
   
         
    /** Gets the the ceilling time for which flight leg information is to displayed.
     * @return truncation time.
     */
   public double getTruncationTime() { return truncationTime; }

       
    /** Sets the ceilling time for which flight leg information is to displayed.
     * @param  truncationTime Truncation time.
     */
   public void setTruncationTime(double truncationTime) { this.truncationTime = truncationTime; }
   
}
