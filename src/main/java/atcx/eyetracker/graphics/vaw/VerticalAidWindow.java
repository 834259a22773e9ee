package atcx.eyetracker.graphics.vaw;

import atcx.eyetracker.recording.ItapManager;
import atcx.eyetracker.recording.VPTChangeListener;

import gsdk.aws.AwsPanel;
import gsdk.aws.event.AwsPanelChangeListener;
import gsdk.aws.panel.AwsPanelManager;
import gsdk.resources.Resources;
import gsdk.utilities.ObjectFactory;

/**
 * Vertical aid window that, when configured, records its position, size and title changes to the
 * static eye tracker file.
 */
public class VerticalAidWindow extends mivitor.eatmp.vaw.VerticalAidWindow {

    /*************************************************************************************
     * Constructor for the VerticalAidWindow.
     *
     * @param mgr - the AWS panel manager.
     * @param panel - the parent panel of the window.
     *************************************************************************************/
    public VerticalAidWindow(AwsPanelManager mgr, AwsPanel panel) {
        super(mgr, panel);

        // Recording is set up after the base constructor so the listener is attached to a fully
        // built window.
        initRecording(mgr);
    }


    /**
     * Create a VPT Change Listener and associate the static itap writer
     */
    private void initRecording(AwsPanelManager mgr) {        
        // Check for a PANEL_CHANGE_LISTENER_CLASS for the VAW in the EWS properties
        String resourceName = mgr.getName() + ".VAW";
        // Looked up under the manager name plus ".VAW", for example "CWP1.VAW" for a manager named
        // "CWP1"; a missing entry disables recording.
        String panelChangeListenerClass = Resources.getString(resourceName, "PANEL_CHANGE_LISTENER_CLASS", null);
        if( panelChangeListenerClass != null ) {

            // create a PanelChangeListener object from the factory
            ObjectFactory listenerFactory = new ObjectFactory(panelChangeListenerClass);
            // The class must be a VPTChangeListener to accept the static writer below.
            AwsPanelChangeListener panelChangeListener = (AwsPanelChangeListener)listenerFactory.createObject();

            // get writers for static VPT data
            ItapManager writerManager = ItapManager.getInstance();
            ((VPTChangeListener)panelChangeListener).initWriter(
                writerManager.getStaticWriter());

            // add panelChangeListener to recording.
            addComponentListener(panelChangeListener);
        }                   
    }
}

// End of file.
