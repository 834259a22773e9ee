package gsdk.scenario;

import gsdk.parser.ParserController;
import gsdk.parser.ParserManager;

import java.util.Iterator;

/**
 * Base scenario reader.
 * Reference resolution and reporting require that a parser controller be set.
 *
 */
public abstract class AbstractScenarioReader
	implements ScenarioReader {

	protected String _name;
	/**
	 * Holds the outcome of the last resolveReferences call.
	 */
	protected boolean _allResolved;

	protected ParserController _controller;

	/**
	 * Resolves references through the parser controller.
	 * Returns true when no controller is set.
	 */
	public final boolean resolveReferences()
	{
		// With no controller there is nothing to resolve, so the result stays true.
		_allResolved = true;
		if(_controller!=null) {
			_allResolved = _controller.resolveReferences();
		}
		return _allResolved;
	}

	/**
	 * Does nothing without a controller; otherwise each parser manager prints its own list.
	 */
	public void printUnresolvedReferences() {
		if(_controller!=null) {
			Iterator managers = _controller.getParserManagers();
			while(managers.hasNext()) {
				ParserManager manager = (ParserManager)managers.next();
				manager.printUnresolvedReferences();
			}
		}
	}

	/**
	  * Sets Name associated with reader
	  */
	public void setName(String name)
	{
		_name = name;
	}

}
