package gsdk.tools.tp;

import gsdk.entity.EntityImpl;
import gsdk.resources.Resources;
import gsdk.tools.env.Atmosphere;

/**
 *
 * Minimum implementation object that returns single values for all performance
 * data. The data is read from the resources keyed by the ICAO type.
 * 
 *
 */
public class AircraftPerformanceImpl extends EntityImpl 
									 implements AircraftPerformance {

	/*
	 * The configured turn radius rate is divided by this factor.
	 */
	private static final double TURN_REDUCTION_FACTOR = 3; 
	
	/**
	 * Both constructors assign ICAOtype and engineType, so these initial values never survive
	 * construction.
	 */
	private String ICAOtype = "B737";
	private String engineType = "JET";
	private double nominalTurnRadius;
	private double turnRadiusRate;
	
	private double climbCasMachTransition;				// altitude at which the speed changes from CAS to Mach
	private double descentCasMachTransition;
	private double lowerCasCruise;						// lowest CAS cruise
	private double casCruise;					// various speeds used for determining
	private double casClimbRate;				// the aircraft's performance
	private double casClimb;
	private double casClimbCeiling;
	private double casDescent;
	private double casDescentRate;
	private double casDescentCeiling;
	private double machCruise;
	private double machClimb;
	private double machClimbRate;
	private double machClimbCeiling;
	private double machDescent;
	private double machDescentRate;
	private double machDescentCeiling;
	
	private double longitudinalTurnUncertainty;	 	// Range to Uncertainty Ellipse (m m) for use
	private double lateralTurnUncertainty;  		// in a turn
	private double longitudinalCruiseUncertainty;   // Range to Uncertainty Ellipse (m m) for use
	private double lateralCruiseUncertainty; 		// in level flight
	private double upperCruiseUncertainty;			// Distances above/below which will be used
	private double lowerCruiseUncertainty;			// for intent calculations
	private double upperClimbUncertainty;
	private double lowerClimbUncertainty;
	private double upperDescentUncertainty;
	private double lowerDescentUncertainty;
	private LowLevelSpeedProfile lowLevelSpeeds;	// low-level speed profile

	/**
	 * Construct an AircraftPerformance with default values from the
	 * performance table.
	 * 
	 * @param ICAOtype the type used as the keyword for finding the performance data
	 */
	public AircraftPerformanceImpl(String ICAOtype) {
		// Every value is looked up under the ICAO type. The trailing literal of each lookup is
		// passed to Resources as the default for that key.
		this.ICAOtype = ICAOtype;
		engineType = Resources.getString(ICAOtype, "ENGINE_TYPE", "JET");
		// The nominal radius is in nautical miles and grows linearly with altitude. getTurnRadius
		// combines the two into metres.
		nominalTurnRadius = Resources.getReal(ICAOtype, "TURN_RADIUS", 2.7);
		turnRadiusRate = Resources.getReal(ICAOtype, "TURN_RADIUS_RATE", 0.000355);
		climbCasMachTransition = Resources.getReal(ICAOtype, "CLIMB_CAS_MACH_TRANSITION", 30000);
		descentCasMachTransition = Resources.getReal(ICAOtype, "DESCENT_CAS_MACH_TRANSITION", 30000);
		casCruise = Resources.getReal(ICAOtype,"CAS_CRUISE", 280);
		casClimb = Resources.getReal(ICAOtype, "CAS_CLIMB", 280);
		casClimbRate = Resources.getReal(ICAOtype, "CAS_CLIMB_RATE", 67.1);
		casClimbCeiling = Resources.getReal(ICAOtype, "CAS_CLIMB_CEILING", 50300);
		casDescent = Resources.getReal(ICAOtype, "CAS_DESCENT", 280);
		// The descent rates and ceilings carry the opposite sign to the matching climb values.
		casDescentRate = Resources.getReal(ICAOtype, "CAS_DESCENT_RATE", -23.6);
		casDescentCeiling = Resources.getReal(ICAOtype, "CAS_DESCENT_CEILING", -47200);
		machCruise = Resources.getReal(ICAOtype, "MACH_CRUISE", .78);
		machClimb = Resources.getReal(ICAOtype, "MACH_CLIMB", .78);
		machClimbRate = Resources.getReal(ICAOtype, "MACH_CLIMB_RATE", 61.7);
		machClimbCeiling = Resources.getReal(ICAOtype, "MACH_CLIMB_CEILING", 50400 );
		machDescent = Resources.getReal(ICAOtype, "MACH_DESCENT", .78);
		machDescentRate = Resources.getReal(ICAOtype, "MACH_DESCENT_RATE", -5.567);
		machDescentCeiling = Resources.getReal(ICAOtype, "MACH_DESCENT_CEILING", -4771);	
		longitudinalTurnUncertainty = Resources.getReal(ICAOtype, "LONGITUDINAL_TURN_ERROR", 1.0);	 	// Range to Uncertainty Ellipse (m m)
		lateralTurnUncertainty = Resources.getReal(ICAOtype,"LATERAL_TURN_ERROR", 0.4);  		// in a turn
		longitudinalCruiseUncertainty = Resources.getReal(ICAOtype, "LONGITUDINAL_CRUISE_ERROR", 0.5);   // Range to Uncertainty Ellipse (m m)
		lateralCruiseUncertainty = Resources.getReal(ICAOtype, "LATERAL_CRUISE_ERROR", 0.2); 		// in level flight
		upperCruiseUncertainty = Resources.getReal(ICAOtype,"UPPER_CRUISE_ERROR",0.3333333);
		lowerCruiseUncertainty =  Resources.getReal(ICAOtype, "LOWER_CRUISE_ERROR", 0.3333333);
		upperClimbUncertainty = Resources.getReal(ICAOtype, "UPPER_CLIMB_ERROR", 1.0);
		lowerClimbUncertainty = Resources.getReal(ICAOtype,"LOWER_CLIMB_ERROR", 0.6666667);
		upperDescentUncertainty = Resources.getReal(ICAOtype, "UPPER_DESCENT_ERROR", 0.6666667);
		lowerDescentUncertainty = Resources.getReal(ICAOtype, "LOWER_DESCENT_ERROR", 1.0);
		// This constructor never sets a low-level speed profile, so getLowLevelSpeedProfile
		// returns null for instances built from the type alone.
		lowLevelSpeeds =  null;
	}
	
	/**
	 * Construct an AircraftPerformance with provided values for the dominant
	 * parameters. All missing parameters are obtained from the performances data
	 * table.
	 * 
	 * @param ICAOtype              the type used as the keyword for finding the performance data
	 * @param engineType            Jet or prop
	 * @param nominalTurnRadius     nominal turn radius (nm)
	 * @param turnRadiusRate        increase in turn radius with altitude
	 * @param climbCasMachTransition altitude above which speed is controlled as Mach
	 * @param descentCasMachTransition altitude below which speed is controlled as CAS
	 * @param casCruise             CAS (kt) cruise should be at altitudes below the transition
	 * @param casClimb              CAS (kt) climb should be at altitudes below the transition
	 * @param casClimbRate          the expected CAS climb rate
	 * @param casClimbCeiling       expected ceiling for CAS climb rate
	 * @param casDescent            target CAS (kt) reached during descent should be at altitudes below the transition
	 * @param casDescentRate        the expected CAS descent rate
	 * @param casDescentCeiling     expected ceiling for CAS descent rate
	 * @param machCruise            Mach number cruise should be at altitudes above the transition
	 * @param machClimb             Mach number reported for climb should be at altitudes above the transition
	 * @param machClimbRate         the expected Mach climb rate
	 * @param machClimbCeiling      expected ceiling for Mach climb rate
	 * @param machDescent           target Mach number reached during descent should be at altitudes above the transition
	 * @param machDescentRate       the expected Mach descent rate
	 * @param machDescentCeiling    expected ceiling for Mach descent rate
	 * @param lowLevelSpeeds        low-level speed profile
	 */
	public AircraftPerformanceImpl(
			String ICAOtype,
			String engineType,
			double nominalTurnRadius,
			double turnRadiusRate,
			double climbCasMachTransition,
			double descentCasMachTransition,
			double casCruise,
			double casClimb,
			double casClimbRate,
			double casClimbCeiling,
			double casDescent,
			double casDescentRate,
			double casDescentCeiling,
			double machCruise,
			double machClimb,
			double machClimbRate,
			double machClimbCeiling,
			double machDescent,
			double machDescentRate,
			double machDescentCeiling,
			LowLevelSpeedProfile lowLevelSpeeds
		)
	{
		this.ICAOtype = ICAOtype;
		this.engineType = engineType;
		this.nominalTurnRadius = nominalTurnRadius;
		this.turnRadiusRate = turnRadiusRate;
		this.climbCasMachTransition = climbCasMachTransition;
		this.descentCasMachTransition = descentCasMachTransition;
		this.casCruise = casCruise;
		this.casClimb = casClimb;
		this.casClimbRate = casClimbRate;
		this.casClimbCeiling = casClimbCeiling;
		this.casDescent = casDescent;
		this.casDescentRate = casDescentRate;
		this.casDescentCeiling = casDescentCeiling;
		this.machCruise = machCruise;
		this.machClimb = machClimb;
		this.machClimbRate = machClimbRate;
		this.machClimbCeiling = machClimbCeiling;
		this.machDescent = machDescent;
		this.machDescentRate = machDescentRate;
		this.machDescentCeiling = machDescentCeiling;
		this.lowLevelSpeeds = lowLevelSpeeds;
		
		// Only the listed performance parameters come from the caller. The uncertainty values are
		// still read from the resources for the type, with the same defaults as the
		// single-argument constructor.
		longitudinalTurnUncertainty = Resources.getReal(ICAOtype, "LONGITUDINAL_TURN_ERROR", 1.0);	 	// Range to Uncertainty Ellipse (m m)
		lateralTurnUncertainty = Resources.getReal(ICAOtype,"LATERAL_TURN_ERROR", 0.4);  		// in a turn
		longitudinalCruiseUncertainty = Resources.getReal(ICAOtype, "LONGITUDINAL_CRUISE_ERROR", 0.5);   // Range to Uncertainty Ellipse (m m)
		lateralCruiseUncertainty = Resources.getReal(ICAOtype, "LATERAL_CRUISE_ERROR", 0.2); 		// in level flight
		upperCruiseUncertainty = Resources.getReal(ICAOtype,"UPPER_CRUISE_ERROR",0.3333333);
		lowerCruiseUncertainty =  Resources.getReal(ICAOtype, "LOWER_CRUISE_ERROR", 0.3333333);
		upperClimbUncertainty = Resources.getReal(ICAOtype, "UPPER_CLIMB_ERROR", 1.0);
		lowerClimbUncertainty = Resources.getReal(ICAOtype,"LOWER_CLIMB_ERROR", 0.6666667);
		upperDescentUncertainty = Resources.getReal(ICAOtype, "UPPER_DESCENT_ERROR", 0.6666667);
		lowerDescentUncertainty = Resources.getReal(ICAOtype, "LOWER_DESCENT_ERROR", 1.0);
	}
	
	// ---------------------------------Getters--------------------------------------
	public String getICAOtype() {
		return ICAOtype;
	}
	public String getEngineType() {
		return engineType;
	}
	public double getNominalTurnRadius() {
		return nominalTurnRadius;
	}
	public double getTurnRadiusRate() {
		// The reduction is applied on every read, not when the rate is stored. The field keeps the
		// configured or passed value, and callers always see it divided by three. With the default
		// 0.000355 the returned rate is about 0.0001183.
		return turnRadiusRate / TURN_REDUCTION_FACTOR;
	}
	public double getClimbCasMachTransition() {
		return climbCasMachTransition;
	}
	public double getDescentCasMachTransition() {
		return descentCasMachTransition;
	}
	/**
	 * Both transition altitudes are replaced together.
	 */
	public void setCasMachTransition(double climbCasMachTransition, double descentCasMachTransition) {
		this.climbCasMachTransition = climbCasMachTransition;
		this.descentCasMachTransition = descentCasMachTransition;
	}
	public double getCasCruise() {
		return casCruise;
	}
	public double getLowerCasCruise() { return lowerCasCruise; }
	public double getCasClimb() {
		return casClimb;
	}
	public double getCasDescent() {
		return casDescent;
	}
	public double getCasClimbRate() {
		return casClimbRate;
	}
	public double getCasClimbCeiling() {
		return casClimbCeiling;
	}
	public double getCasDescentRate() {
		return casDescentRate;
	}
	public double getCasDescentCeiling() {
		return casDescentCeiling;
	}
	public double getMachCruise() {
		return machCruise;
	}
	public double getMachClimb() {
		return machClimb;
	}
	public double getMachDescent() {
		return machDescent;
	}
	public double getMachClimbRate() {
		return machClimbRate;
	}
	public double getMachClimbCeiling() {
		return machClimbCeiling;
	}
	public double getMachDescentRate() {
		return machDescentRate;
	}
	public double getMachDescentCeiling() {
		return machDescentCeiling;
	}
	public double getLateralCruiseUncertainty() {
		return lateralCruiseUncertainty;
	}
	public double getLongitudinalCruiseUncertainty() {
		return longitudinalCruiseUncertainty;
	}
	public double getLateralTurnUncertainty() {
		return lateralTurnUncertainty;
	}
	public double getLongitudinalTurnUncertainty() {
		return longitudinalTurnUncertainty;
	}
	public double getUpperCruiseUncertainty() {
		return upperCruiseUncertainty;
	}
	public double getLowerCruiseUncertainty() {
		return lowerCruiseUncertainty;
	}
	public double getUpperClimbUncertainty() {
		return upperClimbUncertainty;
	}
	public double getLowerClimbUncertainty() {
		return lowerClimbUncertainty;
	}
	public double getUpperDescentUncertainty() {
		return upperDescentUncertainty;
	}
	public double getLowerDescentUncertainty() {
		return lowerDescentUncertainty;
	}
	/**
	 * The radius in metres at altitude z is (nominal radius + reduced rate * z) nautical miles
	 * times 1852. With the defaults at z = 30000 that is 2.7 + 0.0001183 * 30000 = 6.25 nm, about
	 * 11575 m. At z = 0 it is 5000.4 m.
	 */
	public double getTurnRadius(double z) {
		double radiusNM = nominalTurnRadius + (getTurnRadiusRate()*z);
		return radiusNM * 1852.0; 
	}
	
	@Override
	public String toString() {
		// Only the type is printed, so instances of one type with different parameters look alike
		// in logs.
		return ICAOtype;
	}
	
	/** Return the CAS (kt) cruise speed */
	@Override
	public double getCasCruise(Atmosphere wx, double z)
	{
		// The atmosphere and altitude are ignored here and in the climb and descent variants
		// below. The same single CAS is returned at every altitude and in any weather.
		return getCasCruise();
	}
	
	/** Return the CAS (kt) climb speed */
	@Override
	public double getCasClimb(Atmosphere wx, double z)
	{
		return getCasClimb();
	}
	
	/** Return the CAS (kt) descent speed */
	@Override
	public double getCasDescent(Atmosphere wx, double z) {
		return getCasDescent();
	}

	/** Return the aircraft's low-level speed profile */
	@Override
	public LowLevelSpeedProfile getLowLevelSpeedProfile()
	{
		return lowLevelSpeeds;
	}
}
