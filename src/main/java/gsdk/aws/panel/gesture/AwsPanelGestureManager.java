package gsdk.aws.panel.gesture;

import gsdk.aws.AwsPanel;
import gsdk.aws.gesture.AwsGesture;
import gsdk.aws.gesture.AwsGestureManagerImpl;
import gsdk.aws.panel.AwsRubberBand;
import gsdk.utilities.Reporter;

import java.util.Iterator;

/**
 * AwsPanelGestureManager extends GestureManagerImpl implements a gesture manager (controller/context) which is associated with a single panel.
 * <p>
 * The manager/context needs to know its panel because it will be involved with several objects which require a panel. This includes one of the basic gestures
 * which dispatches most events and the rubber band.
 * 
 */
public class AwsPanelGestureManager extends AwsGestureManagerImpl
{
	private AwsPanel panel;

	private AwsRubberBand rubberBand;

	/**
	 * This function registers gestures required for this type of panel. It includes a specific panel gesture for dispatching events to the panel. It also
	 * creates the rubber band used while scaling.
	 */
	@Override
	public void registerGestures()
	{
		AwsPanelGesture dispatchAction = new PanelEventDispatcher();
		addGesture(dispatchAction);
		// The rubber band is built from the panel current at registration. A later setPanel
		// rebinds the gestures but does not rebuild the rubber band.
		rubberBand = new AwsRubberBand(getPanel());
	}

	@Override
	public boolean addGesture(AwsGesture gesture)
	{
		// Non-panel gestures are reported but still added. Only panel gestures are given the
		// panel.
		if (gesture instanceof AwsPanelGesture)
		{
			AwsPanelGesture panelGesture = (AwsPanelGesture) gesture;
			panelGesture.setPanel(getPanel());
		}
		else
		{
			Reporter.Error("Non panel gesture applied to panel gesture manager");
		}

		return super.addGesture(gesture);
	}

	/**
	 * This function gets the rubber band which is inserted by the manager into the panel and used as an overlay in order to prevent the event dispatcher from
	 * receiving events while zooming.
	 * 
	 * @return the rubber band.
	 */
	public AwsRubberBand getScaleRubberBand()
	{
		return rubberBand;
	}
	
	
	/**
	 * The class must have an accessible no-argument constructor and must be an AwsPanelGesture. If
	 * instantiation fails, the problem is reported and nothing is added.
	 */
	protected void createAndAddGesture(Class defaultGesture)
    {
		AwsPanelGesture gesture = null;
		try
		{
			gesture = (AwsPanelGesture)defaultGesture.newInstance();
		}
		catch (InstantiationException e)
		{
			Reporter.Message("Problem creating gesture " + defaultGesture.getName());
			e.printStackTrace();
		}
		catch (IllegalAccessException e)
		{
			Reporter.Message("Problem creating gesture " + defaultGesture.getName());
			e.printStackTrace();
		}

		if (gesture != null)
		{
			addGesture(gesture);
		}

    }

	/**
	 * This function gets the panel associated with this manager
	 * @return the panel
	 */
	public AwsPanel getPanel()
	{
		return panel;
	}

	/**
	 * This function sets the panel associated with this manager. Registered gestures are also updated to refer to this panel.
	 * @param panel the panel
	 */
	public void setPanel(AwsPanel panel)
	{
		// Gestures are only rebound when the reference changes. Setting the same panel again only
		// repeats the assignment. Null is accepted and passed on to every gesture.
		boolean panelChanged = this.panel != panel;
		this.panel = panel;
		
		if (panelChanged)
		{
			Iterator iterator = getGestures().iterator();
			while (iterator.hasNext())
			{
				// Only panel gestures are given the panel. Any other kind of registered gesture
				// is skipped here.
				Object next = iterator.next();
				if (next instanceof AwsPanelGesture)
				{
					AwsPanelGesture panelGesture = (AwsPanelGesture) next;
					panelGesture.setPanel(panel);
				}
			}
		}
	}
}
