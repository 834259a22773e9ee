package solar.gravity.parser.standard;

import gsdk.parser.standard.MobileEntityParser;
import gsdk.utilities.Reporter;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.Writer;

import solar.gravity.entity.HeavenlyBody;
import solar.gravity.entity.Planet;

/**
 * Parser for Planet entities
 *
 */
public class PlanetParser extends MobileEntityParser
{
	// properties
	private static final String RADIUS_TOKEN	= "RADIUS";
	private static final String MASS_TOKEN	= "MASS";
	private static final String PERIGEE_TOKEN	= "PERIGEE";
	private static final String APOGEE_TOKEN	= "APOGEE";
	
	/**
	 * Parse the next lines in the stream and create and process the 
	 * corresponding Entity 
	 */
	@Override
    public  void    read ()
	{
		super.read();

		// The entity must be a Planet or a subclass; any other type throws here, outside the try.
		Planet    planet = (Planet) getEntity();
		
    	try
    	{
            // Properties must appear in this order, each keyword followed by a number. A mismatch
            // is reported and the property is set to 0.0, and reading continues.
            planet.setRadius(readDouble(RADIUS_TOKEN));
            planet.setMass(readDouble(MASS_TOKEN));
            planet.setOrbitPerigee(readDouble(PERIGEE_TOKEN));
            planet.setOrbitApogee(readDouble(APOGEE_TOKEN));
        }
		catch (Exception e)
		{
			Reporter.Error("exception at line " + _streamTokenizer.lineno());
			
			// On an exception the last token is pushed back so the next reader sees it again.
			_streamTokenizer.pushBack();
		}
	}

	/**
	 * Write the state of the Entity to an output stream
	 * 
	 * @param writer the output stream writer
	 */
	@Override
    public void write(Writer writer)
	{
		super.write(writer);

		try
		{
		    HeavenlyBody    instance = (HeavenlyBody) entity;
		}
		catch (Exception e)
		{
			Reporter.Error("ERROR - writing to storm cloud output stream writer.");
		}
	}
	
	/**
     * Resolve those references that have an explicit name i.e. not
     * NULL, GLOBAL, SELF or PARENT and not-yet resolved
     * 
     * @return  true if all references were successfully resolved
	 */
	@Override
    public  boolean resolveReferences()
	{
		// resolve the parents MobileEntity references
		if (super.resolveReferences())
		{	
			// resolved is only ever set here, never cleared; if super fails, its earlier value is
			// returned.
			resolved = true;
		}
		
		return resolved;
	}
	
    /** 
     * Return a human readable string containing the key parameters of the HeavenlyBody
     * 
     * @return	an extended toString encoding the main
	 * parameters of the HeavenlyBody.
     * */
	@Override
    public String toString()
	{
		StringBuffer    temp = new StringBuffer ("HeavenlyBody: " + super.toString());
	
		if (entity == null)
		{			
			temp.append (" NULL.");
		}
		else
		{
		    HeavenlyBody    instance = (HeavenlyBody) entity;
		}

		return temp.toString();
	}

	/**
	 *   Parse a double for the given token
	 */
	private double  readDouble(String token)
	{
		try
		{
			// A wrong keyword, or a non-number after it, is reported, and 0.0 is returned; the
			// tokens already read are not pushed back.
			int	t = _streamTokenizer.nextToken();
		
			if (t == StreamTokenizer.TT_WORD && token.equals(_streamTokenizer.sval))
			{
				t = _streamTokenizer.nextToken();
				
				if (t == StreamTokenizer.TT_NUMBER)
				{
				    return  _streamTokenizer.nval;
				}
			}
			
		    Reporter.TokenError(_streamTokenizer, "Syntax error detected reading " + token);
		}
		catch (IOException ex)
		{
			Reporter.TokenError(_streamTokenizer, "Unexpected IO error");
		}
		
		return  0.0;
	}
}
