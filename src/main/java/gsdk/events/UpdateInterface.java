package gsdk.events;

/**
 *  Provides a simple way for classes to designate an update 
 *  method.  This method will usually be called after some fixed
 *  period to adjust the behavior of the class.
 */
public interface UpdateInterface
{
   /**
    *  Performs an update based on the current time. 
    * 
    *  @param time    Current simulation time.
    *  @return        True if the update schedule shall continue.
    */
   public boolean update (double time);
}
