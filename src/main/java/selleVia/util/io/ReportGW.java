package selleVia.util.io;

/**
 * Wrapper class for standard output/error messages.
 */
public class ReportGW
{
    private ReportGW()
    {
    }
    
    /**
     * Emits a message.
     * @param t The object from which a message is reported.
     * @param message The message string.
     */
    public static void message(Object t, String message)
    {
    	String fullName = t.getClass().getName();
    	String name = fullName.substring(fullName.lastIndexOf(".")+1);
        System.out.println(" STORIA MESSAGE ["+name+"] : "+message);
        System.out.flush();
    }

    /**
     * Emits an error message, with exception dump.
     * @param t The object from which the exception is reported.
     * @param message The message string.
     * @param e The exception.
     */
    public static void error(Object t, String message, Exception e)
    {
    	String fullName = t.getClass().getName();
    	String name = fullName.substring(fullName.lastIndexOf(".")+1);
        System.out.println(" STORIA ERROR  ["+name+"] : "+message);
        System.out.println(" STORIA ERROR  ["+name+"] : " + "dump Exception: " +e);
        for (int i = 0 ; i<e.getStackTrace().length; i++){
        	System.out.println(" STORIA ERROR  ["+name+"] : " + e.getStackTrace()[i].toString());
        }
        System.out.flush();
    }
    
    /**
     * Emits an error message without dump.
     * @param t The object from which the exception is reported.
     * @param message The message string.
     */     
    public static void error(Object t, String message)
    {
    	String fullName = t.getClass().getName();
    	String name = fullName.substring(fullName.lastIndexOf(".")+1);
        System.out.println(" STORIA ERROR  ["+name+"] : "+message);
        System.out.flush();
    }    
}
