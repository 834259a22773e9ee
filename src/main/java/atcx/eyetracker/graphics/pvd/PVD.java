package atcx.eyetracker.graphics.pvd;

import atcx.eyetracker.recording.ItapManager;
import atcx.eyetracker.recording.PVDUpdateListener;

import gsdk.aws.event.AwsPanelUpdateListener;
import gsdk.aws.panel.AwsPanelManager;
import gsdk.geometry.Converter;
import gsdk.geometry.Projector;
import gsdk.map.MapManager;
import gsdk.resources.Resources;
import gsdk.scenario.Scenario;
import gsdk.utilities.ObjectFactory;

/**
 * Specific VPT (Panel) for the Eye Tracking Application.
 * This overriding class is required so that we can define specific behaviours
 * for the Eye Tracker initialisation and recording functionality.
 *
 */
public class PVD extends mivitor.graphics.pvd.PVD {

	public PVD() {
	}
 
	/**
	 * Overridden initialise method:
     *  - base class initialisation required.
     *  - Eye Tracker specific recording initialisation required.
	 */
	@Override
	public void initialise(AwsPanelManager panelMgr, 
                           String cwpName, 
                           String unitName, 
                           Converter winConverter, 
                           Projector latLongConv,
                           Scenario database, 
                           MapManager mapping, 
					       boolean clockRequired,
                           int width,
                           int height ) {

        // Base class initialisation runs first so the panel is fully set up before a recording
        // listener is attached to it.
        super.initialise(panelMgr, cwpName, unitName, winConverter, latLongConv, database, mapping, clockRequired, width, height);
        // The cwpName doubles as the resource section searched for the listener class.
        initRecording(cwpName);          
    }
	


    /**
     * Create a PVD Update Listener and associate itap writers (static & dynamic)
     */
    private void initRecording(String CWPname) {
        
        // Check for a PANEL_UPDATE_LISTENER_CLASS for the PVD in the EWS properties
        String panelUpdateListenerClass = Resources.getString(CWPname, "PANEL_UPDATE_LISTENER_CLASS", null);
        // Without a PANEL_UPDATE_LISTENER_CLASS entry no listener is created and this panel
        // records nothing.
        if( panelUpdateListenerClass != null ) {

            // create a PanelUpdateListener object from the factory
            ObjectFactory listenerFactory = new ObjectFactory(panelUpdateListenerClass);
            // The configured class must be a PVDUpdateListener, since it is cast to one below to
            // receive the writers; any other class fails with a ClassCastException.
            AwsPanelUpdateListener panelUpdateListener = (AwsPanelUpdateListener)listenerFactory.createObject();

            // get writers for static and dynamic panel data
            ItapManager writerManager = ItapManager.getInstance();
            ((PVDUpdateListener)panelUpdateListener).initWriters(
                writerManager.getStaticWriter(), 
                writerManager.getDynamicWriter());

            // add panelUpdateListener to recording.
            addPanelUpdateListener(panelUpdateListener);
        }                   
    }
}

// end of file
