package torretec.performance.entity;

import gsdk.entity.EntityDescription;
import gsdk.entity.EntityImpl;
import gsdk.tools.env.Atmosphere;
import gsdk.tools.tp.AircraftPerformance;
import gsdk.tools.tp.LowLevelSpeedProfile;
import gsdk.tools.tp.PerformanceEnvelope;

/**
 * <p>
 * <b>AircraftType</b> is the entity that represents aircraft performance.
 * Two characteristics identify the performance of the aircraft:
 * <ul>
 * <li> Aircraft type, according to the ICAO designation;</li>
 * <li> Engine type.</li>
 * </ul>
 * </p>
 */
public class AircraftType extends EntityImpl implements AircraftPerformance
{
	/**
	 * Constant representing the type identifier of this entity.
	 */
	public static final String TYPE_ID = "AIRCRAFT_TYPE";
	/**
	 * These defaults stand only until a description is applied. updateState replaces both with the
	 * description's values, even when those are null.
	 */
	private String ICAOtype = "B737";
	private String engineType = "JET";
	private double nominalTurnRadius;
	private double turnRadiusRate;
	private double climbCasMachTransition;
	private double descentCasMachTransition;
	private double casCruise;
	private double casClimb;
	private double casClimbRate;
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
	/**
	 * The profile and the envelope are held by reference. The object passed in, or taken from a
	 * description, is the same instance this entity returns, so changes made on either side are
	 * visible to both.
	 */
	private LowLevelSpeedProfile lowLevelSpeeds;
	private PerformanceEnvelope performanceEnvelope;
	/**
	 * The uncertainty fields are read through the AircraftPerformance getters below. Neither
	 * updateState nor writeDescription carries them, and no setter in this class assigns them.
	 */
	private double longitudinalTurnUncertainty;
	private double lateralTurnUncertainty;
	private double longitudinalCruiseUncertainty;
	private double lateralCruiseUncertainty;
	private double upperCruiseUncertainty;
	private double lowerCruiseUncertainty;
	private double upperClimbUncertainty;
	private double lowerClimbUncertainty;
	private double upperDescentUncertainty;
	private double lowerDescentUncertainty;
	
	/**
	 * Initializes this entity with the specified description.
	 * 
	 * @param description
	 *            Descriptor containing the initialization values of this
	 *            entity.
	 */
	@Override
	public void create(EntityDescription description)
	{
		// Initialize attributes from the description
		super.create(description);
		// Plain descriptions get only the base initialization. updateState calls
		// super.updateState, so for an AircraftTypeDescription the base class sees both create and
		// updateState.
		if (description instanceof AircraftTypeDescription == true)
		{
			updateState(description);
		}
	}
	
	/**
	 * Updates the state of the common parts of the entity from the specified
	 * description.
	 * 
	 * @param description
	 *            Descriptor containing the current state of the entity.
	 */
	@Override
	public void updateState(EntityDescription description)
	{
		// The base state is applied first, so the base class keeps its own handling of the
		// description whatever its type. The fields below are copied only for the matching
		// subclass.
		super.updateState(description);
		if (description instanceof AircraftTypeDescription == true)
		{
			AircraftTypeDescription aircraftTypeDescription = (AircraftTypeDescription) description;
			this.setNominalTurnRadius(aircraftTypeDescription.nominalTurnRadius);
			this.setTurnRadiusRate(aircraftTypeDescription.turnRadiusRate);
			this.setClimbCasMachTransition(aircraftTypeDescription.climbCasMachTransition);
			this.setDescentCasMachTransition(aircraftTypeDescription.descentCasMachTransition);
			this.setCasCruise(aircraftTypeDescription.casCruise);
			this.setCasClimb(aircraftTypeDescription.casClimb);
			this.setCasClimbRate(aircraftTypeDescription.casClimbRate);
			this.setCasClimbCeiling(aircraftTypeDescription.casClimbCeiling);
			this.setCasDescent(aircraftTypeDescription.casDescent);
			this.setCasDescentRate(aircraftTypeDescription.casDescentRate);
			this.setCasDescentCeiling(aircraftTypeDescription.casDescentCeiling);
			this.setMachCruise(aircraftTypeDescription.machCruise);
			this.setMachClimb(aircraftTypeDescription.machClimb);
			this.setMachClimbRate(aircraftTypeDescription.machClimbRate);
			this.setMachClimbCeiling(aircraftTypeDescription.machClimbCeiling);
			this.setMachDescent(aircraftTypeDescription.machDescent);
			this.setMachDescentRate(aircraftTypeDescription.machDescentRate);
			this.setMachDescentCeiling(aircraftTypeDescription.machDescentCeiling);
			this.setLowLevelSpeeds(aircraftTypeDescription.lowLevelSpeeds);
			// This direct assignment has the same effect as setPerformanceEnvelope.
			this.performanceEnvelope = aircraftTypeDescription.performanceEnvelope;
			// Copied without a null check, so a description with no type replaces the "B737" and
			// "JET" defaults with null.
			this.setICAOtype(aircraftTypeDescription.ICAOtype);
			this.setEngineType(aircraftTypeDescription.engineType);
		}
	}
	
