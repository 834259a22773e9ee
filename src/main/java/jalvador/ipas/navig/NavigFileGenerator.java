/*
 * Builds a big-endian binary NAVIG image in memory from the simulation's SECTOR and FLIGHT
 * entities and writes it to disk. The constructor sizes the buffer from the sector count and the
 * total waypoint count of every flight's GROUND trajectory. writeNavig then fills the buffer in a
 * fixed order: a 72-byte header, one 16-byte name per sector, and one 48-byte record per waypoint.
 * Sector names stored by createSectors are looked up later when crossings are built, so
 * createSectors must run before createProfiles. The buffer position is never reset, so a second
 * writeNavig call on the same instance would run past the buffer's capacity.
 */
package jalvador.ipas.navig;

import atc.fm.entity.Flight;
import atc.fm.entity.SystemFlightPlan;
import atc.fm.entity.crossing.SectorCrossing;
import atc.fm.entity.crossing.SectorCrossingList;

import gsdk.entity.EntityController;
import gsdk.entity.EntityManager;
import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Projector;
import gsdk.geometry.Vector2D;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Generates the NAVIG file for a given simulation
 * 
 */
public class NavigFileGenerator {

	/**
	 * Reference to the EntityController of the simulation 
	 */
	private EntityController _controller;
	/**
	 * Generated binary file
	 */
	private ByteBuffer _buffer;
	/**
	 * Nb traffic sectors in the simulation 
	 */
	private int _nbSectors;
	/**
	 * Nb flight profiles 
	 */
	private int _nbProfiles;
	/**
	 * Projector for converting (x, y) coordinates into lat long position
	 */
	private Projector _projector;
	/**
	 * List of all traffic sector names in the current simulation
	 */
	private String[] _sectorNames;

	private static final byte ATC_PHASE_EN_ROUTE = 3;
	private static final byte FLIGHT_PHASIS_CLIMB = 0;
	private static final byte FLIGHT_PHASIS_CRUISE = 1;
	private static final byte FLIGHT_PHASIS_DESCENT = 2;
	private static final short FLIGHT_ACTIVITY_ACTIVE = 0;
	private static final short FLIGHT_RULES_IFR = 1;
	private static final String CHAR_SET = "ASCII";
	/**
	 * Header bytes: 4 signature + 3 shorts of date + 16 + 16 description + 2 shorts of counts + 26
	 * padding = 72.
	 */
	private static final int HEADER_SIZE = 72;
	private static final int SECTOR_DESCRIPTION_SIZE = 16;
	/**
	 * Record bytes: 3 ints (12) + 11 shorts (22) + 8 callsign + 2 phase bytes + 2 shorts (4) = 48.
	 */
	private static final int FLIGHT_DESCRIPTION_SIZE = 48;


	public NavigFileGenerator(EntityController controller, Projector projector) {
		_controller = controller;
		_projector = projector;
		// The sector count fixes both the number of sector entries and the length of the name
		// table used to resolve region indices.
		_nbSectors = _controller.getEntityManager("SECTOR").getEntityCount();
		_sectorNames = new String[_nbSectors];
		_nbProfiles = _controller.getEntityManager("FLIGHT").getEntityCount();
		int nbProfilesRecords = getNbProfilesRecords();
		// Example: 3 sectors and two flights with 10 and 15 waypoints give 72 + 3*16 + 25*48 =
		// 1320 bytes, so the buffer is exactly full once every section is written.
		int size = HEADER_SIZE + _nbSectors * SECTOR_DESCRIPTION_SIZE + nbProfilesRecords * FLIGHT_DESCRIPTION_SIZE;
		_buffer = ByteBuffer.allocate(size);
		_buffer.order(ByteOrder.BIG_ENDIAN);
	}


