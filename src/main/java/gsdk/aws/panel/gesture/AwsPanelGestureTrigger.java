package gsdk.aws.panel.gesture;

import gsdk.aws.AwsPanel;
import gsdk.aws.gesture.AwsGestureTrigger;

/**
 * Defines the rules and parametric conditions under which a panel gesture can be started. The behaviour of this class is encapsulated in its
 * parent class.
 * <p>
 * Panel gesture triggers create gestures which respond to events and operate upon an associated panel. The rules to create panel gestures are specific to the
 * panel.
 * 
 */
public abstract class AwsPanelGestureTrigger extends AwsGestureTrigger
{
	/**
	 * This constructor creates a trigger.
	 * 
	 * @param triggerButton The button that activates this trigger
	 */
	protected AwsPanelGestureTrigger(int triggerButton)
	{
		super(triggerButton);
	}

	/**
	 * Utility method to return the panel being used as the source of the trigger. This method can be called by subclasses to get the panel that the user is
	 * operating on.
	 * 
	 * @return the panel of the gesture
	 */
	public AwsPanel getPanel()
	{
		// Requires the owning gesture to be an AwsPanelGesture. Returns null until the manager has
		// assigned a panel.
		return ((AwsPanelGesture) getGesture()).getPanel();
	}
}
