/*
 * Lazily builds one shared level-1 log; its print writes output only while the general level is at
 * least 1.
 */
package selleVia.util.trace;

/**
 * DEBUG Class
 */

public class GenericLogDbg extends GenericLog{
  private static GenericLogDbg onlyInstance;

  public static GenericLogDbg giveInstance(){
   if (onlyInstance == null){
     onlyInstance = new GenericLogDbg();
    }
    return onlyInstance;
  }

  private GenericLogDbg(){
    super(1);
  }
}
