/*
 * Wraps a single text value that starts empty; null given to set or the constructor is ignored, so
 * callers always read a string back.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.io.Serializable;

public class TypeString implements Serializable
{
    protected String param = "";

    /* 
     *** Main constructor
     */
    public TypeString( String p ) { set(p); }
    
    public void set( String p ) { if ( p != null ) param = p; return; }

    public String get() { return param; }
    
    public void print() 
    {
		GenericLogInfo.giveInstance().print(this.toString());
    }
    
    public String toString() { String line = param; return line; }
}
