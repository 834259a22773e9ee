/*
 * Declares wind setup, registering aircraft performance, and predicting a flight plan.
 */
package gsdk.tools.tp;

public interface TrajectoryPredictorInterface {
  public void initialise(double windEast, double windNorth, boolean useRdf);
  public void addType(AircraftPerformance performance);
  public void predict(FlightPlan flightPlan);
}