	/**
	 * Fills-in the specified descriptor with the current state of this entity.
	 * 
	 * @param description
	 *            Descriptor to update with the current entity state.
	 */
	@Override
	public void writeDescription(EntityDescription description)
	{
		super.writeDescription(description);
		if (description instanceof AircraftTypeDescription == true)
		{
			AircraftTypeDescription typeDescription = (AircraftTypeDescription) description;
			// This mirrors updateState field for field. A new performance field must be added to
			// both methods, or it is lost when a description is written out and applied again.
			typeDescription.nominalTurnRadius = nominalTurnRadius;
			typeDescription.turnRadiusRate = turnRadiusRate;
			typeDescription.climbCasMachTransition = climbCasMachTransition;
			typeDescription.descentCasMachTransition = descentCasMachTransition;
			typeDescription.casCruise = casCruise;
			typeDescription.casClimb = casClimb;
			typeDescription.casClimbRate = casClimbRate;
			typeDescription.casClimbCeiling = casClimbCeiling;
			typeDescription.casDescent = casDescent;
			typeDescription.casDescentRate = casDescentRate;
			typeDescription.casDescentCeiling = casDescentCeiling;
			typeDescription.machCruise = machCruise;
			typeDescription.machClimb = machClimb;
			typeDescription.machClimbRate = machClimbRate;
			typeDescription.machClimbCeiling = machClimbCeiling;
			typeDescription.machDescent = machDescent;
			typeDescription.machDescentRate = machDescentRate;
			typeDescription.machDescentCeiling = machDescentCeiling;
			typeDescription.lowLevelSpeeds = lowLevelSpeeds;
			typeDescription.performanceEnvelope = performanceEnvelope;			
			typeDescription.ICAOtype = ICAOtype;
			typeDescription.engineType = engineType;
			// Aliases are written out here, but updateState above does not read them back itself.
			typeDescription.aliases = getAliasList();
		}
	}
	
	/**
	 * Sets the nominal radius of aircraft turn.
	 * 
	 * @param nominalTurnRadius
	 *            Nominal aircraft turning radius, in nautical miles.
	 * @see AircraftPerformance#getNominalTurnRadius()
	 */
	public void setNominalTurnRadius(double nominalTurnRadius)
	{
		this.nominalTurnRadius = nominalTurnRadius;
	}
	
	/**
	 * Sets the rate of change of the aircraft turn radius with respect to
	 * altitude.
	 * 
	 * @param turnRadiusRate
	 *            Aircraft turn radius rate.
	 * @see AircraftPerformance#getTurnRadiusRate()
	 */
	public void setTurnRadiusRate(double turnRadiusRate)
	{
		this.turnRadiusRate = turnRadiusRate;
	}
	
	/**
	 * Sets the transition value expressed as CAS/Mach that specifies the
	 * appropriate climb speed (CAS or Mach) as a function of aircraft
	 * altitude.<br>
	 * For FL &lt; transition --&gt; CAS speed; <br>
	 * For FL &gt; transition --&gt; Mach speed.
	 * 
	 * @param climbCasMachTransition
	 *            CAS/Mach transition for the climb phase.
	 * @see AircraftPerformance#getClimbCasMachTransition()
	 */
	public void setClimbCasMachTransition(double climbCasMachTransition)
	{
		this.climbCasMachTransition = climbCasMachTransition;
	}
	
	/**
	 * Sets the transition value expressed as CAS/Mach that specifies the
	 * appropriate descent speed (CAS or Mach) as a function of aircraft
	 * altitude.<br>
	 * For FL &lt; transition --&gt; CAS speed; <br>
	 * For FL &gt; transition --&gt; Mach speed.
	 * 
	 * @param descentCasMachTransition
	 *            CAS/Mach transition for the descent phase.
	 * @see AircraftPerformance#getDescentCasMachTransition()
	 */
	public void setDescentCasMachTransition(double descentCasMachTransition)
	{
		this.descentCasMachTransition = descentCasMachTransition;
	}
	
