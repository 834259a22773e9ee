/*
 * Holds a decimal number of any sign and scale as a BigDecimal, starting at zero, and returns it
 * through BigDecimal.toString.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.io.Serializable;
import java.math.BigDecimal;

/*** 
 ***Speed value kept as a decimal
 */
public class TypeSpeed implements Serializable
{
    protected BigDecimal param = new BigDecimal(0.0);
	
    public TypeSpeed( String p ) { set(p); }

    public void set( BigDecimal p )
    {
	param = p;
    }

    public void set ( String p )
    {
	BigDecimal tmp = null;
	try{ 
	    // Null or unparseable text throws here and the catch keeps the old value; "12.50" is kept
	    // with its scale.
	    tmp = new BigDecimal( p );
	} catch ( Exception e ){
	    return;
	}
	set ( tmp );
    }

    public String get()
    {
		return param.toString();
    }
    
    public void print()
    {
		GenericLogInfo.giveInstance().print(this.toString());
    }
    
    public String toString()
    {
		return param.toString();
    }
}
