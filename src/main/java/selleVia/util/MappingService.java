package selleVia.util;

import selleVia.util.io.ParseConfigFile;
import selleVia.util.io.ReportGW;
import selleVia.vo.AirspaceEnvModel;
import selleVia.vo.AtcCentreModel;
import selleVia.vo.ControlModel;
import selleVia.vo.ECHOES_Model;
import selleVia.vo.ExerciseModel;
import selleVia.vo.FlightModel;
import selleVia.vo.SectorModel;
import selleVia.vo.TrafficEnvModel;

import java.util.HashMap;
import java.util.Vector;

/**
 * This class is responsible for generating and maintaining maps between
 * ids, callsigns, SSR codes and sector names. It can also perform searches 
 * to find values given a key. The information is dynamically updated to
 * take account of any SSR changes.
 * 
 */
public class MappingService {

	// Dimension of the mapping arrays
	private int maxNumFlights;
	/**
	 * Both limits come from the config file and fix the array sizes, so ids above them cannot be
	 * stored.
	 */
	private int maxControllers;

	// Array of callsign Strings indexed by flight Ids
	private String[] callsigns;

	// Array of SSR code Strings indexed by flight Ids
	private String[] ssrCodes;

	// Map of Ids, indexed by callsign
	private HashMap callsignToId;

	// Map of callsigns, indexed by SSR code
	private HashMap ssrToCallsign;

	// Map of sector names, indexed by frequency
	private HashMap frequencyToName;
	
	// list of controls
	private ControlModel[] controls;

	// The exercise model from which the mapping tables are generated
	private ExerciseModel theModel;

	/**
	 * Constructor. A model must be passed into this constructor so that the
	 * service knows from what data it must extract values for the mapping
	 * tables.
	 */
	public MappingService(ECHOES_Model model) {
		
		// Receive reference to model
		if (model instanceof ExerciseModel) {
			// Any other model type leaves theModel null, so the generate methods need an
			// ExerciseModel to have been passed in.
			theModel = (ExerciseModel) model;
		} else {
			// Report error
			ReportGW.error(this, "Instantiated with unexpected"
					+ " model type: " + model.getClass().getName());
		}
		
		ParseConfigFile configFile = ParseConfigFile.giveInstance();
		// Reads the maximum number of flights and controllers
		// from the config file
		try {
			// A missing parameter also ends up in the catch, because Integer.parseInt(null) throws
			// NumberFormatException.
			maxNumFlights = Integer.parseInt(configFile.readParam("MAX_NUM_FLIGHTS"));
		} catch (NumberFormatException e) {
			ReportGW.error(this, "Unable to read MAX_NUM_FLIGHTS" +
					" from config file, defaulting value. ", e);
			maxNumFlights = 1000;
		}
		try {
			maxControllers = Integer.parseInt(configFile.readParam("MAX_CONTROLLERS"));
		} catch (NumberFormatException e) {
			ReportGW.error(this, "Unable to read MAX_CONTROLLERS" +
					" from config file, defaulting value. ", e);
			maxControllers = 64;
		}
		
	}

	/**
	 * Generates mapping data between flight Ids and other flight information
	 */
	public void generateFlightMappings() {

		// The extra slot lets flight ids 0 to maxNumFlights index directly. With the default of
		// 1000 the arrays hold 1001 entries, and a larger id throws
		// ArrayIndexOutOfBoundsException.
		callsigns = new String[maxNumFlights + 1];
		ssrCodes = new String[maxNumFlights + 1];
		// This is only the initial capacity; the maps can grow past maxNumFlights.
		callsignToId = new HashMap(maxNumFlights);
		ssrToCallsign = new HashMap(maxNumFlights);

		// Get the list of traffic environments
		Vector trafficEnvs = theModel.trafficEnvs;

		// Should be one traffic environment
		if (trafficEnvs != null && trafficEnvs.size() >= 1) {

			// Get the list of flights
			Vector flights = ((TrafficEnvModel) trafficEnvs.get(0)).flights;

			// Iterate through the flights
			for (int f = 0; f < flights.size(); f++) {

				// Only the first traffic environment is read. Calling this again rebuilds every
				// table and drops SSR changes made since the last build.
				FlightModel flight = ((FlightModel) flights.get(f));

				// Get id, callsign, and ssrCode from current flight
				long flId = flight.getFlight_id().getValue();
				String callsign = flight.getCallsign().get();
				String ssrCode = flight.getSsr_code().get();

				// Fill the arrays and map with the new data
				callsigns[(int) flId] = callsign;
				ssrCodes[(int) flId] = ssrCode;
				// If two flights share a callsign or SSR code, the later flight overwrites the
				// earlier map entry.
				callsignToId.put(callsign, new Long(flId));
				ssrToCallsign.put(ssrCode, callsign);
			}

		} else {
			ReportGW.error(this, "No traffic environment in model, "
					+ "can't generate flight mappings.");
		}
	}

