package torretec.airspace.entity;

import java.util.Vector;

/**
* A convenience class for a vector of Airport.
* <BR><HR>
* @see Airport
*/

public class AirportList
{
   //A vector of Airport
   Vector Airports = new Vector();

   //================================================================================
   //================================== Public Methods ==============================
   //================================================================================

   //--------- GetAirportCount ---------
   public int GetAirportCount()
   {
      return Airports.size();
   }

   //--------- AddAirport ---------
   public void AddAirport(Airport airport)
   {
      Airports.addElement(airport);
   }

   //--------- GetAirport ---------
   public Airport GetAirport(int index)
   {
      // Vector.elementAt throws ArrayIndexOutOfBoundsException for an index outside 0 to
      // GetAirportCount()-1. The cast requires the element to be an Airport.
      return (Airport)Airports.elementAt(index);
   }
}
