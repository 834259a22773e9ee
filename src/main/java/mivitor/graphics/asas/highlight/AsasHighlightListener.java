package mivitor.graphics.asas.highlight;

import atc.fm.entity.Flight;

/**
 * Called after every change of subject flight, including when the subject is cleared to null.
 */
public interface AsasHighlightListener 
{
	/**
	 * Notifies the listener that the highlighted flight has changed.
	 * 
	 * @param	flight	The new highlighted flight
	 */
	void notifyAsasHighlight(Flight flight);
}
