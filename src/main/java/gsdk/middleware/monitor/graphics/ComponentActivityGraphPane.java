package gsdk.middleware.monitor.graphics;

import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.middleware.monitor.entity.ServerEventModel;
import gsdk.middleware.monitor.events.DecayEvent;
import gsdk.utilities.Reporter;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.ArrayList;

import javax.swing.JPanel;

/**
 * Pane to show the frequency of call for each method on each {@link gsdk.middleware.server.ComponentController ComponentController}.
 *
 */
@SuppressWarnings("serial")
public class ComponentActivityGraphPane extends JPanel
{
	/** The radius of the curve on a bar in the graph */
	private static final int END_CAP_RADIUS = 10;

	/** The number of pixels gap between the method names and the start of the bars */
	private static final int COMPONENT_SPACING = 5;

	/** The default colour for the bars on the graph. */
	private static final Color BAR_COLOUR= new Color (150, 80, 255);
	
	/** 
	 * This is the scale point that defines the length of the longest bar on the graph.
	 * The units for the maximum is all consistent, but increasing the value has the 
	 * effect of scaling down all bar lengths, and decreasing the value has the
	 * effect of scaling them up.
	 */
	private static final int MAX_VALUE = 100;
	
	/** Whether the frequency decays per real time or simulation time */
	public static final int DECAY_REAL_TIME = 0;
	/**
	 * updateFrequencies handles only these two values. Any other value leaves the bar values
	 * unchanged and logs a debug message.
	 */
	public static final int DECAY_SIMULATION_TIME = 1;
	
	/** The values of the frequency of call to be plotted */
	private double[] values;
	
	/** The names of the methods to be plotted on the graph */
	private String[] names;
	
	/** The number of bars to be plotted on the graph */
	private int numItems;
	
	/** Whether or not the numbers are set up. */
	private boolean setUp = false;
	
	/** A list of entities to be drawn */
	private ArrayList listOfBars;

	/** The manager of the entities to be drawn. */
	private EntityManager subscriptionManager;

	/**
	 * Decides which entities become bars. setFilter replaces its settings and then rebuilds the
	 * bar list.
	 */
	private SubscriptionFilter subscriptionFilter = new SubscriptionFilter();
	
	/** The way that time decays */
	private int decayMethod;

	/**
	 *  Class that responds to an update event.
	 *
	 */
	class UpdateListener implements EventListener
	{
		/**
		 * Requests that {@link ComponentActivityGraphPane} refreshes itself and its
		 * values when a {@link DecayEvent} occurs.
		 *
		 * @param e - The event that occurred.
		 */
		public void notify(EventObject e)
		{
			// The bar list and arrays are rebuilt before values are copied, so both match the
			// current entities.
			refresh();
			updateFrequencies();
		}
	}

	/**
	 * Defines the relationship between the {@link ComponentActivityGraphPane} and the data it displays.
	 *
	 * @param subscriptionManager - The {@link EntityManager} that maintains the entities that this pane will display
	 * @param scheduler The {@link EventScheduler} used to schedule the decay events
	 */
	public ComponentActivityGraphPane (EntityManager subscriptionManager, EventScheduler scheduler)
	{
		this.subscriptionManager = subscriptionManager;
		// Sets up repeating decay of every subscription on the real-time schedule. The listener
		// registered next redraws the pane after each decay.
		scheduler.scheduleRealTime (new DecayEvent (subscriptionManager), 0, 500);
		// Registered by event class name, so any DecayEvent processed by this scheduler triggers a
		// redraw, not just the one scheduled here.
		scheduler.registerForEvent(DecayEvent.class.getName(), new UpdateListener());
		setDoubleBuffered(true);
		setBackground (Color.WHITE); 
		setNames ();
		// Set only after setNames has built the arrays. updateFrequencies does nothing before this
		// point.
		setUp = true;
		updateFrequencies();
		// Assigned after the first update. decayMethod still holds its default of 0 at that point,
		// which equals DECAY_REAL_TIME.
		decayMethod = DECAY_REAL_TIME;
	}
	
	/**
	 * Translates the entities that this pane should plot information about in the pane.
	 */
	private void setNames ()
	{
		// Rebuilt on every refresh. values is reallocated to zeros and stays at zero until the
		// next updateFrequencies call.
		listOfBars = subscriptionFilter.filter(subscriptionManager);
		numItems = listOfBars.size();

		values = new double [numItems];
		names = new String [numItems];
		 
		for(int i = 0; i < numItems; ++ i)
		{
			// Assumes the filter returns only ServerEventModel entities.
			ServerEventModel subscription = (ServerEventModel) listOfBars.get(i);
			names[i] = subscription.getName();
		}
	}

