package eec.cfmu.parser.gsdk;

import gsdk.parser.AbstractEntityParser;

/// AbstractEntityParser implementation for the CFMU Airspace Data EUROCONTROL format.
public abstract class CFMUEntityParser extends AbstractEntityParser {

	/**
	 * Raw text of the current record. It must be set through setLine() before the subclass read()
	 * parses it.
	 */
	protected String _line;
	protected Object _source;

	public void setLine(String line) {
		_line = line;
	}

	public Object getInputSource() {
		return _source;
	}

	public void setInputSource(Object object) {
		_source = object;
	}

}
