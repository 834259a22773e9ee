package atc.stca.server.filters;

import atc.stca.server.STCADefaults;

import gsdk.application.ApplicationContext;
import gsdk.resources.ResourceIterator;
import gsdk.utilities.ObjectFactory;
import gsdk.utilities.Reporter;

import java.util.ArrayList;
import java.util.List;

/**
 * A class to hold a set of TrackPairFilters which have been obtained from
 * the resource database 
 */
public class TrackPairFilters
{
  /**
   * Each instance holds its own list of the filters loaded for its context.
   */
  private ArrayList filters = new ArrayList();
  private ApplicationContext context;
 
  /**
   * This class should be initialised with the filters it should use.
   * 
   * If no filters are supplied then the builtin set are loaded.
   * @param context
   */
  public TrackPairFilters(ApplicationContext context)
  {
    this.context = context;
    
    // Check resource file.
    ResourceIterator it = STCADefaults.getTrackPairFilters(context.name);
    
    // Configured class names replace the defaults entirely; the defaults load only when the
    // resource list is empty.
    if(! it.isEmpty())
    {
      for(int i = 0 ; i < it.getSize() ; i++)
      {
        String filterClass = it.nextStringElement();
        TrackPairFilter filter = createTrackPairFilter(filterClass);
        // Filters are kept in resource order, and isVisitable stops at the first one that rejects.
        filters.add(filter);
      }
    }
    else
    {
      // Otherwise load the default filters.
      for(int i = 0 ; i < STCADefaults.DEFAULT_TRACK_PAIR_FILTERS.length ; i++)
      {
        String filterClass =  STCADefaults.DEFAULT_TRACK_PAIR_FILTERS[i];
        TrackPairFilter filter = createTrackPairFilter(filterClass);
        filters.add(filter);
      }
    }
  }
  
  /**
   * Returns a list of TrackPairFilter objects.
   */
  public List getFilterList()
  {
    // This returns the live list, not a copy.
    return filters;
  }
  
  /**
   * Creates a TrackPairFilter from a resource property.
   * @param filterClass
   */
  private TrackPairFilter createTrackPairFilter(String filterClass)
  {
    // Get the class
    ObjectFactory factory = new ObjectFactory();
    factory.setClass(filterClass);
    Object proposedFilter = factory.createObject();
    
    // A null from the factory also fails this test and falls through to the message.
    if(proposedFilter instanceof TrackPairFilter)
    {
      TrackPairFilter filter = (TrackPairFilter)proposedFilter;
      return filter;
    }
    else
    {
      Reporter.Message(context.name + ": TrackPairFilters (createTrackPairFilter) - supplied class is not an instance of TrackPairFilter ");
    }
    // The returned filter accepts every pair, so an unusable class name disables that check and
    // leaves only the logged message.
    return new NullTrackPairFilter();
  }

}
