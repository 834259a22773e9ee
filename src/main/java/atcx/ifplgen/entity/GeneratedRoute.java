/*
 * Schedules request times for one route. It holds an hourly frequency and a next start time in
 * seconds of the day. The first start is drawn inside an activation window, and each getNextStart
 * call then moves it on by a randomised interval. setActivationRange redraws the next start at
 * once, while setHrlyFreq only changes the intervals that follow. Defaults are read under the
 * IFPLGEN context.
 */
package atcx.ifplgen.entity;

import torretec.airspace.entity.Route;

import atcx.ifplgen.server.FPGDefaults;
import atcx.ifplgen.server.FlightPlanGenerator;

public class GeneratedRoute {
  private int hrlyFreq;
  private double nextTime;
  private Route route;
  private double eActivation;
  private double lActivation;
  private static final String CONTEXT = "IFPLGEN";

  public GeneratedRoute(Route route)
  {
    this.route = route;
    eActivation = FlightPlanGenerator.convertToSeconds(FPGDefaults.getSimStartTime());
    lActivation = FPGDefaults.generateLongestDelay(CONTEXT);
    hrlyFreq = FPGDefaults.generateRouteFrequency(CONTEXT);
    nextTime = getStartTime();
  }

  public double getNextStart()
  {
    double thisTime = nextTime;

    // Produce an average interval between requests.
    double addSecs = (60.0 / hrlyFreq) * 60;
    // Add some variability to that.
    double variability = (addSecs / 2) * Math.random();
    // Each step is 0.75 to 1.25 times the mean interval. At 4 per hour the mean is 900 seconds, so
    // the next start lands 675 to 1125 seconds later, wrapped once past 86400.
    double newSecs = nextTime + (addSecs*0.75) + variability;
    if (newSecs >= 86400)
      newSecs -= 86400;
    nextTime = newSecs;
    return thisTime;
  }

  public void setHrlyFreq(int freq) 
  {
    hrlyFreq = freq;
  }
  
  public int getFrequency()
  {
    return hrlyFreq;
  }


  public Route getRoute()
  {
    return route;
  }

  public void setActivationRange(double eActivation, double lActivation) {
    this.eActivation = eActivation;
    this.lActivation = lActivation;
    nextTime = getStartTime();
  }

  private double getStartTime()
  {
    int min = (int)eActivation;
    int max = (int)lActivation;

    int act = 0;
    // The start is eActivation plus a random part of lActivation. With 3600 and 1800 it falls
    // between 3600 and 5399.
    act = min + (int)(max * Math.random());

    // Wrap past midnight.
    if (act >= 86400)
      act -= 86400;
    return act;
  }
}
