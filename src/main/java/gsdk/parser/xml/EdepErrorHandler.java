package gsdk.parser.xml;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**An XML error handler.*/
public class EdepErrorHandler implements ErrorHandler {
	private int _errorTotal = 0;
	/**
	 * Receive notification of a recoverable error.
	 */
	public void error(SAXParseException exc) throws SAXException {
		System.err.println("Error line : " + exc.getLineNumber() +" , column : " + exc.getColumnNumber() +" \n" + exc.getMessage());
		_errorTotal++;
	}

	/**
	 * Receive notification of a non-recoverable error.
	 */
	public void fatalError(SAXParseException exc) throws SAXException {        
		System.err.println("Fatal error line : " + exc.getLineNumber() +" , column : " + exc.getColumnNumber() +" \n" + exc.getLocalizedMessage());
		_errorTotal++;
	}

	/**
	 * Receive notification of a warning.
	 */
	public void warning(SAXParseException exc) throws SAXException {
		System.err.println("Warning line : " + exc.getLineNumber() +" , column : " + exc.getColumnNumber() +" \n" + exc.getLocalizedMessage());
		_errorTotal++;
	}

	public int getErrorTotal() {
		return _errorTotal;
	}
}
