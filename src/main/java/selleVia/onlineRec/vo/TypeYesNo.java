package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.io.Serializable;

/*** 
 ***This enables representation of a Yes or No choice 
 *** 
 */
public class TypeYesNo implements Serializable
{
    protected boolean param = false;

    /* 
     ***Main constructor
     */
    public TypeYesNo( String p ) { set(p); }

    /****************************************************
     *** MAIN METHODS                                 ***
     ****************************************************/

    public void set( String p )
    { 
	//Actually it sets the Boolean value depending
	//on the String parameter "YES" or "NO"
	if ( p == null )
	{
	    return;
	}
	// Only exact uppercase "YES" and "NO" change the value. "yes", "Y" or null leave it as it was,
	// which is false on a fresh object.
	if ( p.compareTo( "YES" ) == 0 )
	    param = true;
	if ( p.compareTo( "NO" ) == 0 )
	    param = false;

    }

    public void set ( boolean p )
    {
	param = p;
    }

    /**
     * Always yields "YES" or "NO", so a text round trip through set keeps the value.
     */
    public String get()
    {
	if ( ! param ) return "NO";
	return "YES";
    }

    public void print()
    {
		GenericLogInfo.giveInstance().print(this.toString());
    }

    public String toString() { return get(); }
}
