package gsdk.utilities;

import java.util.HashMap;

/**
* A holder for contextual info.
* 
*/
public class ContextInfo
{
    /**
     * Keyed by ContextObject.getName(), the subclass name, so only one object per class is held
     * and adding another replaces it. The map stays null until the first add, which is why every
     * reader checks for null.
     */
    private HashMap contextData = null;

   /**
    * Construct a blank context info object.  Allows ContextObject items to be added later.
    */
    public ContextInfo()
    {
    }

   /**
    * Construct a context info object.
    * @param newObjects Array of initial ContextObjects to be added to new object.
    */
    public ContextInfo(ContextObject newObjects[])
    {
        // Always true here, so this constructor yields an empty map even for a null or empty
        // array, and toArray then returns an empty array rather than null.
        if(contextData == null)
        {
            contextData = new HashMap();
        }
        // A null array is skipped, but a null element throws on getName().
        for(int i = 0; newObjects != null && i < newObjects.length; ++i)
        {
            contextData.put(newObjects[i].getName(), newObjects[i]);
        }
    }
    
   /**
    * Adds a new item of contextual info to the object.
    * @param newObject The ContextObjects to be added.
    */
    public void add(ContextObject newObject)
    {
        if(contextData == null)
        {
            contextData = new HashMap();
        }
        // A null newObject throws on getName().
        contextData.put(newObject.getName(), newObject);
    }

   /** 
    * Adds a list of context objects to this object.
    * @param newObjects The ContextObjects to be added.
    */
    public void add(ContextObject newObjects[])
    {
        if(contextData == null)
        {
            contextData = new HashMap();
        }
        for(int i = 0; newObjects != null && i < newObjects.length; ++i)
        {
            contextData.put(newObjects[i].getName(), newObjects[i]);
        }
    }
    
    /** 
     * Retrieves a context object of the specified class (if it exists).
     * @param className The class name of the required object.
     * @return The context object if found, or null if not.
     */
    public ContextObject get(String className)
    {
        return contextData == null ? null : (ContextObject)contextData.get(className);
    }
    
    /** 
     * Removes a context object of the specified class (if it exists).
     * @param className The class name of the item to be removed.
     * @return The context object that was removed (if found), or null if not.
     */
    public ContextObject remove(String className)
    {
        return contextData != null ? (ContextObject)contextData.remove(className) : null;
    }
    
    /** Clears all context info contained within this object. */
    public void clear()
    {
        if(contextData != null)
        {
            contextData.clear();
        }
    }
    
    /** Returns an array of the ContextObjects present, or null if none were ever added. */
    public ContextObject[] toArray()
    {
        ContextObject result[] = null;
        if(contextData != null)
        {
          // Order follows HashMap iteration, not insertion order.
          result = (ContextObject[])contextData.values().toArray(new ContextObject[contextData.size()]);
        }
        return result;
    }
}