	/**
	 *  Updates the frequency of each method after a decay event. Calculates
	 * the frequency for each method using either the real time or simulation time
	 * decay specified by the user.
	 *
	 * @see BottomBar
	 */
	private void updateFrequencies()
	{
		if(setUp)
		{
			ServerEventModel subscription;
			if (decayMethod == DECAY_REAL_TIME)
			{
				for(int i = 0; i < listOfBars.size(); ++ i)
				{
					subscription = (ServerEventModel) listOfBars.get(i);
					values[i] = subscription.getRealTimeFrequency();
					
				}
			}
			else if (decayMethod == DECAY_SIMULATION_TIME)
			{
				for(int i = 0; i < listOfBars.size(); ++i)
				{
					subscription = (ServerEventModel) listOfBars.get(i);
					values[i] = subscription.getSimulationFrequency();
				}
			}
			else
			{
				Reporter.Debug("ComponentActivityGraphPane has no decay type");
			}
			repaint();
		}
	}

	/**
	 * Formats a frequency, scaled by {@link ServerEventModel#LAMBDA LAMBDA} and truncated
	 * to two decimal places, as a String in Hz.
	 * 
	 * @param frequency - The frequency to format
	 * @return A String representing the scaled frequency.
	 */
	private String getStringFromFrequency (double frequency)
	{
		// The value is truncated, not rounded. For example, 123.456 with LAMBDA 0.1 gives 1234.56,
		// then 1234, then 12.34, shown as "12.34Hz". Trailing zeros are dropped, so 12.30 shows as
		// "12.3Hz".
		Double wrappedFrequency = new Double (frequency * 100 * ServerEventModel.LAMBDA);
		int tenTimes = wrappedFrequency.intValue();
		double tenTimesdouble = (double) tenTimes;
		tenTimesdouble /= 100;
		wrappedFrequency = new Double (tenTimesdouble);
		return wrappedFrequency.toString() + "Hz";
	}

	/**
	 * Changes the types of component that will be visible.
	 *
	 * @param filter - The type of filter to be used by the {@link SubscriptionFilter}.
	 * @param node - The name of the node to filter on, where the filter needs one.
	 */
	public void setFilter (int filter, String node)
	{
		subscriptionFilter.setFilter(filter, node);
		// The new filter is applied at once, but bars show zero until the next decay update
		// refills values.
		setNames();
		repaint();
	}

	/**
	 * Updates the pane to cater for the addition or removal of components.
	 */
	public void refresh ()
	{
		setNames();
	}
	
	/**
	 * Updates the decay method between real time and simulation time.
	 * <p>
	 * As specified in {@link BottomBar BottomBar} there are two possible decay methods: real time
	 * and simulation time.
	 * </p>
	 *  
	 * @param decayMethod -Either {@link #DECAY_REAL_TIME DECAY_REAL_TIME} or {@link #DECAY_SIMULATION_TIME DECAY_SIMULATION_TIME}
	 */
	public void changeDecayMethod(int decayMethod)
	{
	    // Only stores the choice. The bars switch at the next updateFrequencies call, which
	    // follows the next DecayEvent.
	    this.decayMethod = decayMethod;
	}
	
	/**
	 * Draws the names of all the methods on a graph next to the bar representing their
	 * frequency of calls.
	 *
	 * @param g - The current graphics environment.
	 * @return The number of pixels from the left hand side of the screen at which the bars should start.
	 */
	private int drawStrings (Graphics g)
	{
		int numBars = names.length;

		int linePlace = 0;
		int theHeight = getHeight ();
		FontMetrics fontMetrics = g.getFontMetrics ();

		for (int i = 0; i < names.length; i++)
		{
			String textToPrint = names [i]; 
			// Each name sits in a row of height theHeight / numBars, centred with an ascent/4
			// offset. For example, with height 600 and 3 names, row 1 draws at 200 + 100 +
			// ascent/4.
			int bottomOfText = theHeight / numBars *  i + (theHeight / (numBars * 2) + fontMetrics.getAscent() / 4);
			g.drawString (textToPrint, 0, bottomOfText);
			linePlace = Math.max (linePlace, fontMetrics.stringWidth (textToPrint));
		}
		// Bars start 5 pixels to the right of the widest name.
		return linePlace + COMPONENT_SPACING;
	}


