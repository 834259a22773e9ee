/*
 * Event describing one step of a route edition for a flight and its plan: starting, applying,
 * finishing or cancelling, given as one of four status strings. It also carries flags for
 * new-route creation and graphic creation. Receivers test the step with the four isEdition
 * methods.
 */
package atc.tools.pvt.event;

import atc.tools.pvt.entity.PVTFlight;

import torretec.ifpl.entity.FlightPlan;

import gsdk.events.EventObject;

public class RouteEditionEvent extends EventObject {

	public static final String EDITION_STARTING = "EDITION_STARTING";
	public static final String APPLY_EDITION = "APPLY_EDITION";
	public static final String EDITION_FINISHING = "EDITION_FINISHING";
	public static final String EDITION_CANCEL = "EDITION_CANCEL";

	private String _editionStatus;
	private boolean _newRouteCreation;
	private boolean _graphicCreation;
	private PVTFlight _flight;
	private FlightPlan _flightPlan;
	
public RouteEditionEvent(String status, FlightPlan flightPlan, PVTFlight flight, boolean newRouteCreation, boolean graphicCreation)
{
	super();
	_editionStatus = status;
	_flightPlan = flightPlan;
	_flight = flight;
	_newRouteCreation = newRouteCreation;
	_graphicCreation = graphicCreation;
}

/**
 * Compares the stored status to the constant, so a null status throws NullPointerException here
 * and in the three checks below. An unknown string makes all four checks false.
 */
public boolean isEditionStarting() {
	return _editionStatus.equals(EDITION_STARTING);
}

public boolean isEditionApplying() {
	return _editionStatus.equals(APPLY_EDITION);
}

public boolean isEditionFinishing() {
	return _editionStatus.equals(EDITION_FINISHING);
}

public boolean isEditionCanceled() {
	return _editionStatus.equals(EDITION_CANCEL);
}

public boolean isANewRouteBeingCreated() {
	return _newRouteCreation;
}

public boolean isGraphicCreation() {
	return _graphicCreation;
}

public PVTFlight getFlight() {
	return _flight;
}

public FlightPlan getFlightPlan() {
	return _flightPlan;
}

public void process() {
}

/**
 * Throws NullPointerException if the flight plan is null.
 */
public String toString() {
	return "RouteEditionEvent " + _flightPlan.getCallsign() + " " + _editionStatus;
}
}
