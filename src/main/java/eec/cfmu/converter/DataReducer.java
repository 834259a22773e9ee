package eec.cfmu.converter;

import torretec.airspace.entity.Airport;
import torretec.airspace.entity.Fix;
import torretec.airspace.entity.FixList;
import torretec.airspace.entity.Route;
import torretec.airspace.entity.Sector;
import torretec.airspace.entity.Unit;
import torretec.ifpl.entity.ControlPoint;
import torretec.ifpl.entity.FlightPlan;
import torretec.ifpl.entity.RouteSegment;

import gsdk.entity.EntityController;
import gsdk.entity.EntityManager;
import gsdk.geometry.Box;
import gsdk.geometry.Point2D;
import gsdk.resources.ResourceIterator;
import gsdk.resources.Resources;
import gsdk.utilities.Reporter;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Reduces the content of a GSDK database to limit its size and to filter out unwanted traffic.
 *
 */

public class DataReducer {
	
	private EntityController _controller;
    private Box _area;
	private double _startTime;
	private double _endTime;
	/**
	 * Holds Airport entities, while _fixes holds fix names, so the two are looked up differently.
	 */
	private Set	_airports;
	private Set		_fixes;
	private String _flightPlanDimension;
	private boolean truncateFlights;
	private String[] specifiedSectors;
	private String[] specifiedRoutes;
	private String [][] pairs;
	
	/**
	 * Creates a reducer for a particular entity controller and a particular area and time window.
	 * The sectors, airport pairs and routes to keep are read from the CFMU resources.
	 */
	public DataReducer(Point2D bottomLeft, Point2D topRight, double startTime, double endTime,	
						EntityController controller, String flightPlanDimension, boolean truncateFlights) {
		_controller = controller;
		_area = new Box(bottomLeft, topRight);
		_startTime = startTime;
		_endTime = endTime;
		_airports	= new HashSet();
		_fixes		= new HashSet();
		_flightPlanDimension = flightPlanDimension; 
		this.truncateFlights = truncateFlights;
	
		ResourceIterator ri = Resources.getIterator("CFMU","SECTORS");	

		specifiedSectors = new String[ri.getSize()];

		for(int i=0; i < ri.getSize(); i++)
		{
			String s = ri.nextStringElement();
			Reporter.Message(s);	
			specifiedSectors[i] = s;
		}
		
		ri = Resources.getIterator("CFMU","PAIRS");
		// Each PAIRS entry is a list whose first two strings form the pair; further strings are
		// ignored.
		pairs = new String[ri.getSize()][2];
		for (int i=0; i < ri.getSize(); i++){
			ResourceIterator ri2 = ri.nextListElement();
			pairs[i][0] = ri2.nextStringElement();
			pairs[i][1] = ri2.nextStringElement();
			Reporter.Debug(pairs[i][0]+" "+pairs[i][1]);
		}
		
		
ri = Resources.getIterator("CFMU","ROUTES");	

specifiedRoutes = new String[ri.getSize()];

	for(int i=0; i < ri.getSize(); i++)
	{
	String s = ri.nextStringElement();
	Reporter.Message(s);	
	specifiedRoutes[i] = s;
	}
	}
	
