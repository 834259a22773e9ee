package gsdk.aws.panel.gesture;

import gsdk.aws.AwsPanel;
import gsdk.aws.gesture.AwsGesture;

/**
 * AwsPanelGesture extends AwsGesture to provide a source for an AwsPanel panel.
 * <p>
 * Panel gestures are gesture which need access to a AwsPanel. They are managed by a AwsPanelGestureManager.
 * 
 */
public abstract class AwsPanelGesture extends AwsGesture
{
	/**
	 * Set by AwsPanelGestureManager when the gesture is added, and again whenever the manager's
	 * panel changes. It is null until then.
	 */
	private AwsPanel panel;

	/**
	 * This function gets the panel if which is active in this gesture. This panel may indicate the source of input events and/or the target of render
	 * operations.
	 * 
	 * @return The panel
	 */
	public AwsPanel getPanel()
	{
		return panel;
	}

	/**
	 * This function sets the panel which has created this gesture. This panel indicates the source of input events and/or the target of render operations.
	 * 
	 * @param panel The panel to set.
	 */
	public void setPanel(AwsPanel panel)
	{
		this.panel = panel;
	}
}
