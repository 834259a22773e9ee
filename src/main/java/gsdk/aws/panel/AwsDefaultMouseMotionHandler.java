/*
 * Routes mouse moves to the panel's gesture manager, raising the layer manager's incoming-update
 * priority while the gesture is processed and lowering it again afterwards.
 */
package gsdk.aws.panel;

import gsdk.aws.AwsPanel;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

public class AwsDefaultMouseMotionHandler extends MouseMotionAdapter {

	public AwsPanel display;

	public AwsDefaultMouseMotionHandler(AwsPanel display){
		this.display = display;	
	}
	
	public void mouseMoved(MouseEvent e){
		display.getLayerManager().prioritiseIncomingUpdates(true);
		// 256 is the gesture code for a mouse move
		display.getGestureManager().processGestures(null, e, 256);
		display.getLayerManager().prioritiseIncomingUpdates(false);
	
	}
	
	
}
