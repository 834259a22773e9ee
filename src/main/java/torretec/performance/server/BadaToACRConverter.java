package torretec.performance.server;

import torretec.performance.entity.AircraftType;
import torretec.performance.entity.BadaAircraftType;
import torretec.performance.entity.FlightLevelData;
import torretec.performance.entity.OPFdata;
import torretec.performance.entity.PTFdata;

import gsdk.tools.env.Atmosphere;
import gsdk.tools.env.StandardAtmosphere;
import gsdk.utilities.Reporter;

import java.util.ArrayList;

/**
 * Used to convert BADA data into ACR files.
 * <br>
 */
public class BadaToACRConverter
{
  /**
   * Parameters of the height model z(t) = zMax(1 - e^(-beta t)). alpha is the slope at t = 0
   * divided by 60; for example beta 0.05 and zMax 36000 give alpha 30.
   */
  private class GraphParams
  {
    public double beta;
    public double zMax;
    public double alpha;

    public GraphParams(double beta, double zMax)
    {
      double controlVariable = beta * zMax;
      if (controlVariable == 0
          || Double.isInfinite(controlVariable)
          || Double.isNaN(controlVariable))
      {
        // Only reported; the object is still built with these values.
        Reporter.Error("Calculated invalid model parameters for current aircraft");
      }

      this.beta = beta;
      this.zMax = zMax;
      this.alpha = beta*zMax/60.0;
    }
  }

	private static final double TAN_35_OVER_G = 0.07138;

  private static final double NOMINAL_MACH_DESCENT_CEILING = -10000000;
	/**
	 * Sentinel used both for a level with no cruise TAS and for a transition index not found.
	 */
	private static final int ABOVE_GENERATED_VALUES = -1;
	private static final int FEET_PER_FL = 100;

  /**
   * Heights at or below this are left out of the error sum, which also avoids dividing by a zero
   * height.
   */
  private static final int MIN_HEIGHT = 50;

	/**
	 * convert.
	 * <br>
	 * @param input
	 */
  public void convert (BadaAircraftType input)
  {
  	OPFdata opfData 		= input.getOPFData();
    PTFdata flightData = input.getPTFData();

  	Atmosphere standardAtmosphere = new StandardAtmosphere();

    double climbCrossover, descentCrossover;

    // Calculate the altitudes at which CAS and Mach are equal
    climbCrossover = standardAtmosphere.getCASMachTransitionAltitude(flightData.getCasClimbHigh(),
                                                                     flightData.getClimbMach());

    descentCrossover = standardAtmosphere.getCASMachTransitionAltitude(flightData.getCasDescentHigh(),
                                                                       flightData.getDescentMach());

    String       name;
    int          index;

    // Copy the fields for the AircraftType
    name = input.getName();
    // Trims at the first underscore only if it is at position 2 or later, so "B738__" becomes
    // "B738".
    if ((index = name.indexOf("_")) > 1)
    {
      // Extract the main name
      name = name.substring(0, index);
    }

    input.setName(name);
    input.setICAOtype(name);
    input.setEngineType(opfData.getEngineType());
    input.setClimbCasMachTransition(climbCrossover);
    input.setDescentCasMachTransition(descentCrossover);
    input.setCasCruise(flightData.getCasCruiseHigh());
    input.setCasClimb(flightData.getCasClimbHigh());
    input.setCasDescent(flightData.getCasDescentHigh());
    input.setMachCruise(flightData.getCruiseMach());
    input.setMachClimb(flightData.getClimbMach());
    input.setMachDescent(flightData.getDescentMach());

    addTurnData(flightData, input);
    addClimbData(flightData, input, climbCrossover);
    addDescentData(flightData, input, descentCrossover);

    // Reassign the entity's own manager
    input.setManager(input.getManager());
	}

