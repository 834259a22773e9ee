/*
 * Holds a whole number of any sign as a BigInteger and returns it as decimal text; the value
 * starts at zero.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.io.Serializable;
import java.math.BigInteger;

/*** 
 ***Integer value of any sign
 */
public class TypeIntegerAllSign implements Serializable
{
    protected BigInteger  param = new BigInteger ( "0" );
	
    public TypeIntegerAllSign( String p ) { set(p); }

    public void set( BigInteger p )
    {
	param = p;
    }

    public void set ( String p )
    {
	BigInteger tmp = null;
	try{ 
	    // Null, empty or non-integer text such as "1.5" throws here, and the catch leaves the
	    // previous value in place.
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