	/**
	 * Sets the transition values expressed as CAS/Mach that specifies the
	 * appropriate climb and descent speed (CAS or Mach) as a function of
	 * aircraft altitude.<br>
	 * For FL &lt; transition --&gt; CAS speed; <br>
	 * For FL &gt; transition --&gt; Mach speed.
	 * 
	 * @param climbCasMachTransition
	 *            CAS/Mach transition for the climb phase.
	 * @param descentCasMachTransition
	 *            CAS/Mach transition for the descent phase.
	 * @see AircraftPerformance#getClimbCasMachTransition()
	 * @see AircraftPerformance#getDescentCasMachTransition()
	 */
	@Override
	public void setCasMachTransition(double climbCasMachTransition,
	        double descentCasMachTransition)
	{
		// Same effect as calling setClimbCasMachTransition and setDescentCasMachTransition one
		// after the other.
		this.climbCasMachTransition = climbCasMachTransition;
		this.descentCasMachTransition = descentCasMachTransition;
	}
	
	/**
	 * Sets the aircraft CAS cruising speed.
	 * 
	 * @param casCruise
	 *            Aircraft CAS cruising speed.
	 * @see AircraftPerformance#getCasCruise()
	 */
	public void setCasCruise(double casCruise)
	{
		this.casCruise = casCruise;
	}
	
	/**
	 * Sets the aircraft CAS climb speed.
	 * 
	 * @param casClimb
	 *            Aircraft CAS climbing speed.
	 * @see AircraftPerformance#getCasClimb()
	 */
	public void setCasClimb(double casClimb)
	{
		this.casClimb = casClimb;
	}
	
	/**
	 * Sets the rate of change with respect to altitude of the CAS climbing
	 * speed.
	 * 
	 * @param casClimbRate
	 *            CAS climbing speed rate of change.
	 * @see AircraftPerformance#getCasClimbRate()
	 */
	public void setCasClimbRate(double casClimbRate)
	{
		this.casClimbRate = casClimbRate;
	}
	
	/**
	 * Sets the aircraft CAS ceiling for climb phases.
	 * 
	 * @param casClimbCeiling
	 *            Aircraft CAS climb ceiling.
	 * @see AircraftPerformance#getCasClimbCeiling()
	 */
	public void setCasClimbCeiling(double casClimbCeiling)
	{
		this.casClimbCeiling = casClimbCeiling;
	}
	
	/**
	 * Sets the aircraft CAS descent speed.
	 * 
	 * @param casDescent
	 *            Aircraft CAS descending speed.
	 * @see AircraftPerformance#getCasDescent()
	 */
	public void setCasDescent(double casDescent)
	{
		this.casDescent = casDescent;
	}
	
	/**
	 * Sets the rate of change with respect to altitude of the CAS descending
	 * speed.
	 * 
	 * @param casDescentRate
	 *            CAS descending speed rate of change.
	 * @see AircraftPerformance#getCasDescentRate()
	 */
	public void setCasDescentRate(double casDescentRate)
	{
		this.casDescentRate = casDescentRate;
	}
	
	/**
	 * Sets the aircraft CAS ceiling for descent phases.
	 * 
	 * @param casDescentCeiling
	 *            Aircraft CAS descent ceiling.
	 * @see AircraftPerformance#getCasDescentCeiling()
	 */
	public void setCasDescentCeiling(double casDescentCeiling)
	{
		this.casDescentCeiling = casDescentCeiling;
	}
	
	/**
	 * Sets the aircraft Mach cruising speed (no units - scalar ratio).
	 * 
	 * @param machCruise
	 *            Mach cruise speed, in scalar ratio.
	 * @see AircraftPerformance#getMachCruise()
	 */
	public void setMachCruise(double machCruise)
	{
		this.machCruise = machCruise;
	}
	
	/**
	 * Sets the aircraft Mach speed for climb phases (no units - scalar
	 * ratio).
	 * 
	 * @param machClimb
	 *            Mach climb speed, in scalar ratio.
	 * @see AircraftPerformance#getMachClimb()
	 */
	public void setMachClimb(double machClimb)
	{
		this.machClimb = machClimb;
	}
	
	/**
	 * Sets the rate of change with respect to altitude of the Mach climbing
	 * speed.
	 * 
	 * @param machClimbRate
	 *            Mach climbing speed rate of change.
	 * @see AircraftPerformance#getMachClimbRate()
	 */
	public void setMachClimbRate(double machClimbRate)
	{
		this.machClimbRate = machClimbRate;
	}
	
