package atc.ias.entity.dap;

import java.io.Serializable;

/**
 * A collection of DAP extension fields.
 */
public class DAPExtra  implements Serializable {
	/**
	 * DAPImpl.populateExtra writes these fields one at a time. A field whose report flag is unset
	 * keeps its previous value, which is 0 or null on a new instance.
	 */
	public int		trajectoryId;   		 		// Trajectory Id [AsterixID] 
	public double	timeOfDay;				 		// Time of the Day in seconds [s] 
	public double	flightLevel;		     		// Flight level [FL]
	public double	geometricVerticalRate;   		// Geometric Vertical Rate [f/m]
	public double 	groundAccelerationAlong; 		// Ground Acceleration along the track direction. [kts/s]
	public double 	groundAccelerationAcross; 		// Ground Acceleration across the track direction. [kts/s]
	public double 	groundAccelerationVertical; 	// Ground Acceleration in the Vertical direction. [kts/s]
	public String 	icao24BitAddress;		 		// ICAO 24-Bit Aircraft Address
	public String 	mode3ACode;				 		// Mode-3A Code in Octal Representation
	public String 	aircraftType;			 		// Aircraft Type
	public int   	emitterCategory;		 		// Emitter Category [#]
	public int   	targetStatus; 			 		// Target Status [#]
}
