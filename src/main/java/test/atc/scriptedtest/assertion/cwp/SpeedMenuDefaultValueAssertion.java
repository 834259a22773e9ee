/*
 * Checks the default a speed menu would offer for a flight. That default is the flight's current
 * speed, in CAS, TAS or Mach hundredths, rounded down to a multiple of that type's CWP increment.
 * The current speed is built from the track's TAS, and CAS or Mach is derived from it at the
 * altitude given by the track's AFL.
 */
package test.atc.scriptedtest.assertion.cwp;

import atc.cwp.server.CwpDefaults;
import atc.fm.entity.Flight;
import atc.ias.entity.AircraftKinematics;

import torretec.utilities.FlightLevels;
import torretec.utilities.Speed;

public class SpeedMenuDefaultValueAssertion extends CWPAssertion
{
   	private String callsign;
   	private int expectedDefaultSpeed;
   	private int speedType;
   	private static final int CASSPEEDINCREMENT = CwpDefaults.getCasIncrement(null);
   	private static final int TASSPEEDINCREMENT = CwpDefaults.getTasIncrement(null);
   	/**
   	 * The Mach increment is scaled by 100 so Mach is handled as an integer in hundredths; an
   	 * increment of 0.01 becomes 1.
   	 */
   	private static final int MACHSPEEDINCREMENT = (int)(CwpDefaults.getMachIncrement(null)*100);
   	
   	// speed constants
   	private static final int SPEED_CAS = 0;
   	/**
   	 * Passed to the Speed constructor to mark the TAS value it is built from.
   	 */
   	private static final int SPEED_TAS = 2;

   	/**
   	 * i_speedType should be SPEED_CAS (0) or SPEED_TAS (2); any other value is treated as Mach.
   	 */
   	public SpeedMenuDefaultValueAssertion(String callsign, int expectedDefaultSpeed, int i_speedType)
   	{
   		this.callsign = callsign;
   		this.expectedDefaultSpeed = expectedDefaultSpeed;
   		this.speedType= i_speedType;
   	}

   	@Override
   	public void validate()
   	{
   		Flight flight = getFlight(callsign);
           
   		if (flight != null)
   		{
   			AircraftKinematics aircraftKinematics = flight.getTrack().getAircraftKinematics();
   			Speed currentSpeed = new Speed(aircraftKinematics.getTAS(), SPEED_TAS);   			
   			// The altitude is needed because CAS and Mach are derived from TAS at a given
   			// altitude.
   			int currentAltitude = (int) FlightLevels.toAltitude((aircraftKinematics.getAFL()));
   			int roundedSpeed;
   			
   			// work out the default which is the last round down multiple of the increment speed type for the test flight
   			if (speedType == SPEED_CAS)
   			{
   	   			int oldSpeed = (int)currentSpeed.getCAS(currentAltitude);
   	   			// Integer division truncates, so 287 with an increment of 10 gives 28*10 = 280.
   	   			roundedSpeed =  (oldSpeed/CASSPEEDINCREMENT)*CASSPEEDINCREMENT; 
   			}
   			else if (speedType == SPEED_TAS)
   			{
   	   			int oldSpeed = aircraftKinematics.getTAS();
   	   			roundedSpeed =  (oldSpeed/TASSPEEDINCREMENT)*TASSPEEDINCREMENT; 
   			}
   			else // any other speed type is treated as mach
   			{
   	   			// The cast truncates, so Mach 0.785 becomes 78 before rounding to the increment.
   	   			int oldSpeed = (int)(currentSpeed.getMach(currentAltitude)*100);
   	   			roundedSpeed =  (oldSpeed/MACHSPEEDINCREMENT)*MACHSPEEDINCREMENT; 
   			}
   			assertEqual(expectedDefaultSpeed, roundedSpeed, "Flight " + callsign  + "Flight " + callsign + " ground speed");
   		}else
   		{
   			markFailed("Flight " + callsign + " not found");
   		}
   	}
}
