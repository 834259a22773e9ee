package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.io.Serializable;
import java.math.BigDecimal;

/*** 
 ***Glide angle value, accepted only when it is not negative and its integer part is at most 59
 */
public class TypeGlideAngle implements Serializable
{
    protected BigDecimal param = new BigDecimal(0.0);
	
    public TypeGlideAngle( String p ) { set(p); }

    /**
     * The upper test uses only the integer part. "59.9" is kept and "60" is ignored. "-0.5" is
     * ignored, since it is negative.
     */
    public void set( BigDecimal p )
    {
	if ( p.signum() < 0 || p.intValue() > 59 ) return;
	else param = p;
    }

    /**
     * Unparseable or null text is ignored, and the previous value stays.
     */
    public void set ( String p )
    {
	BigDecimal tmp = null;
	try{ 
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
