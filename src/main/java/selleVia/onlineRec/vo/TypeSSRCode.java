/*
 * Keeps one text value, starting empty; set ignores null, so get and toString always return a
 * string, and any other text is stored unchanged.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.io.Serializable;

/*** 
 ***SSR code kept as text
 */
public class TypeSSRCode implements Serializable
{
    protected String param = "";
	
    public TypeSSRCode( String p ) { set(p); }

    public void set( String p ) { if ( p != null ) param = p; return; }

    public String get() { return param; }
    
    public void print() 
    {
		GenericLogInfo.giveInstance().print(this.toString());
    }
    
    public String toString() { String line = param; return line; }
}
