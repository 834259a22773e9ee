/*
 * Lazily builds one shared level-0 log; its print writes output while the general level is 0 or
 * more, including the default.
 */
package selleVia.util.trace;

/**
 * ERROR Class
 */

public class GenericLogError extends GenericLog {
  private static GenericLogError onlyInstance;

  public static GenericLogError giveInstance(){
   if (onlyInstance == null){
     onlyInstance = new GenericLogError();
    }
    return onlyInstance;
  }

  private GenericLogError(){
    super(0);
  }
}