	/**
	 * Browses all entities and removes irrelevant entities such as those which do not overfly
	 * the scenario area.
	 */
	public void reduce() {
		// Order matters: flights are filtered before cleanIFPL, because cleanIFPL sets every
		// control point time to negative infinity for 2D and 3D, which would fail the time window
		// test in isInScenario.
		reduceFlightPlans(_controller.getEntityManager("FLIGHTPLAN"));
		cleanIFPL(_controller.getEntityManager("FLIGHTPLAN"));
		// Airports and fixes are tracked only after flight and route reduction, so only survivors
		// keep them alive.
		trackReferencedAirports(_controller.getEntityManager("FLIGHTPLAN"));
		reduceAirports(_controller.getEntityManager("AIRPORT"));
		reduceSectors(_controller.getEntityManager("SECTOR"), _controller.getEntityManager("UNIT"));
		reduceRoutes(_controller.getEntityManager("ROUTE"));
		trackReferencedFixes(_controller.getEntityManager("FLIGHTPLAN"), _controller.getEntityManager("ROUTE"));
		reduceFixes(_controller.getEntityManager("FIX"));
	}


		
	/**
	 * Removes all IFPLs which are invalid, do not match the airport pairs, or are not entirely or
	 * partially within the given area and time interval. Optionally truncates the remaining IFPLs
	 * to the area and time interval.
	 */
	private void reduceFlightPlans(EntityManager manager) {			
		Reporter.Message(manager.getEntityCount() + " ifpls before reduction");
		for (int i=manager.getEntityCount()-1; i >=0; i--) {		// backwards, because we'll delete IFPLs on the fly	
			FlightPlan ifpl = (FlightPlan)manager.getEntity(i);
			if(i%100==0) Reporter.Message("reducing IFPL "+i);
			try{
				boolean destroy=false;
				if(! isValid(ifpl))
					destroy=true;
				if(! isValidArrivalDeparture(ifpl))
					destroy=true;
				// A flight is kept if at least one control point lies in the area and window, even
				// when isValid or the pair check already failed; destroy is decided after all
				// checks.
				if (isInScenario(ifpl)) {		// does it enter the area and time window?				
					if(truncateFlights){
						List segments=ifpl.getPlanSegment();
						Iterator seg = segments.iterator();
						while(seg.hasNext()){
							ControlPoint cp = (ControlPoint)seg.next();
							// A point with neither fix nor position is judged on time alone.
							if( ( (cp.getFix()!=null) && (!_area.contains(cp.getFix())))|| ( (cp.getPosition()!=null) && ( !_area.contains(cp.getPosition().x, cp.getPosition().y)))
									|| _startTime > cp.getTime() || cp.getTime() > _endTime){
								seg.remove();
							}
						}
						// A plan left with one point or none has no segment to fly, so it is
						// dropped.
						if(segments.size()<=1){
							destroy=true;//too few control points left
						}        					
					}

				} else {
					destroy = true;
				}
				// Activation time becomes the time of the first remaining point, which after
				// truncation is the first point inside the area and window.
				if(destroy)
					manager.destroy(ifpl);
				else
					ifpl.setActivationTime(((ControlPoint)ifpl.getPlanSegment().get(0)).getTime());
			}catch(Exception e){
				manager.destroy(ifpl);
			}
		}
		Reporter.Message(manager.getEntityCount() + " ifpls left after reduction");
	}


	/**
	 * Tracks all airports used by at least one flight plan in order to avoid removing them 
	 * when reducing airports. All airports which are in the scenario area will not be removed
	 * anyway.
	 */
	private void trackReferencedAirports(EntityManager flightManager) {
		for (int i=0; i < flightManager.getEntityCount(); i++) {
			FlightPlan ifpl = (FlightPlan)flightManager.getEntity(i);	
			_airports.add(ifpl.getOriginAirport());
			_airports.add(ifpl.getDestinationAirport());
		}
	}
	

