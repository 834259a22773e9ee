/*
 * Looks up ACE version settings from the resources of a given context: the ordered list of version
 * names, and the reference version, which falls back to ace2004b when unset.
 */
package eec.ace;

import gsdk.resources.ResourceIterator;
import gsdk.resources.Resources;

/*
	This class holds the ACE agent defaults:
	reference ACE version
	list of ACE versions
*/
public class AceDefaults
{
	protected static final String ACE_REFERENCE_VERSION = "ACE.VERSION.REFERENCE";
	protected static final String ACE_VERSIONS = "ACE.VERSIONS";
	/**
	 * Used only when ACE.VERSION.REFERENCE is absent from the context.
	 */
	protected static final String DEFAULT_REFERENCE_VERSION = "ace2004b";

	public static final String getReferenceVersion( final String contextName )
	{
		return Resources.getString( contextName, ACE_REFERENCE_VERSION, 
                                    DEFAULT_REFERENCE_VERSION );
	}
	
	public static final ResourceIterator getAceVersionList( final String contextName )
	{
		return( Resources.getIterator( contextName, ACE_VERSIONS ) );
	}
}
