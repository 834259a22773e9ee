/*
 * SAX error handler that prints each warning, error and fatal error with its line and column to
 * standard error and counts them; none of its methods rethrow, so the parser decides whether to
 * continue.
 */
package gsdk.xml;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class XmlErrorHandler implements ErrorHandler {

/**
 * One running total covers warnings, errors and fatal errors alike.
 */
private int _errorTotal = 0;              // Number of errors caught

	public XmlErrorHandler () { }
	
	// *** catches the errors ***
	public void error ( SAXParseException exc ) throws SAXException {
		System.err.println( "Error line : " +
			exc.getLineNumber() + " , column : "    +
			exc.getColumnNumber() + " \n" +
			exc.getMessage () );
		_errorTotal++;
	}
	
	
	// *** catches the fatal errors ***
	public void fatalError ( SAXParseException exc ) throws SAXException {
		System.err.println( "Fatal error line : " +
			exc.getLineNumber() + " , column : "    +
			exc.getColumnNumber() + " \n"          +
			exc.getLocalizedMessage() );
			
		_errorTotal++;
	}
	
	
	// *** catches the warnings ***
	public void warning ( SAXParseException exc ) throws SAXException {
		System.err.println("Warning line : " +
			exc.getLineNumber() + " , column : "    +
			exc.getColumnNumber() + " \n"          +
			exc.getLocalizedMessage() );
		_errorTotal++;
	}
	
	
	public int getErrorTotal () {
		return _errorTotal;
	}
}