	/**
	 * Tracks all fixes referenced by flight plan plan segments and/or routes in
	 * order to avoid removing them.
	 */
	private void trackReferencedFixes(EntityManager flightManager, EntityManager routeManager) {
		for (int i=0; i < flightManager.getEntityCount(); i++) {
			FlightPlan ifpl = (FlightPlan)flightManager.getEntity(i);
			List l = ifpl.getPlanSegment();
			
			// browse all control point records in the IFPL
			for (int j=0; j < l.size(); j++) {
				ControlPoint cp = (ControlPoint)l.get(j);
				
				// Stored by name, so reduceFixes matches fix entities by name, not by identity.
				_fixes.add(cp.getFixName());
			}
		}	
		
		// browse all routes and keep all the fixes which they refer to
		for (int i=0; i < routeManager.getEntityCount(); i++) {
			Route route = (Route)routeManager.getEntity(i);
			FixList fixList = route.getFixes();
			for (int fixListIndex=0; fixListIndex < fixList.size(); fixListIndex++) {
				Fix f = fixList.getFix(fixListIndex);
				_fixes.add(f.getName());
			}
		}
	}
	
	
	/**
	 * Removes airports that are referenced by no flight plans and are not located within the scenario area.
	 */
	private void reduceAirports(EntityManager manager) {
		for (int i=manager.getEntityCount()-1; i >=0; i--) {	// for all airports
			Airport airport = (Airport)manager.getEntity(i);
			// Kept if either inside the area or used by a surviving flight.
			if ((! _area.contains(airport)) && (! _airports.contains(airport))) {
				manager.destroy(airport);
			}
		}
		Reporter.Message(manager.getEntityCount() + " airports left after reduction");
	}
	
	
	/**
	 * Removes all sectors that are not listed in the configuration or, if none are listed,
	 * that are not within the scenario area. Optionally creates one unit per remaining sector.
	 */
	private void reduceSectors(EntityManager sectorManager, EntityManager unitManager) {

		Reporter.Message(sectorManager.getEntityCount() + " sectors before reduction");
		for (int s=sectorManager.getEntityCount()-1; s >=0; s--) {
			boolean foundSector = false;
			Sector sector = (Sector)sectorManager.getEntity(s);

			// A configured sector list replaces the area test entirely; the area is used only when
			// the list is empty.
			if( specifiedSectors.length >0)
			{
				for(int i=0; i < specifiedSectors.length; i++)
				{
					if(specifiedSectors[i].equalsIgnoreCase(sector.getName()))
					{
						foundSector = true;					
					}

				}

				if(!foundSector)
					sectorManager.destroy(sector);
			}
			else
			{
				if (! _area.contains(sector.getAreas())) {
					sectorManager.destroy(sector);
				}	
			}	
		}

		// Add one unit per sector
		if (Defaults.GENERATE_UNITS) {
			for (int s=0; s < sectorManager.getEntityCount(); s++) {
				Sector sector = (Sector)sectorManager.getEntity(s);
				Unit unit = new Unit();
				unit.setName("UNIT_" + sector.getName());
				unit.addSector(sector);
				unitManager.addEntity(unit);
			}
		}
		Reporter.Message(sectorManager.getEntityCount() + " sectors left after reduction");
		Reporter.Message(unitManager.getEntityCount() + " units created");
	}
	
	
	/**
	 * Removes all routes that are not listed in the configuration. If none are listed, removes
	 * all fixes outside the scenario area from each route and removes routes left with at most one fix.
	 */
	private void reduceRoutes(EntityManager manager) {
		Reporter.Message(manager.getEntityCount() + " routes before reduction");
		for(int i=manager.getEntityCount()-1;i >= 0; i--) {		// for all routes
			boolean foundRoute = false;

			if (i%100==0) Reporter.Message("reducing route " + i);
			Route route = (Route)manager.getEntity(i);

			if( specifiedRoutes.length >0)
			{
				for(int r=0; r < specifiedRoutes.length; r++)
				{

					// Case-insensitive; duplicate names in the list just set the flag again.
					if(route.getName().equalsIgnoreCase(specifiedRoutes[r]))
					{
						foundRoute = true;					
					}
				}

				if(!foundRoute)
					manager.destroy(route);
			}
			else
			{
				// Removes fixes from the route's own list, so the route itself is shortened.
				for (Iterator fixes = route.getFixes().iterator(); fixes.hasNext(); ) {
					Fix fix = (Fix)fixes.next();
					if (! _area.contains(fix)) {
						fixes.remove();		// remove the fix which is outside the scenario area
					}
				}
				if (route.getFixes().size() <= 1) {		// empty or no length
					manager.destroy(route);
				}	
			}	
		}
		Reporter.Message(manager.getEntityCount() + " routes left after reduction");
	}
	
	
	/**
	 * Removes all fixes that are not used by the flight plans flying the scenario area or by a 
	 * remaining route. Always keeps fixes which are located within the area.
	 */
	private void reduceFixes(EntityManager manager) {
		Reporter.Message(manager.getEntityCount() + " fixes before reduction");
		for (int i=manager.getEntityCount()-1; i >=0; i--) {	// for all fixes
			Fix fix = (Fix)manager.getEntity(i);
			if(i%100==0) Reporter.Message("reducing fix "+i);
			if ((! _area.contains(fix)) && (! _fixes.contains(fix.getName()))) {	// if they are useful, keep them
				manager.destroy(fix);
			}
		}
		Reporter.Message(manager.getEntityCount() + " fixes left after reduction");
	}
	
