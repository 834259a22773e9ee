package gsdk.awtx.layerManager;

import gsdk.application.ApplicationContext;
import gsdk.plugins.PluginAdaptor;

/**
 * A PluginAdaptor that opens the PanelManagerSelection, from which<br>
 * the LayerManagerEditor of an AwsPanel can be shown.<br>
 */
public class LayerManagerPlugin extends PluginAdaptor {
  
	/* (non-Javadoc)
	 * @see gsdk.plugins.PluginAdaptor
	 */
	public LayerManagerPlugin() {
	}

  
	/* (non-Javadoc)
	 * @see gsdk.plugins.PluginAdaptor
	 */
	public void initialise(ApplicationContext context) {
    
    	// The selection window shows itself on construction, so no reference is kept here.
    	new PanelManagerSelection(context.panelManager);
	}

  
	/**
	 * The plugin is always required<br>
	 * @return boolean, always true
	 */
	public boolean isPluginRequired(ApplicationContext context) {

		// Returns true whatever the context.
		return true;
	}
}
