package selleVia.onlineRec.vo;

import selleVia.util.parser.DateParser;
import selleVia.util.trace.GenericLogInfo;

import java.io.Serializable;

/* 
 ***This enables representation of time info compliant with XML transmission 
 ***formats: the given time is converted to its long form by the DateParser
 ***utility class and kept as text.
 */
public class TypeTime implements Serializable
{
    protected String format = "LONG", data = "null";

    /*
     ***Main constructors
     */
    public TypeTime ( String p )
    {
	set ( p );
    }

    /**
     * Unlike the other wrappers, every call replaces the text with the string form of DateParser's
     * result. No argument is rejected here, so the initial "null" is always overwritten.
     */
    public void set( String p )
    {
		data = ""+DateParser.convertTimeToLong(p);

		return;
    }

    public String get() { return data; }

    public void print()
    {
		GenericLogInfo.giveInstance().print(this.toString());
    }

    public String toString() { String line =
	data;
    return line; }
}
