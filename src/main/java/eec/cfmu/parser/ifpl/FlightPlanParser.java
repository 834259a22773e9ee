/*
 * Reads one semicolon-separated flight plan record and builds its FlightPlan in two stages. read
 * stores times, airline, aircraft model, requested flight level and airport references, and
 * creates a ControlPointParser for each trajectory point. resolveReferences, which may run several
 * times, copies these onto the FlightPlan, assigns an SSR code, and resolves the airports and
 * points.
 */
package eec.cfmu.parser.ifpl;

import torretec.airspace.entity.Airport;
import torretec.ifpl.entity.FlightPlan;
import torretec.ifpl.entity.PlanSegment;
import torretec.ifpl.parser.UnresolvedPlanSegment;

import eec.cfmu.parser.gsdk.CFMUEntityParser;

import gsdk.entity.EntityController;
import gsdk.entity.Reference;
import gsdk.resources.Resources;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;

import java.util.ArrayList;

/**
 * Parse a Flightplan.
 */
public class FlightPlanParser extends CFMUEntityParser {
	/**
	 * Shared by every instance: the next SSR code index, advanced once per resolution attempt.
	 */
	private static int ssrCode = 0;
	/**
	 * 7*8*8*8 = 3584, the count of four-digit octal codes from 0000 to 6777.
	 */
	private static final int maxSsrCode = 7 * 8 * 8 * 8;

	private int _rfl;
	private String _airlineName;
	private String _aircraftModel;
	private double _activationTime;

	private double etd;
	/**
	 * Both stay null until read sets them; ctot stays null unless a sent CTOT is present.
	 */
	private Double etot = null;
	private Double ctot = null;

	private Reference _originReference;
	private Reference _destinationReference;
	private Reference _sidReference;
	private Reference _starReference;
	private ArrayList _unresolvedPlanSegments;

	private boolean firstAttemptAtResolvingReferences = true;

