package atc.pm.entity;

public class FlightPhase
{
/**
 * -1 marks an unknown phase; the others count 0 to 4 from climb through cruise to descent.
 */
public final static int UNKNOWN_PHASE	    	= -1;	        // don't know
public final static int CAS_CLIMB_PHASE 	    = 0;	        // climb to cruise
public final static int MACH_CLIMB_PHASE  	    = 1;	        // climb to cruise
public final static int CRUISE_PHASE 		= 2;
public final static int MACH_DESCENT_PHASE 	= 3;
public final static int CAS_DESCENT_PHASE       = 4;
}
