package gsdk.middleware.discovery;

import java.io.Serializable;

/*
 * Description:
 * A simple filter used for RMI checks
 */ 
public interface DiscoveryFilter extends Serializable
{
  /*
   * returns true if we are interested in the component
   */
  public boolean ofInterest(ComponentDescription candidateDescription);
}
