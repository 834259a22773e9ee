package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.io.Serializable;

/* 
 ***This enables representation of longitude info compliant with XML transmission 
 ***formats 
 *** 
 */
public class TypeLongitude implements Serializable
{
    /**
     * Holds the text "null" until a non-null value is set. Values are stored as given, with no
     * format check.
     */
    protected String data = "null";

    /*
     ***Main constructors
     */
    public TypeLongitude ( String p )
    {
	set( p );
    }

    /****************************************************
     *** MAIN METHODS                                 ***
     ****************************************************/
    public void set( String p )
    { 
	// A null argument keeps the current text, so the field is never null.
	if ( p != null )
	{
	    data = p; }
	return;
	
    }

    public String get()
    {
	return data;
    }

    public void print()
    {
		GenericLogInfo.giveInstance().print(this.toString());
    }

    //a legit toString
    public String toString() { String line =
	data;
    return line;}

}
