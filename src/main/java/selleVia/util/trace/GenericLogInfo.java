/*
 * Lazily builds one shared level-2 log; its print writes output only once the general level is at
 * least 2.
 */
package selleVia.util.trace;

/**
 * INFORMATION Class
 */

public class GenericLogInfo extends GenericLog{
  private static GenericLogInfo onlyInstance;

  public static GenericLogInfo giveInstance(){
    if (onlyInstance == null){
      onlyInstance = new GenericLogInfo();
    }
    return onlyInstance;
  }
  private GenericLogInfo(){
    super(2);
  }
}
