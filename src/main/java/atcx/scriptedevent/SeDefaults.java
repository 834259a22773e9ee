package atcx.scriptedevent;

import gsdk.resources.Resources;

public class SeDefaults {

    public static final String SERVER_NAME = "SE";

    /**
     * Master switch, off by default. When false, no CWP creates the scripted event service and the
     * window is never shown.
     */
    public static final boolean SCRIPTING_ACTIVATED
        = Resources.getBoolean("SCRIPTING","ACTIVATED",false);

    public static final boolean SHOW_SSW
        = Resources.getBoolean("SCRIPTING","SHOW_SSW",false);

    public static final String SCRIPTS_DIRECTORY 
        = Resources.getString("SCRIPTING","SCRIPTING.DIR","eventscripts");

    /**
     * Whether to save scripted orders files to the Eclipse source path
     * rather than to a directory outside of the source tree.
     */
    public static final boolean SAVE_TO_ECLIPSE_SOURCE_PATH
        = Resources.getBoolean("SCRIPTING","ECLIPSE_DIR.SAVE",false);

    
    /**
     * Per-context switch read from the section named by contextName, defaulting to false.
     */
    public static boolean showSsw(String contextName){
        
        return Resources.getBoolean(contextName,"SCRIPTING.SHOW_SSW",false);
    }
}
