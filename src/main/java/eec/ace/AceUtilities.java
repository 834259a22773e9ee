/*
 * Finds the implementation class for a parser interface by trying each configured ACE version in
 * turn and returning the first class that loads, with the reference version tried last.
 * getAceVersions builds that ordered list from resources, and getVersionedClass turns each entry
 * into a class name, returning null if none loads.
 */
package eec.ace;

import gsdk.resources.ResourceIterator;
import gsdk.utilities.Reporter;

import java.util.ArrayList;

public class AceUtilities
{
    private static final String IMPL = "Impl";
    
    public static Class getVersionedClass(final String contextName, final Class interfaceClass)
    {        
		String className = interfaceClass.getName();
		
		Reporter.Message("Searching for latest compatible implementation of " + className);

		// Splits at the first dot after "parser.": for eec.ace.parser.Aircraft and version
		// ace2004b, topPackages is "eec.ace.parser.", interfaceName is ".Aircraft", and the
		// candidate is "eec.ace.parser.ace2004b.AircraftImpl".
		int endParserIndex = className.indexOf( '.', className.indexOf("parser.") );
		
		String topPackages = className.substring( 0, endParserIndex + 1 );
		String interfaceName = className.substring( endParserIndex );
        
        ArrayList aceVersions = getAceVersions(contextName);
        
        for (int i=0; i<aceVersions.size(); i++)
        {
            try
            {
				className = topPackages + (String)aceVersions.get(i) + interfaceName + IMPL;
                Class implementationClass = Class.forName(className);
                Reporter.Message("Selecting " + className);
                return implementationClass;                
            }
            catch(Exception e)
            {
                // Any exception from loading, such as a missing class, moves on to the next
                // version.
                continue;
            }
        }
        
		Reporter.Warning("No applicable implementation version found for " + className);
        return null;
    }
	
	
	public static final ArrayList getAceVersions( final String contextName )
	{
		ResourceIterator versionsIterator = AceDefaults.getAceVersionList( contextName );
		ArrayList aceVersions = new ArrayList();
		while( !versionsIterator.isEmpty() )
		{
			aceVersions.add( versionsIterator.nextStringElement() );		                    
		}
		// The reference version is appended last, so it is the final fallback and the list is
		// never empty.
		aceVersions.add( AceDefaults.getReferenceVersion( contextName ) );
		return aceVersions;
	}
}
