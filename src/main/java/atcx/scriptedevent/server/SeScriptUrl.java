package atcx.scriptedevent.server;

import atcx.scriptedevent.SeDefaults;

import gsdk.resources.Resources;
import gsdk.utilities.Reporter;

import java.io.File;
import java.io.FilePermission;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.AccessController;

/**
 * Utility class for dealing with script directory URLs.
 * Various fixed and variable script directory objects and functions are furnished to the client apps.
 * Access through accessor methods for best legibility.
 * 
 */
public final class SeScriptUrl
{
	/**
	 * Snapshot of the script roots taken once in the SeScriptUrl constructor; all fields are
	 * final.
	 */
	public final class CurrentUrls
	{
		public final URL homeRoot;									// class/pkg root home for all scripts
		public final URL localRoot;									// filesystem root for all local scripts
		public final URL activeRoot;									// active root for all scripts (home or local)
		/**
		 * Refers only to activeRoot, not to homeRoot or localRoot.
		 */
		public final boolean isActiveRootWriteable;						// is active root writeable?
		
		public CurrentUrls(URL homeRoot, URL localRoot, URL activeRoot, boolean isActiveRootWriteable)
		{
			this.homeRoot = homeRoot;
			this.localRoot = localRoot;
			this.activeRoot = activeRoot;
			this.isActiveRootWriteable = isActiveRootWriteable;
		}
	}

	private CurrentUrls currentUrls;
	
	/**
	 * Construct SeScriptUrl, examines properties to determine root etc.
	 */
	public SeScriptUrl()
	{
		URL homeRoot = initialiseHomeScriptRoot();
		URL localRoot = initialiseLocalScriptRoot();
		URL activeRoot = homeRoot;
		
		// default to home directory unless user asks for local (and its available)
		boolean isActiveRootWriteable = 
			Resources.getBoolean ("SCRIPTING", "PREFER_LOCAL", false) && (localRoot != null);
		
		// first check home directory is writeable, decide if thats the active (and writeable) root
		boolean homeRootWriteable = isWriteable (homeRoot);
		boolean localRootWriteable = false;
		// Local is examined only when home cannot be written or local is preferred.
		if (!homeRootWriteable || isActiveRootWriteable)
		{
			// check local is writeable - it'll become active if prefer local was set
			localRootWriteable = isWriteable (localRoot);
			// Preferring local makes it active even if it is read-only. Without that preference, a
			// read-only home and a read-only local leave home active.
			if (localRootWriteable || isActiveRootWriteable)
			{
				activeRoot = localRoot;
			}
		}

		// Reference comparison is enough because activeRoot is always the same object as homeRoot
		// or localRoot. With both roots null the flag is false.
		isActiveRootWriteable = (homeRoot != null) && (homeRoot == activeRoot) ? homeRootWriteable :
			((localRoot != null) && (localRoot == activeRoot) ? localRootWriteable : false);
		currentUrls = new CurrentUrls (homeRoot, localRoot, activeRoot, isActiveRootWriteable);
	}
	
	/**
	 * Get the current set of URLs: first two are the fixed possibilities (i.e. the class/pkg root and user root), 
	 * then last is the composite one currently in use.
	 * 
	 * @return currentUrls CurrentUrls object that containing the home-, local- and current root and whether root is writeable. The current root is 
	 * composite i.e. some logic is applied to combine the elements according to current settings and availability of them.
	 */
	public CurrentUrls getCurrentUrls()
	{
		return currentUrls; 
	}

	/**
	 * Get the URL for named script.
	 * 
	 * @param name Name of the script.
	 * @return Composite URL for given script (will be rel to currently active root) or null if fail.
	 */
	public URL getScriptUrl(String name)
	{	
		// silly to calc if name null
		if ((currentUrls.activeRoot == null) || (name == null))
		{
			return null;
		}

		// name must stay within the script directory
		if (leavesScriptDirectory (name))
		{
			return null;
		}

		// For root file:/srv/sim and name a.xml this builds
		// file:/srv/sim/<SCRIPTS_DIRECTORY>/a.xml, or file:/srv/sim/a.xml when no directory is
		// set.
		String composite = currentUrls.activeRoot.toString();
		if (SeDefaults.SCRIPTS_DIRECTORY != null)
		{
		// add default script dir and sep
			composite += '/';	
			composite += SeDefaults.SCRIPTS_DIRECTORY;
		}
		
		// and the name finally sep
		composite += '/';
		composite += name;

		try
		{
			return new URL (composite);
		}
		catch (MalformedURLException mue)
		{
			// A name that cannot form a URL is treated like a missing script.
			return null;
		}
	}

	/**
	 * Determine if a script name refers to a parent directory.
	 */
	private static boolean leavesScriptDirectory (String name)
	{
		// Backslashes count as separators, so "a\..\b" is split the same way as "a/../b".
		String[] segments = name.replace ('\\', '/').split ("/");
		for (int i = 0; i < segments.length; i++)
		{
			// %2e is decoded in either case, so "%2E%2e" and ".%2e" both count as "..".
			if ("..".equals (segments[i].replaceAll ("(?i)%2e", ".")))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Determine if can write to URL.
	 */
	public boolean isWriteable (URL url)
	{
		if (url == null)
		{
			return false;
		}

		try
		{
			// A denied write permission throws SecurityException and is reported as not writeable.
			AccessController.checkPermission (new FilePermission (url.getFile(), "write"));
			// jar URLs are never writeable, even when the permission check passes.
			return !"jar".equals (url.getProtocol());
		}
		catch (SecurityException se)
		{
			Reporter.Message ("SeScriptUrl: isWriteable() - NOT WRITEABLE - "+url+" exception = "+se);
			return false;
		}
	}

	/**
	 * Establish a URL handle to the home script root.
	 */
	private URL initialiseHomeScriptRoot()
	{
		String homeName = Resources.getString ("SCRIPTING", "HOME", null);

		// no variation on search, either use user dir or provided name (could be relative...)
		
		return (homeName == null ? 				userDirUrl() :
			SeDefaults.class.getClassLoader().getResource(homeName));
	}

	/**
	 * URL of the user directory, or null if it cannot form a URL.
	 */
	private static URL userDirUrl()
	{
		try
		{
			return new File (System.getProperty ("user.dir")).toURI().toURL();
		}
		catch (MalformedURLException mue)
		{
			return null;
		}
	}
	
	/**
	 * Establish a URL handle to the local script root.
	 */
	private URL initialiseLocalScriptRoot()
	{
		String localHomeName = Resources.getString ("SCRIPTING", "LOCAL", null);

		URL url = null;
		try
		{
			// no variation on search, either use the dir or user dir
		
			url = (localHomeName == null ? 		userDirUrl() :
					new URL (localHomeName));

			// check its an accessible directory
			if (url != null)
			{
				// A root that cannot be read is dropped: the resulting SecurityException makes
				// this method return null.
				AccessController.checkPermission (new FilePermission (url.getFile(), "read"));
			}

			return url;
		}
		catch (MalformedURLException mue)
		{
			Reporter.Message ("SeScriptUrl: initialiseLocalScriptRoot() - bad URL for: "+localHomeName);
		}
		catch (SecurityException se)
		{
			Reporter.Message ("SeScriptUrl: initialiseLocalScriptRoot() - no read permission for: "+url);
		}
		return null;
	}
}
