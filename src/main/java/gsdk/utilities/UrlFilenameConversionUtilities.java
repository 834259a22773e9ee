package gsdk.utilities;

import java.net.URL;

public class UrlFilenameConversionUtilities
{
	// Converts a file URL to a local filename
	public static String urlToFilename(String urlString)
	{
		try
		{
			// A localhost URL yields its path. Any other host yields a path prefixed with "\\" and
			// the host name. A malformed URL returns null.
			URL u = new URL(urlString);
			String f;
			if(u.getHost().equals("localhost")) f = u.getFile();
			else f = new StringBuilder("\\\\").append(u.getHost()).append("\\").append(u.getFile()).toString();
			return f;
		}
		catch(Exception e)
		{
			return null;
		}
	}
	
	// Converts a file URL to a local filename in drive format
	public static String urlToDriveFilename(String urlString)
	{
	  // Retrieves the file from a particular path
	  if(urlString.startsWith("file:/"))
	  {
	    // Strips the first six characters
	    String filename = urlString.substring(6, urlString.length());
	    // Converts the directory structure 
	    filename = filename.replace('\\', '/');
	    // Only strings starting with "file:/" lose those six characters and have backslashes
	    // turned into forward slashes. Other strings are returned unchanged.
	    return filename;
	  }
	  else return urlString;
	}
}