  private void addTurnData (PTFdata flightData, AircraftType result)
  {
    FlightLevelData low, high;
    double lowSpeed, highSpeed;
    double lowRadius, highRadius;
    double turnRadiusRate;
    double heightDifference;

    // Working storage
    ArrayList  flightLevelDataList;
    int        index;

    low = null;
    flightLevelDataList = flightData.getFlightLevelDataList();

    for (index = 0; index < flightLevelDataList.size(); ++index)
    {
      low = (FlightLevelData)flightLevelDataList.get(index);
      // low becomes the first level with a cruise TAS. If the list is empty or has none, no turn
      // data is set.
      if (low.getCruiseTASNominalMass() != ABOVE_GENERATED_VALUES) break;
    }

    if (low == null || low.getCruiseTASNominalMass() == ABOVE_GENERATED_VALUES)
    {
      Reporter.Error("No valid turn data in current aircraft");
      return;
    }

    // Pick top and bottom
    high  = (FlightLevelData)flightLevelDataList.get(flightLevelDataList.size()-1);

    // Find the speeds in m/s
    lowSpeed  = low.getCruiseTASNominalMass()*0.5144444;
    // Knots to metres per second.
    highSpeed = high.getCruiseTASNominalMass()*0.5144444;

    // Calculate the respective turn radii in metres
    lowRadius  = lowSpeed*lowSpeed*TAN_35_OVER_G;
    highRadius = highSpeed*highSpeed*TAN_35_OVER_G;

    // This is zero when the first valid entry is also the last, making the rate infinite or NaN.
    heightDifference = (high.getFlightLevel() - low.getFlightLevel())*FEET_PER_FL;

    // Calculate turn rate of change with height in metres
    turnRadiusRate = (highRadius - lowRadius)/heightDifference;

    // Set the performance model
    // Convert from metres to nautical miles
    result.setTurnRadiusRate(turnRadiusRate*0.0005399568034557236);

    // Generate simple ceiling values
    result.setNominalTurnRadius((lowRadius - turnRadiusRate*low.getFlightLevel()*100.0)
                                        *0.0005399568034557236);
  }

  private void addClimbData (PTFdata flightData, AircraftType result, double casMachTransition)
  {
    // Working storage
    ArrayList flightLevelDataList;
    int[] heights;
    int[] climbRates;
    double[] times;

    // Current data point retrieved from list
    FlightLevelData flightLevelData;

    int index;
    int numberOfElements;

    int  casMachTransitionLevel = ABOVE_GENERATED_VALUES;

    // Extract the data of interest
    flightLevelDataList = flightData.getFlightLevelDataList();

    numberOfElements = flightLevelDataList.size();

    heights = new int[numberOfElements];
    climbRates = new int[numberOfElements];
    times = new double[numberOfElements];

    for (index = 0; index < numberOfElements; ++index)
    {
      flightLevelData = (FlightLevelData)flightLevelDataList.get(index);

      // Retrieve the flight level and rate of climb from each data set in the list
      heights[index] = FEET_PER_FL*flightLevelData.getFlightLevel();

      climbRates[index] = flightLevelData.getRateOfClimbNominalMass();


      // Check to see if the level at which to split the CAS and Mach climbs has been reached
      if (casMachTransitionLevel == ABOVE_GENERATED_VALUES
          && heights[index] > casMachTransition)
      {
        casMachTransitionLevel = index;
      }

      if (index > 0)
      {
        double averageClimbRate;
        double distanceToClimb;
        double climbTime;

        // Find the average climb rate between flight levels
        averageClimbRate = (climbRates[index-1] + climbRates[index])/2;
        distanceToClimb  = heights[index] - heights[index-1];

        // With a non-positive average rate, time is held, so both points share one time.
        if (averageClimbRate > 0)
        {
          climbTime = distanceToClimb/averageClimbRate;

          times[index] = times[index-1] + climbTime;
        }
        else
        {
          times[index] = times[index-1];
        }
      }
    }

    GraphParams params;

    // Check if a CAS->Mach transition occurs
    if (casMachTransitionLevel != ABOVE_GENERATED_VALUES
       && numberOfElements != casMachTransitionLevel + 1)
    {
      // Generate CAS climb parameters
      params = generateParams(1, casMachTransitionLevel, times, heights);
      result.setCasClimbCeiling(params.zMax);
      result.setCasClimbRate(params.alpha);

      // Generate Mach climb parameters
      params = generateParams(casMachTransitionLevel, numberOfElements, times, heights);
      result.setMachClimbCeiling(params.zMax);
      result.setMachClimbRate(params.alpha);
    }
    else
    {
      params = generateParams (1, numberOfElements, times, heights);
      result.setCasClimbCeiling(params.zMax);
      result.setCasClimbRate(params.alpha);
      result.setMachClimbCeiling(params.zMax);
      result.setMachClimbRate(params.alpha);
    }
  }

