package gsdk.aws.robot;

import gsdk.aws.AwsPanel;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.layer.AwsLayerManager;
import gsdk.aws.layer.AwsMoveRequest;
import gsdk.aws.layer.AwsWidgetManager;
import gsdk.aws.panel.AwsPanelImpl;
import gsdk.aws.widget.AwsWidget;
import gsdk.aws.widget.AwsWindow;
import gsdk.entity.Entity;
import gsdk.entity.EntityController;
import gsdk.events.EventScheduler;
import gsdk.geometry.Converter;
import gsdk.utilities.Reporter;

import java.awt.AWTException;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * AwsRobot clears the way to the AwsWidget that the robot's RobotScriptedAction targets and will generate the target AWT mouse event to the panel that needs
 * it, and then the panel will dispatch it via the PanelController.
 */
public class AwsRobotImpl implements AwsRobot
{
	/**
	 * Records when the layer manager has processed the move, so that moveWidgetToTop can wait for
	 * it.
	 */
	private class RobotMoveToTopRequest extends AwsMoveRequest
	{
		private volatile boolean isCompleted = false;

		public RobotMoveToTopRequest(AwsWindow requestingWidget)
		{
			super(requestingWidget, true);

		}

		@Override
		protected void processRequest()
		{
			super.processRequest();
			isCompleted = true;
		}
	}

	private static final int NO_CLICKS = 0;
	private static final int ONE_CLICK = 1;
	/**
	 * Indexed by button number 1 to 3. Index 0 is used for any other button.
	 */
	private static final int[] Mask = { NO_CLICKS, InputEvent.BUTTON1_MASK, InputEvent.BUTTON2_MASK, InputEvent.BUTTON3_MASK };

	/**
	 * Pause in milliseconds after each robot step, applied through Robot.delay.
	 */
	private static final int STANDARD_DELAY = 150;

	protected AwsPanel panel;
	protected AwsLayerManager layerManager;
	protected AwsWidgetManager widgetManager;

	protected RobotScript script;
	protected EventScheduler events;
	protected EntityController controller;

	protected Robot robot;
	protected Converter converter;

	/**
	 * Reads the script named by ROBOT.SCRIPT and schedules its first action. Each executed action
	 * schedules the next, so the script runs as a chain of events.
	 */
	public AwsRobotImpl(AwsPanel panel)
	{
		RobotScriptReader scriptReader = new RobotScriptReader();

		scriptReader.setFilename(RobotDefaults.getScriptPath(null));

		// Must run before scheduling, because it initialises the event scheduler used below.
		setPanel(panel);
		script = scriptReader.read();

		if (script != null && script.hasActions())
			events.schedule(new RobotActionEvent(script, this));
	}

