/*
 * Holds a whole number from 0 to 35 as a BigInteger, starting at zero; text that fails to parse or
 * falls outside that range is ignored.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.io.Serializable;
import java.math.BigInteger;

/*** 
 ***Runway heading value, accepted only between 0 and 35
 */
public class TypeRunwayHeading implements Serializable
{
    protected BigInteger  param = new BigInteger ( "0" );
	
    public TypeRunwayHeading( String p ) { set(p); }

    public void set( BigInteger p )
    {
	// Both ends are inclusive: "35" is stored, while "36" or "-1" keeps the previous value.
	if ( p.intValue() < 0 || p.intValue() > 35 ) return;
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