	/**
	 * Generates mapping data between sectors and their frequencies
	 */
	public void generateSectorMappings() {

		// Float keys match only the exact float value stored, so lookups must use the same
		// frequency value the model holds.
		frequencyToName = new HashMap();

		// Get the list of airspace environments
		Vector airspaceEnvs = theModel.airspaceEnvs;

		// Should be one airspace environment
		if (airspaceEnvs != null && airspaceEnvs.size() >= 1) {

			// Get the list of ATC centres
			Vector centres = ((AirspaceEnvModel) airspaceEnvs.get(0)).atcCentres;

			// Iterate through the ATC centres
			if (centres != null && centres.size() >= 1) {

				// The sectors of every centre go into one map, so a repeated frequency keeps the
				// last sector name.
				for (int i = 0; i < centres.size(); i++) {

					// Get the list of sectors
					AtcCentreModel centre = ((AtcCentreModel) centres.get(i));

					// Iterate through the sectors
					for (int s = 0; s < centre.sectors.size(); s++) {

						SectorModel sector = ((SectorModel) centre.sectors
								.get(s));

						// Get frequency and sector name from current sector and
						// add them to the map
						frequencyToName.put(new Float(sector.getFrequency()
								.getValue()), sector.getSector_name().get());
					}
				}

			} else {
				ReportGW.error(this, "No centres in airspace environment, "
						+ "can't generate sector mappings.");
			}

		} else {
			ReportGW.error(this, "No airspace environment in model, "
					+ "can't generate sector mappings.");
		}
	}

	/**
	 * Generates Control mapping data (ie retrieves controlModels based on the id)
	 */
	public void generateControlMappings() {

		// Ids 1 to maxControllers index directly. Slot 0 is never returned by the finders, which
		// reject ids below 1.
		controls = new ControlModel[maxControllers+1];

		// Get the list of airspace environments
		Vector airspaceEnvs = theModel.airspaceEnvs;

		// Should be one airspace environment
		if (airspaceEnvs != null && airspaceEnvs.size() >= 1) {

			// Get the list of ATC centres
			Vector centres = ((AirspaceEnvModel) airspaceEnvs.get(0)).atcCentres;

			// Iterate through the ATC centres
			if (centres != null && centres.size() >= 1) {

				for (int i = 0; i < centres.size(); i++) {

					// Get the list of sectors
					AtcCentreModel centre = ((AtcCentreModel) centres.get(i));

					// Iterate through the sectors
					for (int s = 0; s < centre.sectors.size(); s++) {

						SectorModel sector = ((SectorModel) centre.sectors
								.get(s));

						// Get the list of controls
						for (int c = 0; c < sector.controls.size(); c++) {
							
							ControlModel control = ((ControlModel) sector.controls.get(c));

							// Control ids must be numeric strings in 0..maxControllers. Otherwise
							// the parse or the array store throws out of this method.
							long controlId = Long.parseLong(control.getControl_id().get());
							controls[(int) controlId] = control;
						}
					}
				}

			} else {
				ReportGW.error(this, "No centres in airspace environment, "
						+ "can't generate control mappings.");
			}

		} else {
			ReportGW.error(this, "No airspace environment in model, "
					+ "can't generate control mappings.");
		}
	}


	/**
	 * Clears the current exercise model - useful to preserve memory
	 */
	public void clearModel() {
		// Tables already built stay usable, but the generate methods read the model and cannot run
		// after this.
		theModel = null;
	}

