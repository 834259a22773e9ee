package gsdk.utilities;

import java.io.Serializable;

/**
* Base class for all types of auxilary info that can be stored in ContextInfo objects.
* 
*/
public abstract class ContextObject implements Serializable
{
    // some sort of cross-JVM-correct name string for comparison after serialization
    protected final String name = this.getClass().getName(); 
    
    /**
     * Runtime subclass's fully qualified name, used by ContextInfo as its key.
     */
    public String getName()
    {
        return name;
    }
}
