package atc.stca.server;

import gsdk.application.ApplicationContext;
import gsdk.resources.ResourceIterator;

import java.util.ArrayList;
import java.util.List;

/**
 * A class that parses the track sources from the resource file.
 */
public class TrackSources
{
  private ArrayList sourceList = new ArrayList();
  
  // Constructor
  /**
   * Creates a TrackSource object which lists track sources from the Resource file
   * to pass to the main class.
   */
  public TrackSources(ApplicationContext context)
  {
    // Obtain named track source list from resource file
    ResourceIterator it = STCADefaults.getTrackSources(context.name);
    // When no sources are configured, only tracks whose source is named "DEFAULT" are monitored.
    if(! it.isEmpty())
    {
      // Exactly getSize() names are read, in resource order.
      for(int i = 0 ; i < it.getSize() ; i++)
      {
        String source = it.nextStringElement();
        sourceList.add(source);
      }
    }
    else
    {
      sourceList.add("DEFAULT");
    }
  }
  
  /**
   * Obtains list of valid track sources.
   */
  public List getSourceList()
  {
    // The live list is returned, so changes made by a caller alter which tracks match.
    return this.sourceList;
  }
}
