/*
 * Holds one simulated flight's plan: identity and equipment data, timing, levels, cruise speeds
 * and a RoutePlan of segments. create and updateState load the fields from a FlightPlanDescription
 * and raise FLIGHTPLAN_UPDATED, and writeDescription fills a description back in. expandBasicRoute
 * asks the route plan for its constraint list, then stamps the start time, cruise speeds and a
 * lateral offset onto it. Several numeric fields use sentinels for no value: -675 for levels,
 * -9090 for CAS and -9099 for Mach. writeDescription substitutes these for non-positive values,
 * and the has methods test against them.
 */
package torretec.ifpl.entity;

import torretec.airspace.entity.Airport;
import torretec.airspace.entity.SID;
import torretec.airspace.entity.STAR;
import torretec.ifpl.server.IFPLDefaults;
import torretec.utilities.Offset;

import gsdk.entity.EntityDescription;
import gsdk.entity.EntityImpl;
import gsdk.trajectory.ConstraintList;
import gsdk.trajectory.ConstraintOffset;
import gsdk.trajectory.ConstraintPoint;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * This class represents a flight plan entity of the
 * simulation.
 */
public class FlightPlan
	extends EntityImpl
{

	public static final String TYPE_ID = "FLIGHTPLAN";

	public static final String WAKE_SMALL = "SMALL";

	public static final String WAKE_LIGHT = "LIGHT";

	public static final String WAKE_MEDIUM = "MEDIUM";

	public static final String WAKE_HEAVY = "HEAVY";

	public static final String WAKE_UNKNOWN = "UNKNOWN";

	public static final String AIRLINE_UNKNOWN = "UNKNOWN";

  public static final String RULES_NOT_SET = "NOT_SET";

  public static final String RULES_INSTRUMENTED = "INSTRUMENTED";

  public static final String RULES_VISUAL = "VISUAL";

  public static final String TYPE_NOT_SET = "NOT_SET";

  public static final String TYPE_CIVIL = "CIVIL";

  public static final String TYPE_MILITARY = "MILITARY";

  public static final String TRAFFIC_TYPE_NOT_SET = "NOT_SET";

  public static final String TRAFFIC_TYPE_OTHER = "OTHER";

  public static final String TRAFFIC_TYPE_GENERAL = "GAT";

  public static final String TRAFFIC_TYPE_OPERATIONAL = "OAT";

	/**
	 * Replaced by a new RoutePlan on each updateState, so references taken earlier still point at
	 * the old plan.
	 */
	private RoutePlan routePlan;

	private int initialAFL;

	private int initialCFL;

	private int RFL;

  private double activationTime;

  /**
   * Calculated take-off time, where null means none; it is carried through descriptions but not
   * read when the route is expanded.
   */
  private Double ctot = null;
	
  /**
   * Estimated take-off time, where null means none; only a value later than activationTime moves
   * the trajectory start.
   */
  private Double etot = null;

  private double cruiseMach;

  private int cruiseCAS;

  private int ssrCode;

  private String ssrMode;

  private int allocatedSSRCode;

  private boolean transponderOn;

	private double etd;

	private String wakeTurbulenceCategory;

	private String tailNumber;

	private String aircraftModel;

	private String airlineName;

  /**
   * Null means no lateral offset; expandBasicRoute applies one only when this is present.
   */
  private Offset offset;

  private boolean datalinkEquipped;
	
  private boolean asasCapable;

  private boolean rvsmEquipped;

  private AdsbEquipmentEnum adsbEquipment = AdsbEquipmentEnum.NON_EQUIPPED;

  private String icao24BitAddress;

  private String flightRules;

  private String flightType;

  /**
   * Taken from IFPLDefaults at construction, then overwritten by any description loaded later.
   */
  private int trajectoryID;
	
  /**
   * Starts as the text NOT_SET, the same text as TRAFFIC_TYPE_NOT_SET.
   */
  private String trafficType = "NOT_SET";

  private String assignedCallsign;

	/**
	 * Event name passed to notifyChangeEvent at the end of updateState.
	 */
	public static final String FLIGHTPLAN_UPDATED = "Flight Plan Updated Change Event";

	public FlightPlan()
	{
		super();
		routePlan = new RoutePlan();
		// initialAFL, initialCFL, cruiseCAS and cruiseMach are left at 0 rather than at their
		// sentinels, so the has methods report them as present until they are set.
		RFL = 0;
		activationTime = 0d;
		// The wake constant is reused here, so ssrMode starts as the text UNKNOWN.
		ssrMode = WAKE_UNKNOWN;
		allocatedSSRCode = -1;
		flightRules = RULES_NOT_SET;
		flightType = TYPE_NOT_SET;
		wakeTurbulenceCategory = WAKE_UNKNOWN;
		airlineName = AIRLINE_UNKNOWN;
		trajectoryID = IFPLDefaults.getNextTrajectoryID();
		assignedCallsign = null;
	}

	/**
	 * Create a state for this flight plan.
	 *
	 * @param Description EntityDescription  the description to use
	 */
	public void create(EntityDescription Description)
	{
		super.create(Description);
		// After super.create, updateState runs, and it also passes the same description to
		// super.updateState.
		if (Description instanceof FlightPlanDescription)
		{
			updateState(Description);
		}
	}

	/**
	 * Update the state for this flight plan.
	 *
	 * @param Description EntityDescription the description to use
	 */
	public void updateState(EntityDescription Description)
	{
		super.updateState(Description);
		if (Description instanceof FlightPlanDescription)
		{
			FlightPlanDescription fpd = (FlightPlanDescription) Description;
			// The controller from getController is handed to the rebuilt route plan, so it must
			// already be available at this point.
			routePlan = new RoutePlan(fpd.routePlan, getController());
			RFL = fpd.RFL;
			initialAFL = fpd.initialAFL;
			initialCFL = fpd.initialCFL;
			activationTime = fpd.activationTime;
			ssrCode = fpd.ssrCode;
			ssrMode = fpd.ssrMode;
			allocatedSSRCode = fpd.allocatedSSRCode;
			etd = fpd.estimatedDepartureTime;
			etot = fpd.estimatedTakeOffTime != null ? new Double(fpd.estimatedTakeOffTime.doubleValue()) : null;
			ctot = fpd.calculatedTakeOffTime != null ? new Double(fpd.calculatedTakeOffTime.doubleValue()) : null;
			aircraftModel = fpd.aircraftModel;
			wakeTurbulenceCategory = fpd.wakeTurbulenceCategory;
			cruiseCAS = fpd.cruiseCAS;
			cruiseMach = fpd.cruiseMach;
			tailNumber = fpd.tailNumber;
			airlineName = fpd.airlineName;
      offset = fpd.offset;
      datalinkEquipped = fpd.datalinkEquipped;
      asasCapable = fpd.asasCapable;
			// An index beyond the three kinds yields null here, and writeDescription later turns
			// null back into index 0, NON_EQUIPPED.
			adsbEquipment = AdsbEquipmentEnum.toKind(fpd.adsbEquipmentIndex);
      icao24BitAddress = fpd.icao24BitAddress;
			flightRules = fpd.flightRules;
			flightType = fpd.flightType;
			trajectoryID = fpd.trajectoryID;
			rvsmEquipped = fpd.rvsmEquipped;
			trafficType  = fpd.trafficType;
			assignedCallsign = fpd.assignedCallsign;
			transponderOn = fpd.transponderOn;

			// Listeners hear of the change only after all fields are assigned, and only for a
			// FlightPlanDescription.
			notifyChangeEvent(FLIGHTPLAN_UPDATED);
		}
	}

	/**
	 * Write a description of the entity state.
	 *
	 * @param Description EntityDescription the description to fill in
	 */
	public void writeDescription(EntityDescription Description)
	{
		super.writeDescription(Description);
		if (Description instanceof FlightPlanDescription)
		{
			FlightPlanDescription FPDescription = (FlightPlanDescription)Description;
			FPDescription.routePlan = routePlan.createDescription();
			FPDescription.RFL = RFL;
			// Non-positive levels are written as -675, so a plan holding 0 comes back from a round
			// trip with hasInitialAFL false.
			if (initialAFL > 0)
			{
				FPDescription.initialAFL = initialAFL;
			}
			else
			{
				FPDescription.initialAFL = -675;
			}
			if (initialCFL > 0)
			{
				FPDescription.initialCFL = initialCFL;
			}
			else
			{
				FPDescription.initialCFL = -675;
			}
			FPDescription.activationTime = activationTime;
			FPDescription.ssrCode = ssrCode;
			FPDescription.ssrMode = ssrMode;
			FPDescription.allocatedSSRCode = allocatedSSRCode;
			FPDescription.transponderOn = transponderOn;
			FPDescription.estimatedDepartureTime = etd;
			FPDescription.estimatedTakeOffTime = etot != null ? new Double(etot.doubleValue()) : null;
			FPDescription.calculatedTakeOffTime = ctot != null ? new Double(ctot.doubleValue()) : null;
			FPDescription.aircraftModel = aircraftModel;
			FPDescription.wakeTurbulenceCategory = wakeTurbulenceCategory;

			// Speeds follow the same rule: a cruiseCAS of 0 is written as -9090, and a Mach of 0.0
			// is written as -9099.
			if (cruiseCAS > 0)
			{
			  FPDescription.cruiseCAS = cruiseCAS;
			}
			else
			{
			  FPDescription.cruiseCAS = -9090;
			}
			if (cruiseMach > 0.0)
			{
			  FPDescription.cruiseMach = cruiseMach;
			}
			else
			{
			  FPDescription.cruiseMach = -9099;
			}

			// A missing tail number is written as the text UNKNOWN, not as null.
			FPDescription.tailNumber = tailNumber == null ? "UNKNOWN" : tailNumber;
			FPDescription.airlineName = airlineName;
      FPDescription.offset = offset;
      FPDescription.datalinkEquipped = datalinkEquipped;
      FPDescription.asasCapable = asasCapable;
			// Null equipment is written as NON_EQUIPPED, index 0.
			FPDescription.adsbEquipmentIndex = (adsbEquipment == null ? AdsbEquipmentEnum.NON_EQUIPPED : adsbEquipment).toIndex();
      FPDescription.icao24BitAddress = icao24BitAddress;
			FPDescription.flightRules = flightRules;
			FPDescription.flightType = flightType;
			FPDescription.trajectoryID = trajectoryID;
			FPDescription.rvsmEquipped = rvsmEquipped;
			FPDescription.trafficType = trafficType;
			FPDescription.assignedCallsign = assignedCallsign;

		}
	}

	/**
	 * Expands the routes within the route plan and returns a ConstraintList
	 * encoding the relevant constraints specified in the header record for this
	 * flight plan.
	 *
	 * @return ConstraintList a list of constraints for this trajectory
	 */
	public ConstraintList expandBasicRoute()
	{
		ConstraintList initialList = routePlan.expandBasicRoute();

		// The start time is the later of activationTime and etot: with activation 100, an etot of
		// 80 gives 100, 150 gives 150 and null gives 100. getAirborneActivationTime uses the same
		// rule.
		initialList.setStartTime((etot == null || etot.doubleValue() < activationTime) ?
			activationTime :
			etot.doubleValue());

		// Cruise speeds are set only when they differ from their sentinels, and a speed never set
		// is 0, which still passes.
		if (hasCruiseCAS())
		{
			initialList.setCruiseCAS(cruiseCAS);
		}
		if (hasCruiseMach())
		{
			initialList.setCruiseMach(cruiseMach);
		}

    if (hasPlanOffset())
    {
			// Add the offset to the first point of the trajectory
			// If offset direction is left the offset is sign negative else positive
			// Also as offset magnitude is in Nm and need to be in meter need to multiply by 1852
			ConstraintPoint cstr = (ConstraintPoint) initialList.getFirst();
			// For example, a magnitude of 2 gives 3704 m, and direction 0 turns it into -3704.
			double distance = offset.getMagnitude() * 1852;
			if (offset.getDirection() == 0)
			{
				distance = - distance;
			}
			cstr.setOffset(new ConstraintOffset(distance, null));
		}
		
		return initialList;
	}

	public void setAssignedCallsign(String callsign)
	{
		assignedCallsign = callsign;
	}

	public String getAssignedCallsign()
	{
		return assignedCallsign;
	}

	public String getCallsign()
	{
		// The callsign is the entity name; assignedCallsign is a separate field that is not read
		// here.
		return getName();
	}

	public void setName(String name)
	{
		super.setName(name);
	}

	public Airport getOriginAirport()
	{
		return routePlan.getOriginAirport();
	}

	public void setOriginAirport(Airport origin)
	{
		routePlan.setOriginAirport(origin);
	}

	public Airport getDestinationAirport()
	{
		return routePlan.getDestinationAirport();
	}

	public void setDestinationAirport(Airport destination)
	{
		routePlan.setDestinationAirport(destination);
	}

	public int getRFL()
	{
		return RFL;
	}

	public void setRFL(int RFL)
	{
		this.RFL = RFL;
	}

	public double getActivationTime()
	{
		return activationTime;
	}

	/**
	 * Returns the airborne activation time, meaning the time when the aircraft
	 * could be airborne.
	 */
	public double getAirborneActivationTime()
	{
		return (etot == null || etot.doubleValue() < activationTime) ? activationTime : etot.doubleValue();
	}

	public void setActivationTime(double activationTime)
	{
		this.activationTime = activationTime;
	}

	public void setEstimatedTakeOffTime(Double etot)
	{
	  // Null clears the estimate, after which the start time falls back to activationTime.
	  this.etot = etot;
	}

	public Double getEstimatedTakeOffTime()
	{
	  return etot;
	}

	public void setCalculatedTakeOffTime(Double ctot)
	{
		this.ctot = ctot;
	}

	public Double getCalculatedTakeOffTime()
	{
		return ctot;
	}

	public void setSID(SID sid)
	{
		routePlan.setSID(sid);
	}

	public SID getSID()
	{
		return routePlan.getSID();
	}

	public void setSTAR(STAR star)
	{
		routePlan.setSTAR(star);
	}

	public STAR getSTAR()
	{
		return routePlan.getSTAR();
	}

	public List getPlanSegment()
	{
		return routePlan.getPlanSegments();
	}

	public void addPlanSegment(PlanSegment planSegment)
	{
		routePlan.addPlanSegment(planSegment);
	}

	public void setPlanSegments(List segments)
	{
		routePlan.setPlanSegments(segments);
	}

	public void setPlanSegment(int index, PlanSegment planSegment)
	{
		routePlan.setPlanSegment(index, planSegment);
	}

	public int getInitialAFL()
	{
		return initialAFL;
	}

	public void setInitialAFL(int initialAFL)
	{
		this.initialAFL = initialAFL;
	}

	public boolean hasInitialAFL()
	{
		// Only -675 means absent, so any other value, including 0 and other negatives, counts as
		// present.
		if (initialAFL != -675)
		{
			return true;
		}
		return false;
	}

	public int getInitialCFL()
	{
		return initialCFL;
	}

	public void setInitialCFL(int initialCFL)
	{
		this.initialCFL = initialCFL;
	}

	public boolean hasInitialCFL()
	{
		if (initialCFL != -675)
		{
			return true;
		}
		return false;
	}

	public String toString()
	{
		StringBuffer temp = new StringBuffer();
		temp.append(super.toString());
		temp.append(routePlan.toString() + "\n");
		temp.append("RFL: " + RFL + "\n");
		temp.append("model " + aircraftModel);
		return temp.toString();
	}

	public int getSsrCode()
	{
		return ssrCode;
	}

	public String getSsrCodeString()
    {
    	// Pads to four digits, so 123 gives 0123, while values above 9999 keep all their digits,
    	// for example 12345.
    	DecimalFormat format = new DecimalFormat("0000");
    	return format.format(ssrCode);
    }

	public void setSsrCode(int ssrCode)
	{
		this.ssrCode = ssrCode;
	}

	public String getSsrMode()
	{
		return ssrMode;
	}

	public void setSsrMode(String ssrMode)
	{
		this.ssrMode = ssrMode;
	}

	public void setTransponderOn(boolean transponderOn)
	{
		this.transponderOn = transponderOn;
	}

	public boolean isTransponderOn()
	{
		return transponderOn;
	}

	public int getAllocatedSSRCode()
	{
		return allocatedSSRCode;
	}

	public String getAllocatedSSRCodeString()
	{
      // With the default of -1, this gives -0001.
      DecimalFormat format = new DecimalFormat("0000");
      return format.format(allocatedSSRCode);
	}

    public void setAllocatedSSRCode(int allocatedSSRCode)
    {
      this.allocatedSSRCode = allocatedSSRCode;
    }

	public double getEtd()
	{
		return etd;
	}

	public void setEtd(double etd)
	{
		this.etd = etd;
	}

	public String getWakeTurbulenceCategory()
	{
		return wakeTurbulenceCategory;
	}

	public void setWakeTurbulenceCategory(String wakeTurbulenceCategory)
	{
		this.wakeTurbulenceCategory = wakeTurbulenceCategory;
	}

	public String getTailNumber()
	{
		return tailNumber;
	}

	public void setTailNumber(String tailNumber)
	{
		this.tailNumber = tailNumber;
	}

	public String getAircraftModel()
	{
		return aircraftModel;
	}

	public void setAircraftModel(String aircraftModel)
	{
		this.aircraftModel = aircraftModel;
	}

	public String getAirlineName()
	{
		return airlineName;
	}

	public void setAirlineName(String airlineName)
	{
		this.airlineName = airlineName;
	}
  
	public Offset getPlanOffset()
	{
		return offset;
  }

	public void setPlanOffset(Offset offset)
	{
		this.offset = offset;
	}

	public boolean hasPlanOffset()
	{
		if (offset != null)
		{
			return true;
		}
		return false;
	}

	public void setDatalinkEquipmentStatus(boolean dlEquipped)
	{
		datalinkEquipped = dlEquipped;
	}

	public boolean getDatalinkEquipmentStatus()
	{
		return datalinkEquipped;
	}

	public void setAsasCapable(boolean asasCapable)
	{
		this.asasCapable = asasCapable;
	}
	
	public boolean isRVSMEquipped()
	{
		return rvsmEquipped;
	}
	
	public void setRVSMEquipped(boolean b)
	{
		rvsmEquipped = b;
	}
	
	public boolean getAsasCapable()
	{
		return asasCapable;
	}

	public void setAdsbEquipment(AdsbEquipmentEnum adsbEquipment)
	{
		this.adsbEquipment = adsbEquipment;
	}

	public AdsbEquipmentEnum getAdsbEquipment()
	{
		return adsbEquipment;
	}

	public int getCruiseCAS()
	{
		return cruiseCAS;
	}

	public void setCruiseCAS(int cruiseCAS)
	{
		this.cruiseCAS = cruiseCAS;
	}

	public boolean hasCruiseCAS()
	{
		// Only -9090 means absent.
		if (cruiseCAS != -9090)
		{
			return true;
		}
		return false;
	}

	public double getCruiseMach()
	{
		return cruiseMach;
	}

	public void setCruiseMach(double cruiseMach)
	{
		this.cruiseMach = cruiseMach;
 	}

	public boolean hasCruiseMach()
	{
		// This is an exact comparison with -9099, so any other double, 0.0 included, counts as
		// present.
		if (cruiseMach != -9099)
		{
			return true;
		}
		return false;
	}

	public boolean isMilitary()
	{
		// flightType is never null through the constructor or setFlightType, but updateState
		// copies the description's value as it is, and a null there would throw here.
		return flightType.equalsIgnoreCase(TYPE_MILITARY);
	}

	public String getIcao24BitAddress()
	{
		return icao24BitAddress;
	}

	public void setIcao24BitAddress(String icao24BitAddress)
	{
		this.icao24BitAddress = icao24BitAddress;
	}

	public String getFlightRules()
	{
		return flightRules;
	}

	public void setFlightRules(String flightRules)
	{
		// Null becomes RULES_NOT_SET, whereas setTrafficType stores whatever it is given.
		if (flightRules == null)
		{
			this.flightRules = RULES_NOT_SET;
		}
		else
		{
			this.flightRules = flightRules;
		}
	}

	public String getFlightType()
	{
		return flightType;
	}

	public void setFlightType(String flightCategory)
	{
		// Null becomes TYPE_NOT_SET, which keeps isMilitary from throwing for values set through
		// this method.
		if (flightCategory == null)
		{
			this.flightType = TYPE_NOT_SET;
		}
		else
		{
			this.flightType = flightCategory;
		}
	}

  public static String[] getValidWakeCategories()
  {
    // A new array is built on each call, so callers may change it freely; UNKNOWN comes first.
    return new String[]
      {
      WAKE_UNKNOWN,
      WAKE_SMALL,
      WAKE_LIGHT,
      WAKE_MEDIUM,
      WAKE_HEAVY
    };
  }

  public int getTrajectoryID()
  {
    return trajectoryID;
  }
  
  public List getRoutes()
  {
	 // Collects the names of RouteSegment entries into a new list in segment order, skipping
	 // control points and other segment types, so a plan with only control points gives an empty
	 // list.
	 List l = routePlan.getPlanSegments();
	 List ll = new ArrayList();
	 for (int i = 0 ; i <l.size() ; i++ )
	 {
	 	PlanSegment p = (PlanSegment)l.get(i);
	 	if (p instanceof RouteSegment)
	 	{
	 		RouteSegment rs = (RouteSegment) p;
	 		ll.add(rs.getRouteName());
	 	}
	 }
	 return  ll;
  }
	
  public String getTrafficType()
  {
    return trafficType;
  }

  public void setTrafficType(String trafficType)
  {
    this.trafficType = trafficType;
  }

}
