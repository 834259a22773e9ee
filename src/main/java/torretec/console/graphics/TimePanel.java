package torretec.console.graphics;

import torretec.ts.client.TimeService;

import gsdk.GSDK;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.resources.Resources;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * Class to provide time control.
 */

public class TimePanel extends JFrame
{
	/**
	 * Factor applied per press: fast forward multiplies the rate by it and slow forward divides,
	 * e.g. 1.0 becomes 2.0, then 4.0.
	 */
	private static final double DEFAULT_TIME_RATE = 2.0;
	private static final Font TIME_LABEL_FONT = new Font("times", Font.BOLD, 48);
	private static final String CONSOLE_NAME = "eDEP Console";

	private static String ImageDirectory = "/dep/images/";		//Fixed directory with starting /

	/* Translates from application relative filenames
	 * to component JAR file URLs
	 */
	private URL getImageURL(String name)
	{
		// The IMAGES resource overrides the default directory; e.g. "play" becomes
		// "/dep/images/play.gif".
		String ImageDir = Resources.getString(null, "IMAGES", ImageDirectory);

		return  getClass().getClassLoader().getResource( ImageDir + name + ".gif");
	}

	private TimeManager timeManager;
	private TimeService timer;
	private TimeAction play, fastForward, pause, stop;
	private double lastPlayOneStart;		//start of the last play one cycle
	/**
	 * Every action other than playOneAction clears this flag.
	 */
	private boolean playOneCycle = false;		//true if we are in play one cycle
												//if so pause occurs automagically

	/**
	 * Updates the time display.
	 */
	private class TimeLabel extends JLabel implements EventListener
	{
		public TimeLabel(String timeString)
		{
			super(timeString);

			setFont(TIME_LABEL_FONT);
		}

		public void notify(EventObject e)
		{
			setText(timeManager.getTimeString());
			/* Check if this was a start for the last 'play one' cycle
			 * and if so simulate a pause button press
			 */
			if(playOneCycle && 
			lastPlayOneStart + timer.getTimeStep() <= timeManager.getElapsedTime() )
			{
				pauseAction();
			}
		}
	}

	public TimePanel(TimeManager localTime, TimeService centralTime)
	{
		super(CONSOLE_NAME);

		// With either time source null, the error is logged and the frame gets no contents or time
		// listeners.
		if(localTime == null || centralTime == null)
		{
			Reporter.Error("TimePanel failed in constructor.");
		}
		else
		{
			timer = centralTime;
			timeManager = localTime;
			TimeLabel timeLabel = createContents();

			// Registered for both events, so the label text refreshes on each tick and when the
			// start date changes.
			localTime.registerForTimeChangeEvent("TimeUpdate", timeLabel);
			localTime.registerForTimeChangeEvent("StartDate", timeLabel);


			setResizable(false);
		}

		// The icon is set on both branches.
		setIconImage(getToolkit().createImage(getImageURL("eurocontrol")));
	}

	private ImageIcon createIcon(String name)
	{
 		return new ImageIcon(getImageURL(name));	
	}