	private void setPanel(AwsPanel panel)
	{
		this.panel = panel;
		events = panel.getScenario().getEventManager();
		controller = panel.getScenario().getController();
		layerManager = panel.getLayerManager();
		converter = panel.getConverter();

		try
		{
			// If the platform disallows low-level input control, the AWTException is printed and
			// robot stays null.
			robot = new Robot();
		}
		catch (AWTException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The getPanel method returns the AwsPanel which the robot operates on
	 * @return The panel
	 */
	@Override
	public AwsPanel getPanel()
	{
		return panel;
	}

	@Override
	public void setWidgetManager(AwsWidgetManager widgetManager)
	{
		this.widgetManager = widgetManager;
	}

	/**
	 * This method causes the AwsWidget specified by the RobotScriptedAction to be brought to the top, and have an event of the specified type, generated
	 * accordingly.
	 * @param action The action to be performed.
	 * 
	 * @throws WidgetLocationException if it cannot execute the action.
	 * 
	 */
	@Override
	public void execute(RobotScriptedAction action) throws WidgetLocationException
	{
		AwsWidget widget = null;
		Entity entity = action.getTarget(controller);

		if (action.getWidget() != null)
		{
			// Widget managers are searched in index order, and the first match wins. An action
			// without a widget never finds one and is only reported.
			for (int managerIndex = 0; managerIndex < panel.getLayerManager().getWidgetManagerCount(); managerIndex++)
			{
				AwsWidgetManager manager = panel.getLayerManager().getWidgetManager(managerIndex);

				widget = action.findTargetWidget(manager, entity);

				if (widget != null)
				{
					break;
				}
			}
		}
		if (widget != null)
		{
			selectDisplaySurface();
			displayWidget(widget);
			performAction(widget, action);
		}
		else
		{
			Reporter.Error("AwsRobotImpl.execute: could not locate widget for action: " + action.toString());
		}

		// The next action is scheduled even when the widget was not found. If a
		// WidgetLocationException is thrown above, this line is never reached and the script
		// stops.
		if (script != null && script.hasActions())
			events.schedule(new RobotActionEvent(script, this));
	}

	/**
	 * This private method displays the specified target widget. If the AwsWidget is not (at least partially) inside the Screen Bounds, then either the screen
	 * is centred on it or the widget is moved into the screen. It then moves the target AwsWidget to the top layer.
	 * @param widget The AwsWidget to be moved to the Top Layer.
	 * 
	 * @exception WidgetLocationException when it cannot locate the target AwsWidget
	 */
	private void displayWidget(AwsWidget widget) throws WidgetLocationException
	{
		// Widgets in world coordinates are brought into view by moving the map. Screen-space
		// widgets are moved themselves.
		if (!isInScreen(widget))
		{
			if (widget.getTopLevelWidget().usesWorldCoordinates())
			{
				centreOnWidget(widget);
			}
			else
			{
				moveWidgetIntoScreen(widget);
			}
		}

		moveWidgetToTop(widget);
	}

	/**
	 * This private method will see whether the target AwsWidget is in the screen. This is done by locating the AwsWidget and comparing it the Screen Bounds.
	 * @param widget The AwsWidget to be checked.
	 * @return boolean which indicates whether the AwsWidget is in the Screen Bounds.
	 */
	private boolean isInScreen(AwsWidget widget)
	{
		Rectangle bounds = widget.getWidgetManager().getScreenBounds();

		Rectangle screenBounds = widget.getBounds();
		screenBounds.setLocation(widget.getWindowX(), widget.getWindowY());

		// Any overlap counts as in screen, so a partly visible widget is left where it is.
		return bounds.intersects(screenBounds);
	}

	/**
	 * This private method will move the target AwsWidget to the top layer and waits until the request has been processed, unless called on the event
	 * dispatch thread.
	 * 
	 * @param widget The AwsWidget to be moved.
	 */
	private void moveWidgetToTop(AwsWidget widget)
	{
		widget.getWidgetManager().exitCurrentWidget();
		RobotMoveToTopRequest request = new RobotMoveToTopRequest(widget.getTopLevelWidget());
		panel.getLayerManager().addLayerRequest(request);
		panel.requestFullUpdate();

		// Keeps requesting full updates until the request has been processed. On the event
		// dispatch thread it returns without waiting.
		while (!request.isCompleted && !SwingUtilities.isEventDispatchThread())
		{
			panel.requestFullUpdate();
		}
	}

	/**
	 * This private method will move the top level window of the target AwsWidget so that the widget lies within the display, when its centre is outside
	 * of it.
	 * 
	 * @param widget The AwsWidget to be moved.
	 */
	private void moveWidgetIntoScreen(AwsWidget widget)
	{
		// Only a widget whose centre lies outside the display is shifted, by just enough to bring
		// its edge onto the display's edge. Example: display width 800, windowX 780, width 100.
		// The centre is at 830, so moveX = 800 - 880 = -80. With windowX -70, the centre is at
		// -20, so moveX = 70.
		int halfWidth = widget.getWidth() / 2;
		int halfHeight = widget.getHeight() / 2;

		Rectangle screen = new Rectangle(0, 0, widget.getDisplay().getWidth(), widget.getDisplay().getHeight());

		int moveX = 0;
		int moveY = 0;

		if (widget.getWindowX() + halfWidth > screen.x + screen.width)
			moveX = screen.x + screen.width - (widget.getWindowX() + widget.getWidth());

		if (widget.getWindowX() + halfWidth < screen.x)
			moveX = screen.x - widget.getWindowX();

		if (widget.getWindowY() + halfHeight > screen.y + screen.height)
			moveY = screen.y + screen.height - (widget.getWindowY() + widget.getHeight());

		if (widget.getWindowY() + halfHeight < screen.y)
			moveY = screen.y - widget.getWindowY();

		// The top-level window is moved, so the whole window shifts with the widget. Axes that
		// need no move get 0.
		widget.getTopLevelWidget().move(moveX, moveY);
	}

	/**
	 * This private method centres the map screen on the specified target AwsWidget and waits for it to come into the screen.
	 * @param widget The AwsWidget to locate.
	 * 
	 * @exception WidgetLocationException When it cannot locate the target AwsWidget
	 */
	private void centreOnWidget(AwsWidget widget) throws WidgetLocationException
	{
		// Centring takes effect later. inScreen is polled every 100 ms, up to 10 times (about one
		// second). An interrupt ends the polling.
		panel.setMapScreenCentre(widget.getWindowX(), widget.getWindowY());

		int count;

		for (count = 0; !widget.inScreen() && count < 10; count++)
		{
			try
			{
				Thread.sleep(100);
			}
			catch (InterruptedException e)
			{
				Reporter.Error("AwsRobotImpl Sleep failed", e);
				count = 10;
			}
		}

		if (!widget.inScreen())
			throw new WidgetLocationException(widget);
	}

	/**
	 * This private selects surface where the operation will be run.
	 */
	private void selectDisplaySurface()
	{
		// Requires the panel to be an AwsPanelImpl; any other AwsPanel throws ClassCastException.
		// Panels not inside a JFrame are left as they are.
		AwsPanelImpl panelImpl = (AwsPanelImpl) this.panel;

		if (panelImpl.getTopLevelAncestor() instanceof JFrame)
		{
			JFrame frame = (JFrame) panelImpl.getTopLevelAncestor();

			// An iconified frame is restored, shown and focused, so that input lands on the panel.
			if (frame.getExtendedState() == JFrame.ICONIFIED)
				frame.setExtendedState(JFrame.NORMAL);

			frame.setVisible(true);
			panelImpl.grabFocus();
			robot.delay(STANDARD_DELAY);
		}
	}

	/**
	 * This private method calculates the position of the mouse pointer, and then moves the cursor to the specified position.
	 */
	private void performAction(AwsWidget widget, RobotScriptedAction action)
	{
		int x = 0;
		int y = 0;

		if (action.getWidget() != null)
		{
			// Adding the panel's screen location turns window coordinates into screen coordinates.
			// Example: panel at (100,50) and widget at (20,30) with size 40x10 give (140,85).
			Point offset = panel.getComponent().getLocationOnScreen();

			AwsWidget parent = widget.getTopLevelWidget();
			if (parent != null && parent != widget)
			{
				// The pointer passes over the centre of the top-level window before moving to the
				// widget.
				int px = parent.getWindowX() + offset.x + parent.getWidth() / 2;
				int py = parent.getWindowY() + offset.y + parent.getHeight() / 2;

				move(parent, px, py);
			}

			x = widget.getWindowX() + offset.x + widget.getWidth() / 2;
			y = widget.getWindowY() + offset.y + widget.getHeight() / 2;

			// The move is skipped when the cursor is already inside the widget. Press and release
			// still use the computed centre.
			if (!widgetContainsCursor(widget))
				move(widget, x, y);
		}

		// Only action codes 2, 3 and 5 produce button events. Any other code only moves the
		// pointer.
		switch (action.getAction())
		{
			case 2: //CLICK
				press(widget, action.getButton(), x, y, ONE_CLICK);
				release(widget, action.getButton(), x, y, ONE_CLICK);
				break;
			case 3: //PRESS
				press(widget, action.getButton(), x, y, ONE_CLICK);
				break;
			case 5: //RELEASE
				release(widget, action.getButton(), x, y, ONE_CLICK);
				break;
			default:
				break;
		}
	}

	/**
	 * This private method checks to see whether the AwsWidget contains the cursor.
	 * @return True if it contains the cursor, false otherwise.
	 */
	private boolean widgetContainsCursor(AwsWidget widget)
	{
		return widget.contains(widget.getCursorPosition().x, widget.getCursorPosition().y);
	}

	private void move(AwsWidget widget, int x, int y)
	{
		// When ROBOT.SIMULATED_MOUSE is true, the real pointer is driven through java.awt.Robot.
		// Otherwise a synthetic event is sent straight to the widget.
		if (RobotDefaults.useSimulatedMouse(null))
		{
			robot.mouseMove(x, y);
		}
		else
		{
			AwsEvent event = makeEvent(widget, MouseEvent.MOUSE_MOVED, x, y, NO_CLICKS, NO_CLICKS);

			// handleEvent is the fallback when dispatchEvent returns false.
			if (!widget.dispatchEvent(event))
				widget.handleEvent(event);
		}

		robot.delay(STANDARD_DELAY);
	}

	private void press(AwsWidget widget, int button, int x, int y, int clicks)
	{
		if (RobotDefaults.useSimulatedMouse(null))
		{
			// Robot presses take button masks, not button numbers. x and y are not used here, so
			// the pointer must already be in place.
			robot.mousePress(getMaskForButton(button));
		}
		else
		{
			AwsEvent event = makeEvent(widget, MouseEvent.MOUSE_PRESSED, x, y, clicks, button);

			if (!widget.dispatchEvent(event))
				widget.handleEvent(event);
		}

		robot.delay(STANDARD_DELAY);
	}

	/**
	 * Maps MouseEvent.BUTTON1 to BUTTON3 onto their InputEvent masks. Any other button gives 0.
	 */
	private int getMaskForButton(int button)
	{
		switch (button)
		{
			case MouseEvent.BUTTON1:
				return Mask[1];
			case MouseEvent.BUTTON2:
				return Mask[2];
			case MouseEvent.BUTTON3:
				return Mask[3];
			default:
				return Mask[0];
		}
	}

	private void release(AwsWidget widget, int button, int x, int y, int clicks)
	{
		if (RobotDefaults.useSimulatedMouse(null))
		{
			robot.mouseRelease(getMaskForButton(button));
		}
		else
		{
			AwsEvent event = makeEvent(widget, MouseEvent.MOUSE_RELEASED, x, y, clicks, button);

			if (!widget.dispatchEvent(event))
				widget.handleEvent(event);
		}

		robot.delay(STANDARD_DELAY);
	}

	private AwsEvent makeEvent(AwsWidget widget, int type, int x, int y, int clicks, int button)
	{
		long when = System.currentTimeMillis();

		Reporter.trace("AwsRobot.makeEvent - type: " + type + " button: " + button);

		// The source is the panel component, with no modifiers and no popup trigger. Coordinates
		// are given in screen space and converted to the panel component's space.
		Point offset = this.panel.getComponent().getLocationOnScreen();
		MouseEvent event = new MouseEvent(this.panel.getComponent(), type, when, 0, x - offset.x, y - offset.y, clicks, false, button);

		return new AwsEvent(widget, event);
	}

	/**
	 * Centre of the widget in window coordinates, without the screen offset that performAction
	 * adds.
	 */
	public int getActiveX(AwsWidget widget)
	{
		return widget.getWindowX() + widget.getWidth() / 2;
	}

	public int getActiveY(AwsWidget widget)
	{
		return widget.getWindowY() + widget.getHeight() / 2;
	}

}
