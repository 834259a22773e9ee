package torretec.utilities;

import gsdk.tools.env.Atmosphere;
import gsdk.tools.env.StandardAtmosphere;
import gsdk.utilities.Constants;

import java.io.Serializable;
import java.text.DecimalFormat;

/** A class to represent the speed of an aircraft.  The speed can be
 * expressed in kts (TAS or CAS) or in Mach.  The units of the speed
 * describes what kind of speed the speed represents
 */

public class Speed extends gsdk.trajectory.Speed implements Serializable {

    public static final DecimalFormat machSpeedFormatter = new DecimalFormat(".00");
    public static final DecimalFormat iasFormatter = new DecimalFormat("###");

    /**
     * One static model is shared by every Speed, so setAtmosphericModel changes the conversions of
     * all instances at once.
     */
    protected static Atmosphere atmosphericModel = new StandardAtmosphere();

                                /*-----------------------------------------------*
                                 *        Construction and Initialization        *
                                 *-----------------------------------------------*/

    public Speed (double speed, int type) {
	super(speed, type);
    }

    /** Returns the Mach value of the speed */

    public double getMach(double z) {
	double mach = 0.0;
	double value = getSpeed();
	// Type codes 0 and 3 are converted as CAS, 1 as Mach and 2 as TAS. Any other code, including
	// 4, leaves the result at 0.0.
	switch (getSpeedType()) {
	case 0: 
	case 3:          
	    mach = atmosphericModel.getMachFromCAS(value, z);
	    break;
	case 1:
	    mach = value;
	    break;
	case 2:
	    mach = atmosphericModel.getMachFromTAS(value, z);           
	    break;
	}
	return mach;
    }

    /** Returns the True Airspeed of the Speed.  No conversion is
     * required if the Speed is expressed in TAS.*/
    
    public double getTAS(double z) {
	double tas = 0.0;
	double value = getSpeed();
	switch (getSpeedType()) {
	case 0: 
	case 3:
	    tas = atmosphericModel.getTASFromCAS(value, z);
	    break;
	case 1:
	    tas = atmosphericModel.getTASFromMach(value, z);
	    break;
	case 2:
	    tas = value;            
	    break;
	} 
	return tas;
    }

    /** Returns the Instrument Airspeed of the Speed.  No conversion is
     * required if the Speed is expressed in CAS.*/

    public double getIAS(double z) {
        // Treated as equal to CAS; no instrument or position error is applied.
        return getCAS(z);
    }

    /** Returns the Calibrated Airspeed of the Speed.  No conversion is
     * required if the Speed is expressed in CAS.*/

    public double getCAS(double z) {
	double cas = 0.0;
	double value = getSpeed();
	switch (getSpeedType()) {
	case 0: 
	case 3:
	    cas = value;
	    break;
	case 1:
	    cas = atmosphericModel.getCASFromMach(value, z);
	    break;
	case 2:
	    cas = atmosphericModel.getCASFromTAS(value, z);     
	    break;
	} 
	return cas;
    }

                                /*-----------------------------------------------*
                                 *                Utilities Methods              *
                                 *-----------------------------------------------*/

    public static void setAtmosphericModel(Atmosphere atmosphericModel) {
	Speed.atmosphericModel = atmosphericModel;
    }

    public static Atmosphere getAtmosphericModel() {
	return atmosphericModel;
    }

    /** Returns the ground speed in Kts of the speed (expressed in kts
     *  of TAS or CAS or in Mach) for a given rate of climb and a
     *  given altitude in feet.*/

    public double getGroundSpeed(double rocd, double altitude) {
	double tas = 0.0;
	// Type 4 returns before the climb correction, so rocd is ignored for it.
	switch (getSpeedType()) {
	case 0: 
        case 3:
	    tas = atmosphericModel.getTASFromCAS(getSpeed(), altitude);
	    break;
	case 1:
	    tas = atmosphericModel.getTASFromMach(getSpeed(),altitude);
	    break;
	case 2:
	    tas = getSpeed();
	    break;
        case 4:
            // Ground speeds are passed through in this routine!!
            // All functions like getTAS() etc. are affected!
            return getSpeed();
	} 

	// rocd is in feet per minute and is turned into feet per second before the knot conversion:
	// 1200 ft/min is 20 ft/s, about 11.85 kt.
	double rocdInKnots = Constants.convertFeetPerSecondToKnots (rocd/60.0);
	// this might need to be different from 0 but ...
	if (tas != 0.0) {
	    // This is the horizontal part of the airspeed, with no wind applied: 250 kt TAS climbing
	    // at 11.85 kt gives about 249.7 kt.
	    return Math.sqrt(tas*tas-rocdInKnots*rocdInKnots);
	} else {
	    return 0.0;
	}
    }

}
