/*
 * Orders SimpleKeypoint objects by the time t of their Point4D, earliest first, for
 * getAllKeypoints; e.g. t 120 against t 90 gives 1.
 */
package atc.tools.pvt.util;

import java.util.Comparator;

public class SimpleKeypointTimeComparator implements Comparator {
  public int compare(Object o1, Object o2) {
    if( !(o1 instanceof SimpleKeypoint) || !(o2 instanceof SimpleKeypoint) ) 
      return -2;
    
    // Only the sign of the difference is used, so a gap of 0.4 still gives 1 instead of being
    // truncated to 0.
    double time = ((SimpleKeypoint)o1).getPoint4D().t - ((SimpleKeypoint)o2).getPoint4D().t;
    if(time > 0) 
      return 1;
    
    if(time < 0) 
      return -1;
    
    
    return 0;
  }
}
