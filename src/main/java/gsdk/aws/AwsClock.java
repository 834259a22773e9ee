package gsdk.aws;

import gsdk.aws.event.AwsPanelChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;
import gsdk.utilities.TimeManager;

import java.awt.Rectangle;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Timer;
import java.util.TimerTask;

/**
   Provides abstract clock functionality to the other clocks.
   We perform resizing plus updating properties.  Normally
   you won't care about this stuff.

   <b>Notes:</b>
       <ol>
       <li>Clocks are positioned at their top left hand corner.
       <li>If the bounds of the clock are not supplied, default
           values are used.
       <li>The clock is updated either from the system clock or from
           the time manager, depending on the update method.
       </ol>
*/

public abstract class AwsClock extends AwsButton
{
	/**
	 * Update method codes. USER_TIME registers with no source, so the time changes only through
	 * direct processTick calls.
	 */
	public static final int REAL_TIME = 110000;
	public static final int SIM_TIME  = 110001;
	public static final int USER_TIME = 110002;

	//	The current time shown by the clock
	protected volatile Calendar dateTime;
	/**
	 * Position as a fraction of the free space in the display. Display 800 wide, clock 100 and x
	 * 350 give 0.5.
	 */
	protected float      proportionX;
	protected float      proportionY;
	private   int        updateMethod = REAL_TIME;
	private   Timer      timer;
	private   TimeManager timeManager;
	/**
	 * Holds a TimerTask for REAL_TIME, a SubscriptionID for SIM_TIME, or null when nothing is
	 * registered.
	 */
	private   Object     updater;

	/***************************************************************************
		AbstractClock TimerTask Object
	***************************************************************************/

	//	This is our TimerTask objects which perform updates based upon the system clock
	//  this allows clocks to be notified in real time parity by the JVM.

	private class ClockTicker extends TimerTask implements EventListener {

		/**
		 * Will be called by Timer when the timeout occurs. Will simulate a tick.
		 */
		public void run() {

			//	Simulate a tick, or do nothing if only visual changes.
			AwsClock.this.processTick(System.currentTimeMillis());
		}

		/**
		 *	Handles event messages from the time manager when we are using the
		 *  simulation method for the clock to update.
		 *
		 *  @param  event					The event from time manager.
		 */
		public void notify(EventObject event) {

			// Reads the time manager's current date and ignores the event's contents.
			long lTime = timeManager.getDate();
			AwsClock.this.processTick(lTime);
		}
	}

	/***************************************************************************
		AbstractClock Panel Adjustment Listener
	***************************************************************************/

	private class PanelConstraint implements EventListener {

		/**
		 *	Adjusts the clock's position when the main panel is resized. This allows
		 *  clocks to maintain their relative position to the main window.
		 */
		public void notify(EventObject event) {

			AwsPanelChangeEvent pce = (AwsPanelChangeEvent)event;
			AwsPanel            panel;
			int                 width, height;

			panel = pce.getPanel();
			// Reapplies the stored fractions to the new free space: panel 1000 wide, clock 100 and
			// proportion 0.5 give x 450.
			height = panel.getHeight() - AwsClock.this.getHeight();
			width  = panel.getWidth() - AwsClock.this.getWidth();
			AwsClock.this.setLocation((int)(width * AwsClock.this.proportionX), (int)(height * AwsClock.this.proportionY));
		}
	}

	/***************************************************************************
		Constructors
	***************************************************************************/

	public AwsClock() {

		super();
	}

	/***************************************************************************
		Initialisation
	***************************************************************************/

	/**
	 *	Initialised the button assigning/performing any initial setup. When this method
	 *  is called we are attached to the window.
	 */
	public void validate() {

		// The timer and time manager must exist before applyUpdateMethod, which schedules on or
		// registers with them.
		super.validate();

		this.setLabel("");
		this.setShadow(false);
		timer = new Timer();
		dateTime = new GregorianCalendar();
		timeManager = this.getTimeManager();

		//	Apply the update method
		this.applyUpdateMethod();

		//	Set the bounds if they are zero. We accept ANY non zero values.
		Rectangle bounds = this.getBounds();

		//	Set any default bounds
		bounds.width = bounds.width == 0 ? 100 : bounds.width;
		// A zero dimension becomes 100 pixels, and any nonzero value is kept.
		bounds.height = bounds.height == 0 ? 100 : bounds.height;

		//	Set the revised bounds
		this.setBounds(bounds.x, bounds.y, bounds.width, bounds.height);

		//	Keep the relative position when the window is resized.
		this.getDisplay().registerForEvent("Window Resized Event", new PanelConstraint());

		//	Default properties give an update.
		this.forceUpdate();
	}

	/***************************************************************************
		Overrides
	***************************************************************************/

	/**
	 *	Sets the location of the clock in the window.
	 *
	 *  @param  x						The new x position.
	 *	@param  y						The new y position.
	 */
	public void setLocation(int x, int y) {

		// Routed through setBounds so the proportions are recomputed.
		this.setBounds(x, y, this.getWidth(), this.getHeight());
	}

