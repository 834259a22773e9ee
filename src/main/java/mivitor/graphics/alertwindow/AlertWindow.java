package mivitor.graphics.alertwindow;

import gsdk.aws.AwsFrame;
import gsdk.aws.event.AwsWidgetChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.utilities.Reporter;

/**
 * Title:        Abstract base frame for alert windows.
 */

public abstract class AlertWindow extends AwsFrame
{
	public static final String ALERT_WINDOW = "ALERT WINDOW";

	/**
	 * Description: method for internally registering for different events.
	 *
	 * @param events the events scheduler used to register for events.
	 */
	public abstract void registerForEvents(EventScheduler events);

    /**
	 * Validates the frame only once it has been initialised.
	 */
	public void validate()
	{
		// Validation calls made before the frame is initialised are ignored rather than queued, so
		// a later validate is needed for them to take effect.
		if (this.isInitialised())
		{
			super.validate();
		}
	}

	/**
	 * This class is responsible for resizing the AWS frame if any internal widget
	 * changes its size.
	 */
	public class FrameResizer implements EventListener
	{

		/**
		 * The frame is passed in explicitly, so the resizer may act on a frame other than the
		 * enclosing AlertWindow.
		 */
		private AwsFrame frame;

        //------------------------------------------------------------------------------------
		/**
		 *
		 * Constructor for frame resizer
		 */
		public FrameResizer(AwsFrame frame)
		{
			this.frame = frame;
		}
        //------------------------------------------------------------------------------------
		/**
		 *
		 * Description: Handles the AwsWidgetChangeEvent and resizes the parent Aws frame
		 *
		 * @param e the event that has been passed in
		 */
		public void notify(EventObject e)
		{
			// The cast assumes this listener is registered only for AwsWidgetChangeEvent.
			AwsWidgetChangeEvent changeEvent = (AwsWidgetChangeEvent)e;
			// The frame is resized on every change notification, whatever the topic.
			this.frame.resize();
			Reporter.Debug("Widget " + changeEvent.getWidget().getName() + " type " + changeEvent.getTopic());
		}
    }
}