	/**
	 * Draws an individual bar on the graph.
	 * The bar is a graphical representation of the frequency of calls made to a method. Its length
	 * is the log() of one plus the frequency of calls times &lambda;, multiplied by a horizontal
	 * scaling parameter.
	 *
	 * @param index - The index of the bar in the list of bars
	 * @param linePlace - The number of pixels from the left hand side of the screen at which the bars should start.
	 * @param Scale - The horizontal scaling parameter
	 * @param g - The current graphics environment
	 */
	public void drawBar (int index, int linePlace, double Scale, Graphics g)
	{
		FontMetrics fontMetrics = g.getFontMetrics ();

		int numBars = names.length;
		int theHeight = getHeight ();

		String stringValue = getStringFromFrequency(values [index]);					
		// Integer division can leave a few unused pixels at the bottom.
		int topOfBar  =  COMPONENT_SPACING +  theHeight / numBars *  index; 
		// Subtracting END_CAP_RADIUS leaves a 10-pixel gap between rows.
		int barWidth = theHeight / numBars - END_CAP_RADIUS;
		int bottomOfText =  topOfBar + (barWidth) / 2 + fontMetrics.getAscent() / 2;

		g.setColor (BAR_COLOUR);
		// Log scale: Scale is width / ln(100), so a LAMBDA-scaled value of 99 fills the width. For
		// example, width 460 gives Scale about 99.9, and value 90 with LAMBDA 0.1 gives ln(10)
		// times 99.9, about 230 pixels.
		int barLength = (int) (Math.log (1 + values [index] * ServerEventModel.LAMBDA) * Scale); 

		// Rounded ends are drawn only when the bar is both longer and thicker than one cap
		// diameter (20 pixels). Otherwise a plain rectangle is drawn.
		if (( barLength > END_CAP_RADIUS * 2) && (barWidth > END_CAP_RADIUS * 2))
		{
			// These two overlapping rectangles leave the right-hand corners open, and the two
			// circles below fill those corners.
			g.fillRect (linePlace, topOfBar, barLength - END_CAP_RADIUS, barWidth);
			g.fillRect (linePlace, topOfBar + END_CAP_RADIUS, barLength, barWidth - END_CAP_RADIUS * 2);

			g.fillOval (linePlace + barLength - END_CAP_RADIUS * 2, topOfBar, END_CAP_RADIUS * 2, END_CAP_RADIUS * 2);
			g.fillOval (linePlace + barLength - END_CAP_RADIUS * 2, topOfBar + barWidth - END_CAP_RADIUS * 2 , END_CAP_RADIUS * 2, END_CAP_RADIUS * 2);

			// The label is drawn only when it fits inside the bar.
			if (barLength > fontMetrics.stringWidth(stringValue) + END_CAP_RADIUS)
			{
				g.setColor (Color.BLACK);
				g.drawString (stringValue, linePlace + COMPONENT_SPACING, bottomOfText);
			}
		}		
		else
		{
			g.fillRect(linePlace, topOfBar, barLength, barWidth);
		}
	}

	/**
	 * Draws reference lines for the value of the bars on the graph. Draws a thick line where the bars
	 * start, marking zero, and thinner lines at the log-scale positions of 1 to 10 and 10 to 100.
	 * There are no labels on these lines.
	 *
	 * @param linePlace - The number of pixels from the left hand side of the screen at which the bars should start.
	 * @param Scale - The horizontal scaling parameter
	 * @param g - The current graphics environment
	 */
	private void drawReferenceLines (int linePlace, double Scale, Graphics g)
	{
		int theHeight = getHeight ();
		
		//A black line now indicates 0.
		g.setColor(Color.BLACK);
		// Three adjacent lines make the zero marker 3 pixels thick.
		g.drawLine(linePlace, 0, linePlace, theHeight);
		g.drawLine(linePlace + 1, 0, linePlace + 1, theHeight);
		g.drawLine(linePlace - 1, 0, linePlace - 1, theHeight);

		// Further lines indicate log values so we know what each methods value is.
		for (int i = 1; i <= 10; i++)
		{
			
			// Lines sit at ln(i) and ln(10i). ln(1) falls on the zero line, i = 10 repeats ln(10),
			// and ln(100) lands at the right edge.
			g.drawLine(linePlace + (int) (Math.log (i) * Scale), 0, linePlace + (int) (Math.log (i) * Scale), theHeight);
			g.drawLine(linePlace + (int) (Math.log (i * 10) * Scale), 0, linePlace + (int) (Math.log (i * 10) * Scale), theHeight);

		}
	}

	/**
	 * Called when the {@link ComponentActivityGraphPane} has a requirement to change its appearance on screen.
	 * Used among other things to respond to updates on the {@link ComponentActivityGraphPane#values values} of the
	 * bars (i.e. {@link UpdateListener UpdateListener}).
	 * This method does not check for updates, this is handled by {@link #updateFrequencies updateFrequencies}.
	 *
	 * @param g - The current graphics environment
	 */
	public void paint (Graphics g)
	{
		// Paints the white background before drawing anything.
		super.paint (g);

		int linePlace = drawStrings (g);

		int remainingWidth = getWidth () - linePlace;

		// When the names use the whole width, only the names are drawn, which avoids a
		// non-positive scale.
		if (remainingWidth > 0)
		{
			double Scale = remainingWidth / Math.log(MAX_VALUE); 
			// Set after drawStrings, so only the bar labels are bold.
			g.setFont (new Font (null, Font.BOLD, g.getFont ().getSize ())); 

			for (int i = 0; i < values.length; i++)
			{
				drawBar (i, linePlace, Scale, g);
			}

			drawReferenceLines (linePlace, Scale, g);
		}
	}	
}