	/**
	 *	Sets the actual bounding box of the clock. This override is needed so we
	 *	can set/work out the proportional coordinates of the clock relative to the
	 *	parent window/panel.
	 */
	public void setBounds(int x, int y, int width, int height) {

		super.setBounds(x, y, width, height);
		if (this.isValidated()) {
			// Proportions are recomputed only after validation. If the clock fills the display the
			// divisor is zero and the float result is infinite or NaN.
			proportionX = (float)x / ((float)this.getDisplay().getWidth() - width);
			proportionY = (float)y / ((float)this.getDisplay().getHeight() - height);
		}
	}

	/***************************************************************************
		Methods for the Clock Implementation
	***************************************************************************/

	/**
	 *	Sets the method by which the clock updates, one of REAL_TIME, SIM_TIME or
	 *  USER_TIME. This can cause our registering with the correct time source to
	 *  occur/change.
	 *
	 *	@param  method					The method to use when updating the clock.
	 */
	public void setUpdateMethod(int method) {

		// Must run before updateMethod changes, because removal casts updater according to the
		// current method.
		this.removeUpdateMethod();
		this.updateMethod = method;
		// Before validation the method is only stored, and validate applies it.
		if (this.isValidated()) {
			this.applyUpdateMethod();
		}
	}

	/**
	 *	Registers the clock with the time source used by the current update method.
	 */
	private void applyUpdateMethod() {

		if (updateMethod == REAL_TIME) {

			//	The clock is updated from the system clock every second
			TimerTask cut = new ClockTicker();

			// Ticks every 1000 ms on the timer's thread starting at once. The direct call also
			// updates the display on the calling thread.
			timer.schedule(cut, 0L, 1000L);
			processTick(System.currentTimeMillis());
			updater = cut;

		} else if (updateMethod == SIM_TIME) {

			//	Update our selfs from the time manager events
			EventListener cul = new ClockTicker();
			SubscriptionID id = timeManager.registerForTimeChangeEvent("TimeUpdate", cul);

			processTick(timeManager.getDate());
			updater = id;
		}
    }

    /**
     *	Removes the clock from the update source.
     */
    private void removeUpdateMethod() {

		// A null updater means nothing is registered, as with USER_TIME or before validation.
		if (updater != null) {

			if (updateMethod == REAL_TIME) {

				//	Stop the scheduled task so it no longer updates the clock.
				TimerTask cut = (TimerTask)updater;
				cut.cancel();
				updater = null;

			} else if (updateMethod == SIM_TIME) {

				SubscriptionID id = (SubscriptionID)updater;
				timeManager.unregisterForTimeChangeEvent(id);
				updater = null;

			}

		}
    }

	/**
	 *	Updates the clock display with a tick.
	 *
	 *  @param  date					The new date/time.
	 */
	public void processTick(long date) {

		// Each tick publishes a fresh calendar, so readers never see one being changed.
		Calendar tick = new GregorianCalendar();
		tick.setTimeInMillis(date);
		dateTime = tick;
		this.requestUpdate();
	}
	
	/**
	 *	Moves the widget by changing its absolute coordinates to the
	 *  given offsets. This causes recalcuation of the proportion settings so
	 *  that the widget is kept consistent with the parent panel.
	 *
	 *	@param	dx		Change in the X coordinate.
	 *	@param	dy		Change in the Y coordinate.
	 */
	public void move(int dx, int dy) {

		super.move(dx, dy);
		
		if (this.isValidated()) {
			// Uses window coordinates, matching the values setBounds receives.
			this.proportionX = this.getWindowX() / ((float)this.getDisplay().getWidth() - this.getWidth());
			this.proportionY = this.getWindowY() / ((float)this.getDisplay().getHeight() - this.getHeight());
		}
	}

	/***************************************************************************
		Remaining AwsWidget methods.
	***************************************************************************/

	/**
	 *	No need to format at present.
	 */
	public void formatComponent() { }

	/**
	 *	Determines if the given coordinates are within the bounds of this
	 *  component.
	 *
	 *  @param  xPos the number of pixels from the x position of this component
	 *                 to compare.
	 *  @param  yPos the number of pixels from the y position of this component
	 *                 to compare.
	 *  @return        <code>true</code> if the given coordinates are inside
	 *                   this component.
	 */
	public boolean contains(int xPos, int yPos) {

		// getBounds shifts to the top left when centred, so hits are tested against the drawn
		// area.
		return(this.getBounds().contains(xPos, yPos));
	}

	/**
	 *	Tidys up when the clock is removed from the screen, stopping its timer.
	 */
	public void destroy() {

		super.destroy();
		this.removeUpdateMethod();
		// The timer is null if the clock was never validated.
		if (timer != null) {
			timer.cancel();
		}
	}
}
