/*
 * Static DOM lookup helpers plus a URL-to-filename converter.
 */
package gsdk.xml;

import java.net.URL;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Helper methods for DOM elements and URLs.
 */
public class XMLUtilities	{

	/**
	 * Searches direct children only, matching the node name including any prefix, and returns the
	 * first element that matches, or null.
	 */
	public static Element getChildElement( Element father, String childName )	{

		Node node = null;

		NodeList nodes = father.getChildNodes();	
		
		for ( int i = 0; i < nodes.getLength(); i++ ) {
		
			node = nodes.item ( i );
		
			if(( node.getNodeName().equals( childName )) &&
			( node instanceof Element ))	{
				return ( Element ) node; 
			}
		}
		
		return( null );
	}


	/**
	 * A host of exactly localhost yields the URL's file part, any other host yields a backslash
	 * network path built from host and file, and any exception yields null.
	 */
	public static String urlToFilename( String urlString ) {
		String url = null;
		try {
			/* Handle file URLs. */
			URL u = new URL( urlString );
			String f;
			if ( u.getHost().equals( "localhost" ) ) {
				f = u.getFile();
			}
			else {
				f = "\\\\" + u.getHost() + "\\" + u.getFile();
			}

			url = f;
		}
		catch ( Exception e ) {}
		return url;
	}

	public static boolean hasChild( Element father, String childName ) {
		if ( XMLUtilities.getChildElement( father, childName ) != null ) {
			return true;
		} else {
			return false;
		}
	}

}
