/*
 * Supplies the ASTERIX version used for each category per application context. The value is read
 * from resources, falls back to a built-in default, and is cached in a static Hashtable for the
 * life of the JVM.
 */
package vallelio.asterixmessages;

import gsdk.application.ApplicationContext;
import gsdk.resources.Resources;

import java.util.Hashtable;

public class AsterixDefaults
{
  private static String RECEIVE_CONTENT = "RECEIVE_CONTENT";
  private static String SEPARATOR       = "_";
  
  private static double DEFAULT_CAT21   = 0.2,
                        DEFAULT_CAT244  = 0.4,
                        DEFAULT_CAT32   = 6.1,
                        DEFAULT_CAT62   = 1.0;  
  
  private static Hashtable versions    = new Hashtable();
  
  public static double getVersion(ApplicationContext context, int category)
  {
    // Keys combine the context name and category, for example name_62, so each context keeps its
    // own setting.
    String key = context.name+SEPARATOR+category;
    
    if(versions.containsKey(key) == true)
      return ( (Double)versions.get(key) ).doubleValue();
    
    // For category 62 this reads CAT62.RECEIVE_CONTENT and falls back to 1.0.
    double version = Resources.getReal(context.name, "CAT" + category + "." +RECEIVE_CONTENT , getDefaultVersion(category));
    
    // Even a -1.0 result is cached, so later changes to the resource are never seen.
    versions.put(key,new Double(version));
    
    return version;
  }
  
  private static double getDefaultVersion(int category)
  {
    switch(category)
    {
      case 21 :
        return DEFAULT_CAT21;
      case 32 :
        return DEFAULT_CAT32;
      case 62 :
        return DEFAULT_CAT62;
      case 244 :
        return DEFAULT_CAT244;
      default:
        // The value -1.0 marks an unsupported category, and AsterixFactory then yields null.
        return -1.0;
    }
  }
}
