package selleVia.util;

import selleVia.util.io.ParseConfigFile;
import selleVia.util.io.ReportGW;

import java.util.Hashtable;

/**
 * This class is responsible for computing rates of turn on flight data.
 * The functionnality is rather trivial (the difference between two headings
 * separated by a given time interval), but this class keeps the last heading
 * of each flight so that the rate can be computed on each new heading.
 * Note that the radar scan period is read in from the config file, and it is
 * assumed that the scans per minute do not change during the exercise.
 */
public class RateOfTurnService {

	private Hashtable _headingTable = null;
	private final float scansPerMinute;
	
	/**
	 * Constructor
	 */
	public RateOfTurnService() {
		_headingTable = new Hashtable();
		ParseConfigFile configFile = ParseConfigFile.giveInstance();
		
		float scanPeriod;
		// Read radar scan period
		try {
			scanPeriod = Float.parseFloat(configFile
					.readParam("RADAR_SCAN_PERIOD"));
		} catch (NumberFormatException e) {
			ReportGW.error(this, "Unable to read RADAR_SCAN_PERIOD"
					+ " from config file, defaulting value. ", e);
			scanPeriod = (float)5.0;
		}
		// Headings are compared scan to scan, so the difference is scaled to degrees per minute.
		// With the 5 s default this is 12, so a 3 degree change gives 36.
		scansPerMinute = 60f/scanPeriod;
	}

	/**
	 * This method stores a flight's most recent heading and calculates
	 * and returns its rate of turn by comparing the current heading 
	 * with its old heading.
	 * @param flightID the flight's id
	 * @param currentHeading The new heading of the flight.
	 * @return the rate of turn of the flight in degrees per minute, 0 if
	 * no previous heading is known
	 */
	public float computeRateOfTurn(int flightID, float currentHeading){
		
		Integer ObjflightId = new Integer(flightID);
		Float oldHeadingObj = (Float)_headingTable.get(ObjflightId);
	
		Float ObjCurrentHeading = new Float(currentHeading);
		//NB that it will update the hashtable automatically
		_headingTable.put(ObjflightId, ObjCurrentHeading);
		// The first heading for a flight only seeds the table and gives 0. Each call is taken to
		// be one scan after the previous one.
		if (oldHeadingObj == null){
			return 0f;
		} else {
			float headingDiff = (currentHeading - oldHeadingObj.floatValue()) % 360f;
			if (headingDiff > 180f) {
				headingDiff -= 360f;
			} else if (headingDiff < -180f) {
				headingDiff += 360f;
			}
			return scansPerMinute * headingDiff;
		}
	}

	

	
    
}