  private void addDescentData (PTFdata flightData, AircraftType result, double casMachTransition)
  {
    // Working storage
    ArrayList flightLevelDataList;
    int[] heights;
    int[] climbRates;
    double[] times;

    // Current data point retrieved from list
    FlightLevelData flightLevelData;

    int index;
    int numberOfElements;

    int  casMachTransitionLevel = ABOVE_GENERATED_VALUES;

    // Extract the data of interest
    flightLevelDataList = flightData.getFlightLevelDataList();

    numberOfElements = flightLevelDataList.size();

    heights = new int[numberOfElements];
    climbRates = new int[numberOfElements];
    times = new double[numberOfElements];

    for (index = 0; index < numberOfElements; ++index)
    {
      flightLevelData = (FlightLevelData)flightLevelDataList.get(index);

      // Retrieve the flight level and rate of descent from each data set in the list
      heights[index] = FEET_PER_FL*flightLevelData.getFlightLevel();

      climbRates[index] = flightLevelData.getRateOfDescentNominalMass();

      // Check to see if the level at which to split the CAS and Mach climbs has been reached
      if (casMachTransitionLevel == ABOVE_GENERATED_VALUES
          && heights[index] > casMachTransition)
      {
        casMachTransitionLevel = index;
      }

      if (index > 0)
      {
        double averageClimbRate;
        double distanceToClimb;
        double climbTime;

        // Find the average climb rate between flight levels
        averageClimbRate = (climbRates[index-1] + climbRates[index])/2;
        distanceToClimb  = heights[index] - heights[index-1];

        if (averageClimbRate > 0)
        {
          climbTime = distanceToClimb/averageClimbRate;

          times[index] = times[index-1] + climbTime;
        }
        else
        {
          times[index] = times[index-1];
        }
      }
    }

    GraphParams params;

    // Check if a CAS->Mach transition occurs
    if (casMachTransitionLevel != ABOVE_GENERATED_VALUES
       && numberOfElements != casMachTransitionLevel + 1)
    {
      // Generate CAS descent parameters. Note these need to be negated
      params = generateParams(1, casMachTransitionLevel, times, heights);
      // Negated so that descent ceilings and rates carry a negative sign.
      result.setCasDescentCeiling(-params.zMax);
      result.setCasDescentRate(-params.alpha);

      // Generate Mach descent parameters
      params = generateParams(casMachTransitionLevel, numberOfElements, times, heights);

      // This finds the same index as casMachTransitionLevel.
      int heightIndex = heights.length - 1;
      // Find the FL above CAS->Mach transition
      for (int i = 0; i < heights.length; ++i)
      {
        if (heights[i] > casMachTransition)
        {
          heightIndex = i;
          break;
        }
      }

      result.setMachDescentCeiling(NOMINAL_MACH_DESCENT_CEILING);
      // The raw descent rate at that level, integer-divided by 60: 1000 gives 16, which is stored
      // as -16.
      result.setMachDescentRate(-climbRates[heightIndex]/60);
    }
    else
    {
      params = generateParams (1, numberOfElements, times, heights);
      result.setCasDescentCeiling(-params.zMax);
      result.setCasDescentRate(-params.alpha);
      result.setMachDescentCeiling(-params.zMax);
      result.setMachDescentRate(-params.alpha);
    }
  }

