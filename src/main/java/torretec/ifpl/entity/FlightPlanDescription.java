package torretec.ifpl.entity;

import torretec.utilities.Offset;

import gsdk.entity.EntityDescription;
import gsdk.utilities.Reporter;

/**
 * FlightPlanDescription fully describes a flight plan.
 */
public class FlightPlanDescription extends EntityDescription {

    /* RoutePlanDescription from which to build a RoutePlan */
    public RoutePlanDescription routePlan;
    
    /* Requested Flight Level */
    public int RFL;
     
    /* Initial Assigned Flight Level */
    public int initialAFL;

    /* Initial CFL */
    public int initialCFL;
    
    /* Activation time */
    public double activationTime;
    
    /* SSR code */
    public int ssrCode;
    
    /* SSR mode */
    public String ssrMode;
    
    /* Allocated SSR code */
    public int allocatedSSRCode;
    
    /* transponderOn */
    public boolean transponderOn;
    
    /* Estimated Departure Time */
    public double estimatedDepartureTime;

    /* estimated Takeoff Time */
    public Double estimatedTakeOffTime;
    /* calculated Takeoff Time */
    public Double calculatedTakeOffTime;
    
    /* Aircraft Model */
    public String aircraftModel;

    /* wakeTurbulenceCategory */
    public String wakeTurbulenceCategory;
    
    /* cruiseCAS */
    public int cruiseCAS;

    /* Flag for cruiseCAS set */
    public boolean cruiseCASSet;

    /* Cruise Mach */
    public double cruiseMach;

    /* Flag for cruiseMach set */
    public boolean cruiseMachSet;

    /* tailNumber */
    public String tailNumber;

    /* airlineName */
    public String airlineName;

    /* Offset */
    public Offset offset;

    /*Data Link Capabilities*/
    public boolean datalinkEquipped;

    /*ASAS capability*/
    public boolean asasCapable;

    /*RVSM capability*/
    public boolean rvsmEquipped;
    
    /*Equipage Indicator*/
    public int adsbEquipmentIndex;
    
    /** ICAO Address. */
    public String icao24BitAddress;
    
    /*flight rule*/
    public String flightRules;

    /*flight type*/
    public String flightType;

    /** Trajectory Identifier */
    public int trajectoryID;
    
    public String trafficType;
    
    public String assignedCallsign;
    		
    /**
     * Default Constructor required to instantiate this class as a Java Bean.
     */
    public FlightPlanDescription() {
    }

    /**
     * Convenience method to get callsign.
     * @return callsign.
     */
    public String getCallsign(){
        // The callsign is the entity name held by EntityDescription, not the assignedCallsign
        // field.
        return name.getEntityName();
    }

    /**
     * Get route plan of this flight plan description.
     * @return the route plan.
     */
    public RoutePlanDescription getRoutePlan() {
        // A null route plan is only logged at debug level and still returned, so callers must
        // handle null.
        if (routePlan == null) Reporter.Debug("Got a null route plan!");
        return routePlan;
    }
    
    /**
     *Getter for activation time.
     * @return Returns the activationTime. 
     */
    public double getActivationTime() {
        return activationTime;
    }
    
    /**
     * Getter for RFL.
     * @return Returns the RFL.
     */
    public int getRFL() {
        return RFL;
    }
    
    /**
     * Getter for initialAFL.
     * @return Returns the initialAFL.
     */
    public int getInitialAFL() {
        return initialAFL;
    }
    
    /**
     * Getter for initialCFL.
     * @return Returns the initialCFL.
     */
    public int getInitialCFL() {
        return initialCFL;
    }
    
    public boolean isMilitary(){
    	// Matching ignores case, so "military" also counts; throws NullPointerException if
    	// flightType was never set.
    	return flightType.equalsIgnoreCase("MILITARY");
    }
    
    
    
}
