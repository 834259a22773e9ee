/*
 * Turns a URL into a File by percent-decoding the URL's file part as UTF-8.
 */
package gsdk.utilities.url;

import gsdk.utilities.Reporter;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;

/**
 * Converts URLs to files.
 */
public class URLConverter	{
  private static final String UTF8 = "UTF-8";

	public URLConverter() {
		
	}
	
	public static File toFile( URL nextUrl )	{
    String urlDecoded = null;
    try {
      urlDecoded = URLDecoder.decode( nextUrl.getFile().toString().replace( "+", "%2B" ), UTF8 );
    } catch (UnsupportedEncodingException ex) {
      Reporter.Message("The url " + nextUrl.toString() + " appears "
          + "to have an unsupported encoding. Please check the format "
          + "and/or origin of this URL.");
      // The fallback keeps the path still encoded and drops any query part.
      urlDecoded = nextUrl.getPath().toString();
    } 
		
	return new File( urlDecoded );
	}
}