	/**
	 * Generates the NAVIG file and fills it with the relevant informations from the current simulation
	 */
	public boolean writeNavig(String filePath) {
		// The sections must be written in file order, and createSectors fills _sectorNames, which
		// the crossing lookups in createProfiles read.
		createHeader();
		createSectors();
		createProfiles();
		try {
			File file = new File(filePath);
			Reporter.Message("Creating " + filePath);
			// If the file already exists, createNewFile just returns false and the stream below
			// truncates it.
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			try {
				// array() writes the whole backing array; since the buffer was sized exactly, this
				// is the complete file.
				fos.write(_buffer.array());
			} finally {
				fos.close();
			}
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	private void createHeader() {
		String rams = "RAMS";
		_buffer.put(getFormattedBytes(rams, 4));
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH is zero-based (January is 0) and is written unchanged; the date is the
		// current wall-clock date, not the simulation date.
		short year = (short) calendar.get(Calendar.YEAR);
		_buffer.putShort(year);
		short month = (short) calendar.get(Calendar.MONTH);
		_buffer.putShort(month);
		short day = (short) calendar.get(Calendar.DAY_OF_MONTH);
		_buffer.putShort(day);
		String staticStr = "STATIC";
		_buffer.put(getFormattedBytes(staticStr, 16));
		String trafficStr = "NAVIG";
		_buffer.put(getFormattedBytes(trafficStr, 16));
		// Both counts are narrowed to short, so values above 32767 wrap to negative.
		short nbSectors = (short) _nbSectors;
		_buffer.putShort(nbSectors);
		// This is the number of flights, not the number of waypoint records that follow.
		short nbProfiles = (short) _nbProfiles;
		_buffer.putShort(nbProfiles);
		// Zero bytes pad the header out to HEADER_SIZE.
		byte unused[] = new byte[26];
		_buffer.put(unused);
	}

	private void createSectors() {
		EntityManager sectorManager = _controller.getEntityManager("SECTOR");
		for(int sectorIndex=0; sectorIndex<_nbSectors; sectorIndex++){ 
			// The manager index becomes the sector's file index, which records later use as their
			// region number.
			String sectorName = sectorManager.getEntity(sectorIndex).getName();
			_sectorNames[sectorIndex] = sectorName;
			_buffer.put(getFormattedBytes(sectorName, SECTOR_DESCRIPTION_SIZE));
		}
	}

	private void createProfiles() {
		EntityManager flightManager = _controller.getEntityManager("FLIGHT");
		TimeManager simClock = _controller.getTimeManager();
		Calendar calendar = new GregorianCalendar();
		for(int flightIndex=0; flightIndex<flightManager.getEntityCount(); flightIndex++){ 
			Flight flight = (Flight) flightManager.getEntity(flightIndex);
			SystemFlightPlan sfpl = flight.getSystemFlightPlan("GROUND");
			Trajectory trajectory = sfpl.getTrajectory();
			// The phase starts at the cruise value and carries over from one waypoint to the next
			// until a waypoint attribute changes it.
			byte currentFlightPhasis = 1;
			List sectorCrossings = getSectorCrossingPoints(flight);
			int crossingIndex = 0;
			// get(0) throws when the flight has no crossing with a known from-sector, so each
			// flight needs at least one.
			BoundaryCrossing crossing = (BoundaryCrossing) sectorCrossings.get(crossingIndex);
			for (int waypointIndex = 0; waypointIndex < trajectory.getSize(); waypointIndex++) {
				Waypoint wpt = trajectory.getWaypoint(waypointIndex);
				
				// t: seconds from midnight
				Date wptDate = simClock.getSimDate(wpt.getT());
				calendar.setTime(wptDate);
				// Seconds since midnight of the simulated date, e.g. 14:05:30 gives
				// (14*60+5)*60+30 = 50730.
				int time = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
				time = time * 60 + calendar.get(Calendar.SECOND);
				_buffer.putInt(time);
				
				// lat long coordinates
				LatLongPosition pos = _projector.toLatLong(wpt.getX(), wpt.getY());
				// Degrees are scaled by 10000 and truncated toward zero, e.g. 48.12345 becomes
				// 481234.
				int latitude = (int) (pos.getLatitude() * 10000.0);
				_buffer.putInt(latitude);
				int longitude = (int) (pos.getLongitude() * 10000.0);
				_buffer.putInt(longitude);
				
				// cap
				Vector2D hdg = wpt.getHeadingVector();
				short heading = 0;
				if(hdg != null){
					// Bearing in tenths, truncated, e.g. 271.36 gives 2713; a waypoint without a
					// heading vector writes 0.
					heading = (short) (hdg.getBearing() * 10);
				}
				_buffer.putShort(heading);
				
				// tas
				short tas = (short) (wpt.getV() * 10.0);
				// Speed scaled by 10 and truncated to a short.
				_buffer.putShort(tas);
				
				// rocd
				short rocd = (short) wpt.getClimbRate();
				// The fractional part of the climb and turn rates is dropped by the casts.
				_buffer.putShort(rocd);
				
				// rot
				short rot = (short) wpt.getTurnRate();
				_buffer.putShort(rot);
				
				// discreet code
				short ssrCode = (short) flight.getInitialFlightPlan().getSsrCode();
				// The same SSR code is repeated in every record of the flight.
				_buffer.putShort(ssrCode);
				
				// burned fuel
				short burnedFuel = 0;
				// Burned fuel is always written as 0.
				_buffer.putShort(burnedFuel);
				
				// actual and requested flight levels
				short afl = (short) (wpt.getZ()/100.0);
				// Altitude divided by 100 and truncated, e.g. z = 35000 gives 350.
				_buffer.putShort(afl);
				short rfl = (short) flight.getInitialFlightPlan().getRFL();
				_buffer.putShort(rfl);
				// The actual level is written a second time to fill the third level slot.
				_buffer.putShort(afl);
				
				// flight identifier
				short id = (short) (flightIndex+1);
				// One-based flight number: the first flight gets 1.
				_buffer.putShort(id);
				
				// traffic region
				if(wpt.getT() >= crossing.getTime() && crossingIndex < sectorCrossings.size()-1){
					crossingIndex++;
					crossing = (BoundaryCrossing) sectorCrossings.get(crossingIndex);
				}
				// This is -1 when the crossing's sector name was not found in the sector table.
				short currentRegionIndex = crossing.getFrom();
				_buffer.putShort(currentRegionIndex);
				
				// flight callsign
				String callsign = flight.getCallsign();
				// The callsign is truncated or zero-padded to 8 bytes.
				_buffer.put(getFormattedBytes(callsign, 8));
				
				// atc phasis (en route)
				_buffer.put(ATC_PHASE_EN_ROUTE);
				// aircraft phasis (climb, cruise, descent) from the waypoint attributes
				if (wpt.isAttribute(1))
					currentFlightPhasis = FLIGHT_PHASIS_CLIMB;
				// The checks run in order, so later matches win: a waypoint flagged with both 2
				// and 8 ends as descent, and flag 4 sets cruise over every other flag.
				if (wpt.isAttribute(2))
					currentFlightPhasis = FLIGHT_PHASIS_CRUISE;
				if (wpt.isAttribute(8))
					currentFlightPhasis = FLIGHT_PHASIS_DESCENT;
				if(wpt.isAttribute(4))
					currentFlightPhasis = FLIGHT_PHASIS_CRUISE;
				_buffer.put(currentFlightPhasis);
				
				// flight activity (ACTIVE)
				_buffer.putShort(FLIGHT_ACTIVITY_ACTIVE);
				// flight rule (IFR)
				_buffer.putShort(FLIGHT_RULES_IFR);
			}
		}
	}
	
	/**
	 * @return number of generated records for this simulation (one per trajectory waypoint) 
	 */
	private int getNbProfilesRecords() {
		// Must count exactly the waypoints createProfiles writes (one record each) so that the
		// buffer size in the constructor matches.
		int result = 0;
		EntityManager flightManager = _controller.getEntityManager("FLIGHT");
		for(int flightIndex=0; flightIndex<flightManager.getEntityCount(); flightIndex++){ 
			Flight flight = (Flight) flightManager.getEntity(flightIndex);
			SystemFlightPlan sfpl = flight.getSystemFlightPlan("GROUND");
			result += sfpl.getTrajectory().getSize();
		}
		return result;
	}
	
	/**
	 * @param sectorName name of a traffic sector
	 * @return index of this sector in the file (0 based)
	 */
	private short getSectorIndex(String sectorName) {
		// Linear search over names filled by createSectors; a null entry here would make equals
		// throw.
		for(int i=0; i<_sectorNames.length; i++){
			if(_sectorNames[i].equals(sectorName)){
				return (short) i;
			}
		}
		// An unknown name yields -1, which ends up written as the region index.
		return -1;
	}

	/**
	 * @param string input string
	 * @param maxSize fixed string size in the written file
	 * @return fixed size formatted byte array 
	 */
	private byte[] getFormattedBytes(String string, int maxSize) {
		// The new array is zero-filled, so short strings are zero-padded and long ones truncated;
		// "NAVIG" in 16 bytes gives 5 letters and 11 zero bytes.
		byte[] result = new byte[maxSize];
		try {
			byte[] stringBytes = string.getBytes(CHAR_SET);
			for (int i = 0; i < stringBytes.length && i < maxSize; i++) {
				result[i] = stringBytes[i];
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * @param flight flight whose sector crossings are collected
	 * @return formated sector crossing points for the whole flight
	 */
	private List getSectorCrossingPoints(Flight flight) {
		SystemFlightPlan sfpl = flight.getSystemFlightPlan("GROUND");
		List result = new ArrayList();
		// A flight without a GROUND plan yields an empty list.
		if (sfpl != null) {
			SectorCrossingList crossingList = sfpl.getSectorCrossingList();
			for (int cpIndex = 0; cpIndex < crossingList.getSize(); cpIndex++) {
				SectorCrossing point = (SectorCrossing) crossingList.getCrossingPoint(cpIndex);
				// Crossings without a from-sector are dropped, so each kept crossing records the
				// sector being left and the time it is left.
				if (point.getFromSector() != null) {
					BoundaryCrossing crossing = new BoundaryCrossing(point.getFromSector().getName(), point.getCrossPoint().t);
					result.add(crossing);
				}
			}
		}
		return result;
	}

	/**
	 * Class used to associate time and sector names for sectors crossing data
	 * from simulation 
	 *
	 */
	private class BoundaryCrossing {

		/**
		 * The sector index is resolved once at construction, so _sectorNames must already be
		 * filled.
		 */
		private short _fromSectorIndex;
		private double _time;

		public BoundaryCrossing(String sectorName, double time) {
			_time = time;
			_fromSectorIndex = getSectorIndex(sectorName);
		}

		public double getTime() {
			return _time;
		}

		private short getFrom() {
			return _fromSectorIndex;
		}

	}

}
