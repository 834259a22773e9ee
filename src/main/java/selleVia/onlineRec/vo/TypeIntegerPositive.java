/*
 * Holds a whole number of zero or more as a BigInteger, starting at zero; input that fails to
 * parse or is negative leaves the stored value unchanged.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.io.Serializable;
import java.math.BigInteger;

/*** 
 ***Non-negative integer value; negative values are ignored
 */
public class TypeIntegerPositive implements Serializable
{
    protected BigInteger  param = new BigInteger ( "0" );
	
    public TypeIntegerPositive( String p ) { set(p); }

    public void set( BigInteger p )
    {
	// Zero passes, since only a signum of -1 is refused; "-4" keeps the old value.
	if ( p.signum() < 0 ) return;
	else param = p;
    }

    public void set ( String p )
    {
	BigInteger tmp = null;
	try{ 
	    tmp = new BigInteger ( p );
	} catch ( Exception e ){
	    return;
	}
	set( tmp ); 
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