  // Fits the exponential height model to the points in [low, high)
  private GraphParams generateParams (int low, int high, double[] times, int[] heights)
  {
    if ((high - low) == 1)
    {
      Reporter.Error("Attempting to graph a single-point curve");
    }

    // Starting points for the runs
    double zMaxGuess        = heights[heights.length - 1];
    double betaGuess        = zMaxToBeta(zMaxGuess, low, high, times, heights);

    // Number of runs to make
    int index = 20;

    // Twenty alternating passes. Each pass fixes one parameter and picks the other from the point
    // in range whose exact fit gives the smallest total error.
    while (index-- > 0)
    {
      zMaxGuess = betaToZMax(betaGuess, low, high, times, heights);
      betaGuess = zMaxToBeta(zMaxGuess, low, high, times, heights);
    }

    // Find the valuated result
    valuate(betaGuess, zMaxGuess, low, high, times, heights);

    // Return the generated result
    return new GraphParams(betaGuess, zMaxGuess);
  }

  private static double zMaxToBeta(double zMaxGuess, int low, int high, double[] times, int[] heights)
  {
    double beta, bestBeta;
    beta = generateBeta(zMaxGuess, heights[low], times[low]);
    double value, bestValue;
    bestValue = valuate(beta, zMaxGuess, low, high, times, heights);
    bestBeta  = beta;

    for (int i = low + 1; i < high; ++i)
    {
      beta =  generateBeta(zMaxGuess, heights[i], times[i]);
      value = valuate(beta, zMaxGuess, low, high, times, heights);

      // A NaN value compares false here, so it never replaces the best; only the first candidate
      // can stay NaN.
      if (value < bestValue)
      {
        bestValue = value;
        bestBeta  = beta;
      }
    }

    return bestBeta;
  }

  private static double betaToZMax(double beta, int low, int high, double[] times, int[] heights)
  {
    double zMax, minval;
    double minzMax = 0;

    // Initial value
    zMax = generateZMax(beta, heights[low], times[low]);
    minval = valuate(beta, zMax, low, high, times, heights);
    minzMax = zMax;

    for(int i = low + 1; i < high; i++)
    {
      zMax = generateZMax(beta, heights[i], times[i]);
      double value;
      value = valuate(beta, zMax, low, high, times, heights);

      // As in zMaxToBeta, a NaN value never replaces the initial candidate.
      if (value < minval)
      {
        minval = value;
        minzMax = zMax;
      }
    }

    return minzMax;
  }

  /*
   * Valuation methods
   */
  // Fractional absolute errors
  private static double valuate(double betaGuess, double zMaxGuess, int low, int high, double[] times, int[] heights)
  {
    // Sum of |model/actual - 1| over [low, high). For example, a model value of 9500 against 10000
    // adds 0.05.
    double result = 0;

    for (int i = low; i < high; i++)
    {
      // Only look at points above 50 feet
      if (heights[i] > MIN_HEIGHT)
      {
        double generated = generateZ(zMaxGuess, betaGuess, times[i]);
        double discrepancy = generated / heights[i] - 1.0;
        result += Math.abs(discrepancy);
      }
    }

    return result;
  }

  /**
   * generateBeta.
   * Generates the beta model parameter for one data point and the ceiling.
   */
  private static double generateBeta(double zMaxGuess, double zTarget, double time)
  {
    double result;

    // Solves the model for beta. If zTarget is at or above zMaxGuess this is infinite or NaN, and
    // time 0 divides by zero.
    result = -Math.log(1-(zTarget/zMaxGuess))/time;
  	return result;
  }

  /**
   * generateZMax.
   * Generates the zMax model parameter from beta and one point.
   */
  private static double generateZMax(double beta, double zTarget, double time)
  {
    double result;

    // Solves the model for zMax. If beta times time is 0, this divides by zero.
    result = zTarget/(1-Math.pow(Math.E, -beta*time));
  	return result;
  }
  /**
   * generateZ.
   * Generates the value of z at a given time from the zMax and beta model parameters.
   */
  private static double generateZ(double zMax, double beta,
                                  double time)
  {
    double result;

    // Zero at t = 0 and approaching zMax as time grows, for positive beta.
    result = zMax*(1-Math.pow(Math.E, -beta*time));
    return result;
  }
}
