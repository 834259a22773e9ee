package mivitor.echoes.menus;

import gsdk.events.EventObject;

/**
 * An event is fired to DataLinkMenu listeners when menus close.
 * 
 */
public class MenuClosedEvent extends EventObject {

	/**
	 * The menu that closed, so listeners can tell which menu went away.
	 */
	public final DatalinkMenu datalinkMenu;
	
	/**
	 * Constructor.
	 */
	public MenuClosedEvent(DatalinkMenu datalinkMenu) {

		this.datalinkMenu = datalinkMenu;
	}

	/* (non-Javadoc)
	 * @see EventObject#process
	 */
	public void process() {
	
	}
}