	/**
	 * Returns the callsign of the flight with the specified Id
	 */
	public String findCallsign(long flightId) {

		// Needs generateFlightMappings to have run and flightId to be within 0..maxNumFlights;
		// there is no range check here.
		String callsign = callsigns[(int) flightId];

		if (callsign == null || callsign.equals("")) {
			ReportGW.error(this, "Callsign not found for flight " + flightId);
		}
		return callsign;
	}

	/**
	 * Returns the Id of the flight with the specified callsign
	 */
	public long findFlightId(String callsign) {

		Long flightId = (Long) callsignToId.get(callsign);

		if (flightId != null) {
			return flightId.longValue();
		} else {
			ReportGW.error(this, "Flight Id not found for " + callsign);
			// -1 means the callsign is unknown.
			return -1;
		}
	}

	/**
	 * Returns the callsign of the flight with the specified SSR code
	 */
	public String findCallsign(String ssrCode) {

		String callsign = (String) ssrToCallsign.get(ssrCode);

		if (callsign == null || callsign.equals("")) {
			ReportGW.error(this, "Callsign not found for flight with SSR "
					+ ssrCode);
		}
		return callsign;
	}

	/**
	 * Changes the SSR code for the flight with the specified Id to a new value
	 */
	public void changeSSR(long flightId, String newCode) {

		String callsign = callsigns[(int) flightId];
		String ssrCode = ssrCodes[(int) flightId];

		if (callsign == null || callsign.equals("")) {
			// Error if the callsign can't be found for the flight Id
			if (ssrCode == null || ssrCode.equals("")) {
				ReportGW.error(this, "No SSR code or callsign found for flight "
						+ flightId);
				ReportGW.error(this, "Unable to set new SSR code to "
						+ newCode);
			} else {
				ReportGW.error(this, "Callsign not found for flight "
						+ flightId + ". Unable to set new SSR code to "
						+ newCode + " but removing old one - " + ssrCode);
				// The new code is not stored in this branch, and ssrCodes still holds the old one.
				ssrToCallsign.remove(ssrCode);
			}
		} else {
			// Check the existing SSR code for the flight
			if (ssrCode == null || ssrCode.equals("")) {
				// Error if the current SSR code can't be found for the flight
				// Id
				ReportGW.error(this, "Existing SSR code not found for "
						+ "flight " + flightId);
				ReportGW.error(this, "Adding new SSR code anyway - " + newCode);
				ssrToCallsign.put(newCode, callsign);
				ssrCodes[(int) flightId] = newCode;
			} else {
				// Remove the old SSR code from the map and add the new one
				ssrToCallsign.remove(ssrCode);
				ssrToCallsign.put(newCode, callsign);
				// The array and the map are updated together so that the next change finds and
				// removes this code.
				ssrCodes[(int) flightId] = newCode;
			}
		}
	}

	/**
	 * Returns the name of the sector with the specified frequency
	 */
	public String findSectorName(float frequency) {

		String sectorName = (String) frequencyToName
				.get(new Float(frequency));

		if (sectorName == null || sectorName.equals("")) {
			ReportGW.error(this, "Sector not found with frequency "
					+ frequency);
		}
		return sectorName;
	}
	
	/**
	 * Returns the controller role for the control with the specified controlID
	 */
	public String findControllerFunction(String controlId){
		// Short.parseShort throws NumberFormatException for non-numeric text or values outside the
		// short range, and it is not caught here.
		return findControllerFunction(Short.parseShort(controlId));

	}
	
	/**
	 * Returns the controller role for the control with the specified controlID
	 */
	public String findControllerFunction(short controlId){
		// The range is checked before indexing, so out-of-range ids return null instead of
		// throwing.
		if (controlId<=0 || controlId>maxControllers || controls[controlId]==null){
			ReportGW.error(this, "Control not found with Id "
					+ controlId);
			return null;
		}
		return controls[controlId].getController_function().get();
	}
	
	/**
	 * Returns the model of the control with the specified controlID
	 */
	public ControlModel findControlModel(short controlId){
		if (controlId<=0 || controlId>maxControllers || controls[controlId]==null){
			ReportGW.error(this, "Control not found with Id "
					+ controlId);
			return null;
		}
		return controls[controlId];
	}
}
