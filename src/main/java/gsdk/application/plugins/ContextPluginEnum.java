/*
 * Defines a fixed set of context plugin kinds as shared instances. Each constructor call appends
 * the new instance to a static list and takes the next sequential index. Lookups by name scan that
 * list, and lookups by index read from it directly. Kinds are compared by identity.
 */
package gsdk.application.plugins;

import gsdk.plugins.PluginEnum;

import java.util.ArrayList;

/**
 * Enumerates the kinds of context plugins
 */
public class ContextPluginEnum
    implements PluginEnum
  {

    /**
     * These two statics must stay declared above the constants, because static initialisers run in
     * textual order and each constant's constructor uses both of them.
     */
    private static ArrayList kindList = new ArrayList();
    private static int currentKindIndex = 0;
	
    //------------------------------------------------------------------------
    public static final ContextPluginEnum DISPLAY
        = new ContextPluginEnum ("DISPLAY");
	
    public static final ContextPluginEnum SERVICE
        = new ContextPluginEnum ("SERVICE");
	
    public static final ContextPluginEnum MODULE
        = new ContextPluginEnum ("MODULE");
	
    public static final ContextPluginEnum UNDEFINED
        = new ContextPluginEnum ("UNDEFINED");

    //------------------------------------------------------------------------
	
    private String kindString;
	
    private final int kindIndex;
	
	
    //------------------------------------------------------------------------
    protected ContextPluginEnum (String in_kindString)
    {
        this.kindString = in_kindString;
        // The constants are created in order, so DISPLAY gets 0, SERVICE 1, MODULE 2 and UNDEFINED
        // 3.
        this.kindIndex = currentKindIndex++;
        kindList.add(this);
    }

	
    //------------------------------------------------------------------------	
    public static ContextPluginEnum toKind (String in_kindString)
    {
        for(int i=0; i<kindList.size(); i++)
        {
            ContextPluginEnum cpEnum = (ContextPluginEnum)kindList.get(i);
            if(cpEnum.kindString.equals(in_kindString))
            {
                return cpEnum;
            }
        }
		
        // When no name matches, UNDEFINED is returned rather than null; a null argument also ends
        // here.
        return UNDEFINED;
	}
	
	
	public static ContextPluginEnum toKind (int index)
	{
		// Only the upper bound is checked, so an index of 4 or more gives null.
		return index < kindList.size()
				? (ContextPluginEnum)kindList.get(index)
				: null;
	}
	
	
	public int toIndex ()
	{
		return this.kindIndex;
	}
	
	
	public String toString ()
	{
		return this.kindString;
	}

	// ---------------------------------------------------------------------------
	public boolean equals (PluginEnum pluginKind)
	{
		// This overloads rather than overrides Object.equals, and compares by reference only.
		return pluginKind == this ? true : false;
	}
	
}