	/**
	 * Sets the aircraft Mach ceiling for climb phases.
	 * 
	 * @param machClimbCeiling
	 *            Aircraft Mach climb ceiling.
	 * @see AircraftPerformance#getMachClimbCeiling()
	 */
	public void setMachClimbCeiling(double machClimbCeiling)
	{
		this.machClimbCeiling = machClimbCeiling;
	}
	
	/**
	 * Sets the aircraft Mach speed for descent (no units - scalar ratio).
	 * 
	 * @param machDescent
	 *            Mach descent speed, in scalar ratio.
	 * @see AircraftPerformance#getMachDescent()
	 */
	public void setMachDescent(double machDescent)
	{
		this.machDescent = machDescent;
	}
	
	/**
	 * Sets the rate of change with respect to altitude of the Mach descent
	 * speed.
	 * 
	 * @param machDescentRate
	 *            Mach descending speed rate of change.
	 * @see AircraftPerformance#getMachDescentRate()
	 */
	public void setMachDescentRate(double machDescentRate)
	{
		this.machDescentRate = machDescentRate;
	}
	
	/**
	 * Sets the aircraft Mach ceiling for descent phases.
	 * 
	 * @param machDescentCeiling
	 *            Aircraft Mach descent ceiling.
	 * @see AircraftPerformance#getMachDescentCeiling()
	 */
	public void setMachDescentCeiling(double machDescentCeiling)
	{
		this.machDescentCeiling = machDescentCeiling;
	}
	
	/**
	 * Sets the ICAO type of the related aircraft (e.g., B737).
	 * 
	 * @param icaoType
	 *            ICAO type of the related aircraft.
	 * @see AircraftPerformance#getICAOtype()
	 */
	public void setICAOtype(String icaoType)
	{
		this.ICAOtype = icaoType;
	}
	
	/**
	 * Sets the engine type of the related aircraft (e.g., JET).
	 * 
	 * @param engineType
	 *            Engine type of the related aircraft.
	 * @see AircraftPerformance#getEngineType()
	 */
	public void setEngineType(String engineType)
	{
		this.engineType = engineType;
	}
	
	/**
	 * Returns the nominal radius of aircraft turn, in nautical miles.
	 * 
	 * @return Nominal aircraft turning radius, in nautical miles.
	 * @see #setNominalTurnRadius(double)
	 */
	@Override
	public double getNominalTurnRadius()
	{
		// In nautical miles, unlike getTurnRadius, which returns meters.
		return this.nominalTurnRadius;
	}
	
	/**
	 * Returns the rate of change of the aircraft turn radius with respect to
	 * altitude.
	 * 
	 * @return Aircraft turn radius rate.
	 * @see #setTurnRadiusRate(double)
	 */
	@Override
	public double getTurnRadiusRate()
	{
		return this.turnRadiusRate;
	}
	
	/**
	 * Returns the transition value expressed as CAS/Mach that specifies the
	 * appropriate climb speed (CAS or Mach) as a function of aircraft
	 * altitude.<br>
	 * For FL &lt; transition --&gt; CAS speed; <br>
	 * For FL &gt; transition --&gt; Mach speed.
	 * 
	 * @return CAS/Mach transition for the climb phase.
	 * @see #setClimbCasMachTransition(double)
	 */
	@Override
	public double getClimbCasMachTransition()
	{
		return this.climbCasMachTransition;
	}
	
	/**
	 * Returns the transition value expressed as CAS/Mach that specifies the
	 * appropriate descent speed (CAS or Mach) as a function of aircraft
	 * altitude.<br>
	 * For FL &lt; transition --&gt; CAS speed; <br>
	 * For FL &gt; transition --&gt; Mach speed.
	 * 
	 * @return CAS/Mach transition for the descent phase.
	 * @see #setDescentCasMachTransition(double)
	 */
	@Override
	public double getDescentCasMachTransition()
	{
		return this.descentCasMachTransition;
	}
	
	/**
	 * Returns the aircraft CAS cruising speed.
	 * 
	 * @return Aircraft CAS cruising speed.
	 * @see #setCasCruise(double)
	 */
	@Override
	public double getCasCruise()
	{
		return this.casCruise;
	}
	
	/**
	 * Returns the aircraft CAS climb speed.
	 * 
	 * @return Aircraft CAS climbing speed.
	 * @see #setCasClimb(double)
	 */
	@Override
	public double getCasClimb()
	{
		return this.casClimb;
	}
	