	/**
	 * Sets up the panel contents for display in the frame.
	 */
	private TimeLabel createContents()
	{
		JMenuBar menuBar = new JMenuBar();
		JMenu toolsMenu = new JMenu("TOOLS");
		menuBar.add(toolsMenu);

		// Add a resources menu
		JMenuItem resourceMenu = new JMenuItem("Resources");
		resourceMenu.addActionListener( new ResourcesAction());
		toolsMenu.add(resourceMenu);

	JMenuItem versionMenu = new JMenuItem("Version");		//New menu item
	versionMenu.addActionListener(new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			new VersionDialog();
		}
	});
	toolsMenu.add(versionMenu);

		JPanel pane = new JPanel(new BorderLayout());
		JLabel logo = new JLabel(new ImageIcon(getImageURL("eurocontrol")));
		TimeLabel clock = new TimeLabel(timeManager.getTimeString() );

		JPanel toolbarPane = new JPanel();
		JToolBar toolbar = new JToolBar("Time Tools");
		toolbar.setFloatable(false);

		play = new TimeAction("play", createIcon("play") )
		{
			public void actionPerformed(ActionEvent e)
			{
				playAction();
			}
		};
		fastForward = new TimeAction("fastforward", createIcon("fastforward"))
		{
			public void actionPerformed(ActionEvent e)
			{
				fastForwardAction();
			}
		};
		pause = new TimeAction("pause", createIcon("pause"))
		{
			public void actionPerformed(ActionEvent e)
			{
				pauseAction();
			}
		};
		stop = new TimeAction("stop", createIcon("stop"))
		{
			public void actionPerformed(ActionEvent e)
			{
				stopAction();
			}
		};

		// If the clock is synchronized to UTC then disable the time control buttons
		boolean utcTime = Resources.getBoolean(null, "CLOCK.SYNCHRONIZED_TO_UTC", false);
		fastForward.setEnabled(!utcTime);
		pause.setEnabled(!utcTime);
		play.setEnabled(!utcTime);
		stop.setEnabled(true);

		// Toolbar order left to right: stop, pause, play, fast forward.
		toolbar.add(stop);
		toolbar.add(pause);
		toolbar.add(play);
		toolbar.add(fastForward);

		toolbarPane.add(toolbar);

		pane.add(logo, BorderLayout.EAST);
		pane.add(clock, BorderLayout.WEST);
		pane.add(toolbarPane, BorderLayout.CENTER);
		 pane.add(menuBar, BorderLayout.NORTH);

		getContentPane().add(pane);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				// Closing the window shuts down GSDK, the same as the stop button.
				GSDK.shutdown();
			}
		});

		/* Grab the 'fixed' location for the console from the table defaults */
		setLocation(Resources.getInteger("CONSOLE", "X", 0),
		Resources.getInteger("CONSOLE", "Y", 0));

		// Sized here; the frame is not made visible by this class.
		pack();
		return clock;
	}

	private abstract class TimeAction extends AbstractAction
	{
		public TimeAction(String name, ImageIcon icon)
		{
			super(name, icon);
		}
	}

	/**
	 * Like playAction, but records the start time so TimeLabel pauses after one time step.
	 */
	public void playOneAction()
	{
		if( !timer.isStarted() )
		{
			timer.startClock();
			// Starting the clock re-enables these buttons even if UTC synchronisation disabled
			// them.
			fastForward.setEnabled(true);
			stop.setEnabled(true);
			pause.setEnabled(true);
		}
		if( !timer.isRealTime() )
		{
			timer.setRealTime();
		}
		if( timer.isPaused() )
		{
			timer.setPaused(false);
		}
		/* Grab the start time for the play one cycle */
		lastPlayOneStart = timeManager.getElapsedTime();
		/* Mark that we are now in a play one cycle */
		playOneCycle = true;
	}

	public void playAction()
	{
		if( !timer.isStarted() )
		{
			timer.startClock();
			fastForward.setEnabled(true);
			stop.setEnabled(true);
			pause.setEnabled(true);
		}
		if( !timer.isRealTime() )
		{
			timer.setRealTime();
		}
		if( timer.isPaused() )
		{
			timer.setPaused(false);
		}
		/* Mark that we are not in a play one cycle */
		playOneCycle = false;
	}

	/**
	 * From stopped, one press starts real time and then doubles the rate. When paused, a press
	 * only resumes at the current rate.
	 */
	public void fastForwardAction()
	{
		if( !timer.isStarted() )
		{
			playAction();
		}
		if( timer.isPaused() )
		{
			timer.setPaused(false);
		}
		else
		{
			timer.setTimeRate(timer.getTimeRate() * DEFAULT_TIME_RATE);
		}
		/* Mark that we are not in a play one cycle */
		playOneCycle = false;
	}

	/**
	 * Mirror of fastForwardAction, halving the rate instead of doubling it.
	 */
	public void slowForwardAction()
	{
		if( !timer.isStarted() )
		{
			playAction();
		}
		if( timer.isPaused() )
		{
			timer.setPaused(false);
		}
		else
		{
			timer.setTimeRate(timer.getTimeRate() / DEFAULT_TIME_RATE);
		}
		/* Mark that we are not in a play one cycle */
		playOneCycle = false;
	}

	/**
	 * Stop does not reset the clock; it shuts the whole application down.
	 */
	public void stopAction()
	{
		GSDK.shutdown();
	}

	/**
	 * Pausing also ends any play-one cycle, so TimeLabel will not pause again.
	 */
	public void pauseAction()
	{
		if( !timer.isPaused() )
		{
			timer.setPaused(true);
		}
		/* Mark that we are not in a play one cycle */
		playOneCycle = false;
	}
}