	/**
	 * Checks if the IFPL enters the scenario area within the time window.
	 */
	private boolean isInScenario(FlightPlan ifpl) {
		List segments=ifpl.getPlanSegment();
		for(int i=0;i<segments.size();i++){
			ControlPoint cp = (ControlPoint)segments.get(i);
			// Either fix or position must be in the area, and in both cases the time must satisfy
			// start <= time <= end, both ends inclusive.
			if( ( (cp.getFix()!=null) && (_area.contains(cp.getFix())) 
					|| (cp.getPosition()!=null) && (_area.contains(cp.getPosition().x,cp.getPosition().y))		   
			) && (_startTime <= cp.getTime()) && (cp.getTime() <= _endTime) ){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Checks if the IFPL connects one of the configured airport pairs, in either direction.
	 * The result is inverted when pairs are to be excluded.
	 */
	
	private boolean isValidArrivalDeparture(FlightPlan ifpl) {
		// With no pairs configured every flight passes, and EXCLUDE_PAIRS is not applied.
		if(pairs.length<=0)
			return true;
		boolean result=false;
		for(int i=0;i<pairs.length;i++){					
			// Prefix match in both directions: pair (AB, CD) accepts a flight from CDxx to ABxx as
			// well as from ABxx to CDxx.
			if (((ifpl.getDestinationAirport().getName().startsWith(pairs[i][0] )) && (ifpl.getOriginAirport().getName().startsWith(pairs[i][1])))
					||((ifpl.getDestinationAirport().getName().startsWith(pairs[i][1])) && (ifpl.getOriginAirport().getName().startsWith(pairs[i][0])))){
				Reporter.Debug("FlightPlan "+ifpl.getCallsign() + " "+ ifpl.getDestinationAirport().getName()+ " " +
						ifpl.getOriginAirport().getName()+" "+"VALID");
				result=true;
				break;
			}
		}
		// With EXCLUDE_PAIRS, matching flights are rejected and all others accepted.
		if(Defaults.EXCLUDE_PAIRS==true)
			result=!result;
		return result;
	}

	/**
	 * Checks if the IFPL is a valid ifpl, i.e. its plan contains no route segments.
	 */
	private boolean isValid(FlightPlan ifpl){
		List segments=ifpl.getPlanSegment();
		for(int i=0;i<segments.size();i++){
			// Other loops cast every plan element to ControlPoint, so any RouteSegment makes the
			// plan unusable.
			if(segments.get(i) instanceof RouteSegment){
				return false;
			}
		}
		return true;
	}
	
	
	/**
	 * 1. Modifies flight plan names so that they don't start with digits
	 * 2. Cleans flight control points
	 */
	private void cleanIFPL(EntityManager manager) {
		
		for (int i=manager.getEntityCount()-1; i >=0; i--) {		// for all IFPLs
			FlightPlan ifpl = (FlightPlan)manager.getEntity(i);
			try{
				// Correct ifpl names that start with a digit
				if (Character.isDigit(ifpl.getCallsign().charAt(0))) {
					ifpl.setName("M"+ifpl.getCallsign());
				}
				
				// Correct 2D and 3D flights plans 
				if (_flightPlanDimension.equals(Defaults.D2) || _flightPlanDimension.equals(Defaults.D3)) {
					// For 4D plans, control points are left unchanged.
					for (Iterator control = ifpl.getPlanSegment().iterator(); control.hasNext(); ) {
						ControlPoint controlPoint = (ControlPoint)control.next();
						// Clears timing; only 2D plans also lose their level, which is forced to
						// -675.
						controlPoint.setTime(Double.NEGATIVE_INFINITY);
						if (_flightPlanDimension.equals(Defaults.D2)) {
							controlPoint.setFlightLevel(-675);
						}
					}		
				}
			}catch(Exception e){
				Reporter.Message("Removing "+ifpl.getCallsign());
				manager.destroy(ifpl);
			}
		}
	}
	
}