	/**
	 * Returns the aircraft CAS cruise speed; the atmosphere and altitude are
	 * ignored.
	 * 
	 * @return Aircraft CAS cruise speed.
	 * @see #getCasCruise()
	 * @see #setCasCruise(double)
	 */
	@Override
	public double getCasCruise(Atmosphere atmosphere, double altitude)
	{
		// Both arguments are unused, so a null atmosphere is accepted and the altitude has no
		// effect. getCasClimb and getCasDescent with the same arguments behave the same way.
		return this.getCasCruise();
	}
	
	/**
	 * Returns the aircraft CAS climb speed; the atmosphere and altitude are
	 * ignored.
	 * 
	 * @return Aircraft CAS climb speed.
	 * @see #getCasClimb()
	 * @see #setCasClimb(double)
	 */
	@Override
	public double getCasClimb(Atmosphere atmosphere, double altitude)
	{
		return this.getCasClimb();
	}
	
	/**
	 * Returns the aircraft CAS descent speed; the atmosphere and altitude are
	 * ignored.
	 * 
	 * @return Aircraft CAS descent speed.
	 * @see #getCasDescent()
	 * @see #setCasDescent(double)
	 */
	@Override
	public double getCasDescent(Atmosphere atmosphere, double altitude)
	{
		return this.getCasDescent();
	}
	
	/**
	 * Returns the rate of change with respect to altitude of the CAS climbing
	 * speed.
	 * 
	 * @return CAS climbing speed rate of change.
	 * @see #setCasClimbRate(double)
	 */
	@Override
	public double getCasClimbRate()
	{
		return this.casClimbRate;
	}
	
	/**
	 * Returns the aircraft CAS ceiling for climb phases.
	 * 
	 * @return Aircraft CAS climb ceiling.
	 * @see #setCasClimbCeiling(double)
	 */
	@Override
	public double getCasClimbCeiling()
	{
		return this.casClimbCeiling;
	}
	
	/**
	 * Returns the aircraft CAS descent speed.
	 * 
	 * @return Aircraft CAS descent speed.
	 * @see #setCasDescent(double)
	 */
	@Override
	public double getCasDescent()
	{
		return this.casDescent;
	}
	
	/**
	 * Returns the rate of change with respect to altitude of the CAS descending
	 * speed.
	 * 
	 * @return CAS descending speed rate of change.
	 * @see #setCasDescentRate(double)
	 */
	@Override
	public double getCasDescentRate()
	{
		return this.casDescentRate;
	}
	
	/**
	 * Returns the aircraft CAS ceiling for descent phases.
	 * 
	 * @return Aircraft CAS descent ceiling.
	 * @see #setCasDescentCeiling(double)
	 */
	@Override
	public double getCasDescentCeiling()
	{
		return this.casDescentCeiling;
	}
	
	/**
	 * Returns the aircraft Mach cruising speed (no units - scalar ratio).
	 * 
	 * @return Mach cruise speed, in scalar ratio.
	 * @see #setMachCruise(double)
	 */
	@Override
	public double getMachCruise()
	{
		return this.machCruise;
	}
	
	/**
	 * Returns the aircraft Mach speed for climb phases (no units -
	 * scalar ratio).
	 * 
	 * @return Mach climb speed, in scalar ratio.
	 * @see #setMachClimb(double)
	 */
	@Override
	public double getMachClimb()
	{
		return this.machClimb;
	}
	
	/**
	 * Returns the rate of change with respect to altitude of the Mach climbing
	 * speed.
	 * 
	 * @return Mach climbing speed rate of change.
	 * @see #setMachClimbRate(double)
	 */
	@Override
	public double getMachClimbRate()
	{
		return this.machClimbRate;
	}
	
	/**
	 * Returns the aircraft Mach ceiling for climb phases.
	 * 
	 * @return Aircraft Mach climb ceiling.
	 * @see #setMachClimbCeiling(double)
	 */
	@Override
	public double getMachClimbCeiling()
	{
		return this.machClimbCeiling;
	}
	
	/**
	 * Returns the aircraft Mach speed for descent (no units - scalar ratio).
	 * 
	 * @return Mach descent speed, in scalar ratio.
	 * @see #setMachDescent(double)
	 */
	@Override
	public double getMachDescent()
	{
		return this.machDescent;
	}
	
