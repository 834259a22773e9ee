/*
 * Holds one text value, initially empty, which set replaces with any non-null string and which get
 * and toString return unchanged.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.io.Serializable;

public class TypeText implements Serializable
{
    protected String param = "";
	
    public TypeText( String p ) { set(p); }

    public void set( String p ) { if ( p != null ) param = p; return; }

    public String get() { return param; }

    public void print()
    {
		GenericLogInfo.giveInstance().print(this.toString());
    }
    
    public String toString() { String line = param; return line; }
}
