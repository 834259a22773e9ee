package gsdk.aws.event;

import gsdk.aws.layer.AwsLayerManager;

import java.awt.Point;

/**
 * A panel update scheduler which has to manage a panel update
 * can implement this method to be notified that updates need
 * setting up.
 */
public interface AwsPanelUpdateListener {

	/**
	 * If any page has scheduled a panel update requirement then they
	 * will come in to here.
	 * 
	 * @param layerManager - AwsLayerManager
	 * @param offset - Point giving offset of scrollable page
	 */
	public void panelUpdate(AwsLayerManager layerManager, Point offset);	
}