	/**
	 * Returns the rate of change with respect to altitude of the Mach descent
	 * speed.
	 * 
	 * @return Mach descending speed rate of change.
	 * @see #setMachDescentRate(double)
	 */
	@Override
	public double getMachDescentRate()
	{
		return this.machDescentRate;
	}
	
	/**
	 * Returns the aircraft Mach ceiling for descent phases.
	 * 
	 * @return Aircraft Mach descent ceiling.
	 * @see #setMachDescentCeiling(double)
	 */
	@Override
	public double getMachDescentCeiling()
	{
		return this.machDescentCeiling;
	}

    /**
     * These uncertainty getters only return the stored fields; this class has no setter or
     * description copy that assigns them.
     */
    @Override
    public double getLateralCruiseUncertainty() 
    {
        return this.lateralCruiseUncertainty;
    }

    @Override
    public double getLongitudinalCruiseUncertainty() 
    {
        return this.longitudinalCruiseUncertainty;
    }

    @Override
    public double getLateralTurnUncertainty() 
    {
        return this.lateralTurnUncertainty;
    }

    @Override
    public double getLongitudinalTurnUncertainty() 
    {
        return this.longitudinalTurnUncertainty;
    }

    @Override
    public double getUpperCruiseUncertainty() 
    {
        return this.upperCruiseUncertainty;
    }

    @Override
    public double getLowerCruiseUncertainty() {
        return this.lowerCruiseUncertainty;
    }

    @Override
    public double getUpperClimbUncertainty() 
    {
        return this.upperClimbUncertainty;
    }

    @Override
    public double getLowerClimbUncertainty() 
    {
        return this.lowerClimbUncertainty;
    }

    @Override
    public double getUpperDescentUncertainty() 
    {
        return this.upperDescentUncertainty;
    }

    @Override
    public double getLowerDescentUncertainty() 
    {
        return this.lowerDescentUncertainty;
    }
	
	/** 
	 * Sets the low level speed profile.
	 * 
	 * @param lowLevelSpeeds
	 *            Low level speed profile of the aircraft.
	 */
	public void setLowLevelSpeeds(LowLevelSpeedProfile lowLevelSpeeds)
	{
		this.lowLevelSpeeds = lowLevelSpeeds;
	}
	
	/** 
	 * Returns the low level speed profile.
	 * 
	 * @return Low level speed profile of the aircraft.
	 */
	public LowLevelSpeedProfile getLowLevelSpeeds()
	{
		return this.lowLevelSpeeds;
	}
	
	/**
	 * The envelope is stored by reference, with the same effect as the copy in updateState.
	 */
	public void setPerformanceEnvelope(PerformanceEnvelope performanceEnvelope)
	{
		this.performanceEnvelope = performanceEnvelope;
	}
	
	public PerformanceEnvelope getPerformanceEnvelope()
	{
		return this.performanceEnvelope;
	}
	
	/**
	 * Returns the ICAO type of the related aircraft.
	 * 
	 * @return ICAO type of the related aircraft.
	 * @see #setICAOtype(String)
	 */
	@Override
	public String getICAOtype()
	{
		return ICAOtype;
	}
	
	/**
	 * Returns the engine type of the related aircraft.
	 * 
	 * @return Engine type of the related aircraft.
	 * @see #setEngineType(String)
	 */
	@Override
	public String getEngineType()
	{
		return engineType;
	}
	
	/**
	 * The radius grows linearly with altitude from the nominal value, and the result is in meters.
	 */
	@Override
	public double getTurnRadius(double altitude)
	{
		// The rate must be in nautical miles per unit of the altitude argument. With a nominal
		// radius of 1.5, a rate of 0.0001 and an altitude of 10000, this gives 1.5 + 1.0 = 2.5 NM,
		// which is 4630 m. The value is not clamped, so a negative rate can yield a negative
		// radius.
		double radiusNM = nominalTurnRadius + (this.getTurnRadiusRate() * altitude);
		//convert to meters
		return radiusNM*1852.0;
	}
	
	/**
	 * Returns the same field as getLowLevelSpeeds, which satisfies the AircraftPerformance method
	 * name.
	 */
	@Override
	public LowLevelSpeedProfile getLowLevelSpeedProfile()
	{
		return this.lowLevelSpeeds;
	}

	/**
	 * Returns the state of the entity formatted by a string.
	 * 
	 * @return formatted string that contains the state of the entity.
	 */
	@Override
	public String toString()
	{
		// Only the base class state follows the prefix. None of the performance fields of this
		// class appear in the output.
		return "Aircraft Type: " + super.toString();
	}
}