	//index des champs dans une ligne du fichier
private static int FTFM_INDEX = 63;
/**
 * Field positions in the semicolon-split record. FTFM and CTFM hold space-separated point lists,
 * while AOBT and EOBT hold times whose first eight characters are dropped.
 */
private static int CTFM_INDEX = 67;
private static int AOBT_INDEX = 5;
private static int EOBT_INDEX = 18;
private static int SAM_CTOT_INDEX = 23;
private static int SAM_CTOT_SENT_INDEX = 24;

/**
 * Read once per instance; when true, the FTFM trajectory is used even if a CTFM one exists.
 */
private boolean USE_FTFM = Resources.getBoolean(null,"CFMU.USE_FTFM");

public FlightPlanParser() {
	_unresolvedPlanSegments = new ArrayList();
}

public void read() {
	TimeManager tm = this.manager.getController().getTimeManager();
	String[] points = null;
	
	String[] data = _line.split(";");
	// Any parsing failure is reported and stops reading, leaving the later fields unset.
	try {
		_originReference = new Reference(data[0], "AIRPORT");
		_destinationReference = new Reference(data[1], "AIRPORT");
		thisEntity = new Reference(data[2], manager.getName());
		entity.setName(data[2]);
		
		_airlineName = data[3];
		_aircraftModel = data[4];
		_rfl = Integer.parseInt(data[11]);
		
		// An empty CTFM field also falls back to FTFM with EOBT; otherwise CTFM is paired with
		// AOBT.
		if ( USE_FTFM || data[CTFM_INDEX].length()==0) {
			points = data[FTFM_INDEX].split(" ");
			etd = tm.getTime(data[EOBT_INDEX].substring(8), "HHmmss");
		} else {
			points = data[CTFM_INDEX].split(" ");
			etd = tm.getTime(data[AOBT_INDEX].substring(8), "HHmmss");
		}
		// The first four characters of the first point token are its HHmm time, used as both the
		// estimated take-off time and the activation time.
		etot = new Double(tm.getTime(points[0].substring(0, 4), "HHmm"));
		_activationTime = etot;
		// A CTOT counts only when its field is non-empty and the sent flag is Y or y.
		if(!data[SAM_CTOT_INDEX].isEmpty() && "Y".equalsIgnoreCase(data[SAM_CTOT_SENT_INDEX])) {
			ctot = new Double(tm.getTime(data[SAM_CTOT_INDEX].substring(8), "HHmmss"));
		}
			
		readPoints(points);
		
	} catch (Exception e) {
		Reporter.Error("Exception when reading FlightPlan " + entity.getName()
				+ " from CFMU file - " + e);
	}

}



private void readPoints(String[] points) {

	for (int i = 0; i < points.length; i++) {
		ControlPointParser parser = new ControlPointParser(points[i], this.entity.getController().getTimeManager());
		parser.read(entity.getController().getProjector());
		_unresolvedPlanSegments.add(parser);
	}

}

public boolean resolveReferences() {
	if (!super.resolveReferences())
		return resolved;

	// Each call that passes the super check resets all attributes and consumes a new SSR code, so
	// a retried plan gets a different code.
	resolved = true;
	FlightPlan fpl = (FlightPlan) this.getEntity();
	fpl.setActivationTime(_activationTime);

	fpl.setEtd(etd);
	
	fpl.setEstimatedTakeOffTime(etot);
	
	fpl.setCalculatedTakeOffTime(ctot);
	fpl.setAircraftModel(_aircraftModel);
	fpl.setTailNumber(_aircraftModel);
	fpl.setAirlineName(_airlineName);
	fpl.setRFL(_rfl);
	
	//valeurs arbitraires par defaut
	fpl.setCruiseCAS(-9090);
	fpl.setCruiseMach(-9099.0);
	fpl.setInitialAFL(-675);
	fpl.setInitialCFL(-675);
	// The index is written in octal and read back as decimal, e.g. 9 → "11" → 11, so every digit
	// stays 0–7; after 3583 (6777) the index wraps to 0.
	fpl.setSsrCode(Integer.parseInt(Integer.toOctalString(ssrCode)));

	//code SSR suivant, cyclique
	ssrCode = (ssrCode + 1) % maxSsrCode;
	
	fpl.setDatalinkEquipmentStatus(false);

	Airport originAirport = (Airport) this._originReference
			.resolve(fpl.getController());
	if (originAirport != null) {
		fpl.setOriginAirport(originAirport);
	} else
		resolved = false;

	Airport destinationAirport = (Airport) this._destinationReference
	.resolve(fpl.getController());
	if (destinationAirport != null) {
		fpl.setDestinationAirport(destinationAirport);
	} else
		resolved = false;

	// A null segment is still stored, keeping positions aligned with the parser list so that a
	// later attempt can replace it with setPlanSegment.
	for (int i = 0; i < _unresolvedPlanSegments.size(); i++) {
		UnresolvedPlanSegment unresolvedPlanSegment = (UnresolvedPlanSegment) _unresolvedPlanSegments
				.get(i);
		PlanSegment planSegment = unresolvedPlanSegment.resolve(fpl
				.getController());

		if (planSegment == null) {
			resolved = false;
		}

		if (firstAttemptAtResolvingReferences)
			fpl.addPlanSegment(planSegment);
		else
			fpl.setPlanSegment(i, planSegment);

	}

	if (firstAttemptAtResolvingReferences)
		firstAttemptAtResolvingReferences = false;

	return resolved;
}

/**
 * Builds one line naming the origin, the destination, and each control point fix that still cannot
 * be found.
 */
public void printUnresolvedReferences() {

	Reporter.Message("Unresolved entity : " + this.getName() + " ("
			+ this.getEntity().getManager().getName() + ").");

	EntityController controller = this.entity.getController();

	String details = "Unable to resolve : ";

	if (this._originReference.resolve(controller) == null) {
		details += " origin airport ("
				+ this._originReference.getEntityName() + ") ";
	}

	if (this._destinationReference.resolve(controller) == null) {
		details += " destination airport ("
				+ this._destinationReference.getEntityName() + ") ";
	}

	if (this._sidReference != null
			&& this._sidReference.resolve(controller) == null) {
		details += " sid (" + this._sidReference.getEntityName() + ") ";
	}

	if (this._starReference != null
			&& this._starReference.resolve(controller) == null) {
		details += " star (" + this._starReference.getEntityName() + ") ";
	}

	for (int i = 0; i < _unresolvedPlanSegments.size(); i++) {
		details += ((UnresolvedPlanSegment) _unresolvedPlanSegments.get(i))
				.getUnresolveReferences(controller);
	}

	Reporter.Message(details);
    }
}
