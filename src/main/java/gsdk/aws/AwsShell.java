/*
 * Turns a panel into a shell that holds other panels and either stays embedded (applet mode, no
 * frame) or becomes the content pane of its own JFrame. The constructor takes the clock and event
 * scheduler from the panel manager, and getTime reads elapsed time from that clock. Size,
 * location, title and visibility calls go to the frame when there is one. Without a frame, size
 * and location calls only log a warning. Marking a framed shell primary adds a listener that shuts
 * down GSDK when its window closes, and destroy releases the held panels and disposes the frame.
 */
package gsdk.aws;

import gsdk.GSDK;
import java.awt.event.WindowAdapter;
import gsdk.aws.panel.AwsPanelManager;
import gsdk.aws.panel.AwsPanelVector;
import gsdk.events.EventScheduler;
import gsdk.resources.Resources;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Image;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Manages the operation of Shell objects
 */
public class AwsShell extends JPanel
{
	private static final Color DEFAULT_BACKGROUND = new Color(230,230,200);
	
	/**
	 * Extra frame width and height on top of the requested content size, read from GSDK resources
	 * with defaults 7 and 20; e.g. a 400x300 shell gets a 407x320 frame.
	 */
	private static final int WIDTH_MARGIN = 
		Resources.getInteger("GSDK", "AWS.SHELL.WIDTH_MARGIN", 7);
	private static final int HEIGHT_MARGIN = 
		Resources.getInteger("GSDK", "AWS.SHELL.HEIGHT_MARGIN", 20);
	/**
	 * @uml.property  name="name"
	 */
	private String name;
	/**
	 * @uml.property  name="panelManager"
	 * @uml.associationEnd  
	 */
	private AwsPanelManager panelManager;
    /**
	 * @uml.property  name="shellPanels"
	 * @uml.associationEnd  
	 */
	private AwsPanelVector shellPanels = new AwsPanelVector();
	/**
	 * @uml.property  name="primaryShell"
	 */
	private boolean primaryShell;
    /**
	 * @uml.property  name="shellFrame"
	 */
	private JFrame shellFrame;
    /**
	 * @uml.property  name="innerPanel"
	 */
	private JPanel innerPanel;
    /**
	 * @uml.property  name="eventManager"
	 * @uml.associationEnd  
	 */
	private EventScheduler eventManager;
    /**
	 * @uml.property  name="simClock"
	 * @uml.associationEnd  
	 */
	private TimeManager simClock;
    /**
	 * @uml.property  name="shellIsApplet"
	 */
	private boolean shellIsApplet;
    /**
	 * @uml.property  name="closer"
	 */
	private WindowListener closer;
    
	/**
	 * Listener attached only by setPrimary(true) on framed shells; closing that window calls
	 * GSDK.shutdown.
	 */
	class CloseShellListener extends WindowAdapter
	{
	    AwsShell shell;

		public CloseShellListener(AwsShell shell)
		{
			super();
			
			this.shell = shell;
		}

		@Override
		public void windowClosing(WindowEvent e)
		{
			GSDK.shutdown();
		}
		
	}
    
   /**
	* This constructor always creates a shell as an applet.
	*/
	public AwsShell(String inName, String inTitle, 
					  AwsPanelManager inPanelManager, 
					  int width, int height )  
	{
		// Passes isApplet as true, so no frame is created and shellFrame stays null.
		this(inName, inTitle, inPanelManager, width, height, true);
	}
    /**
	 * Creates a shell either as an applet or inside its own frame,
	 * depending on isApplet.
	 */
	public AwsShell( String inName, String inTitle,
					 AwsPanelManager inPanelManager, 
					 int width, int height  ,boolean isApplet)
	{
		super( new BorderLayout( 0, 0 ) );
	
		name = inName;
		primaryShell = false;
		panelManager = inPanelManager;
	
		setDoubleBuffered(false);
		setOpaque(false);
		// Panels added through addPanel and addComponent go into the shell itself, because
		// innerPanel refers to this.
		innerPanel = this;
		
		// Without a panel manager the clock and scheduler stay null, so getTime returns 0.0 and
		// logs a warning.
		if (panelManager != null)
		{
			simClock = inPanelManager.getTimeManager();
			eventManager = inPanelManager.getEventManager();
		}
		else
			Reporter.Warning("AwsShell : Constructor : panelManager == null");
        if (isApplet == true)
        {
			//----------------------------------------------------------------------
			//  Paints as applet
			//--------------
			
			shellFrame = null;
			shellIsApplet = true;
			
			setSize( width, height);
        }
        else
        {
			//----------------------------------------------------------------------
			//  Paints as Frame
			//-------------
			shellIsApplet = false;
			shellFrame = new JFrame( inTitle );
			// The margins are added to the requested width and height, e.g. 400x300 becomes
			// 407x320 with the defaults.
			shellFrame.setSize( width + WIDTH_MARGIN, height + HEIGHT_MARGIN );
			shellFrame.setBackground(DEFAULT_BACKGROUND);
			// Makes the shell the frame's content pane, so later add and remove calls fill the
			// frame.
			shellFrame.setContentPane(this);
			
			// use the Graffica icon here
			Image icon = AwsDefaults.getGrafficaIcon(this);
			// The frame keeps its default icon when AwsDefaults returns none.
			if (icon != null) shellFrame.setIconImage(icon);
				
			// Closing the window does nothing by default; only a CloseShellListener added by
			// setPrimary(true) reacts, by shutting down GSDK.
			shellFrame.setDefaultCloseOperation( WindowConstants.DO_NOTHING_ON_CLOSE );
        }
	}
	/**
	 * update and start only report an error and do no work.
	 */
	public void update()
	{
		Reporter.Error("AwsShell : Update : Update called");
	}
	public void start()
	{
		Reporter.Error("AwsShell : Start : Update called");
	}
	public JPanel addPanel( JPanel shellPanel )
	{
		//----------------------------------------------------------------------
		//  Use default value of Center
		//-------------
		
		return addPanel( shellPanel, "Center" );
	}
	/**
	 * A null panel is ignored and null is returned. The location is a BorderLayout constraint such
	 * as "Center". Panels added here go into the layout only; shellPanels, which getPanel reads,
	 * is left unchanged.
	 */
	public JPanel addPanel( JPanel shellPanel, String location )
	{
		if ( shellPanel != null )
		{
			// Adds the given panel to this shell at the given location.
			innerPanel.add( shellPanel, location );
		}
	
		return shellPanel;
	}
	public void removePanel( JPanel shellPanel )
	{
		if ( shellPanel != null )
		{
			innerPanel.remove( shellPanel );
		}
	}
	public void addComponent( JComponent widget )
	{
		// With no constraint, BorderLayout places the widget in the center region.
		innerPanel.add( widget );
	}
	/**
	 * Has an effect only on framed shells. The frame is resized from the shell's current size plus
	 * fixed offsets, not the resource margins; e.g. a 400x300 shell gives a 407x327 frame with a
	 * menu bar and 407x320 without one.
	 */
	public void setMenuBar( JMenuBar menuBarWidget )
	{
		if ( shellFrame != null )
		{
			if ( menuBarWidget != null )
			{
				shellFrame.setJMenuBar( menuBarWidget );
				shellFrame.setSize( this.getWidth() + 7, this.getHeight() + 27 );
			}
			else
				shellFrame.setSize( this.getWidth() + 7, this.getHeight() + 20 );
		}
	}
	public EventScheduler getEventManager()
	{
		return eventManager;
	}
	public TimeManager getTimeManager()
	{
		return simClock;
	}
	public double getTime()
	{
		double time = 0.0;
		
		if ( simClock != null )
			time = simClock.getElapsedTime();
		else
			Reporter.Warning( "AwsShell : GetTime : simClock == null" );
	
		return time;
	}
	public JPanel getShellPanel()
	{
		return innerPanel;
	}
	public JPanel getPanel()
	{
		// Returns the first panel held in shellPanels, the collection that destroy clears.
		return shellPanels.first();
	}
	public JPanel getPanel( String name )
	{
		return shellPanels.get( name );
	}
		/**
		 * Returns the panelManager.
		 * @return AwsPanelManager
		 * @uml.property  name="panelManager"
		 */
		public AwsPanelManager getPanelManager() 
		{
			return panelManager;
		}
	/**
	 * Returns the name.
	 * @return String
	 * @uml.property  name="name"
	 */
	@Override
	public String getName() 
	{
		return name;
	}
	/**
	 * Framed shells forward the call to the frame without adding margins, so the window and not
	 * the panel takes these dimensions; frameless shells only log a warning.
	 */
	@Override
	public void setSize( int width, int height )
	{
		if ( shellFrame == null )
			Reporter.Warning("Shell " + name + " is not resizable");
		else
			shellFrame.setSize( width, height );
	}

	@Override
	public void setLocation( int X, int Y )
	{
		if ( shellFrame == null )
			Reporter.Warning("Shell " + name + " cannot be moved");
		else
			shellFrame.setLocation( X, Y );
	}
	public void setTitle( String title )
	{
		if ( shellFrame != null )
			shellFrame.setTitle( title );
	}
		/**
		 * Sets the primaryShell.
		 * @param primaryShell The primaryShell to set
		 * @uml.property  name="primaryShell"
		 */
		public void setPrimary(boolean primaryShell) 
		{
		    // The flag is stored first, and then the listener is added or removed. Reusing closer
		    // keeps at most one listener on the frame, and setting false removes any existing one.
		    this.primaryShell = primaryShell;
		    
		    if (this.primaryShell && shellFrame != null)
		    {
		    	if (closer == null)
		    	{
		    		closer = new CloseShellListener(this);
		        	shellFrame.addWindowListener(closer);
		    	}
		    }
		    else
		    {
                if (closer != null)
                {
					shellFrame.removeWindowListener(closer);
					closer = null;
                }
		    }
		}
		/**
		 * Returns the primaryShell.
		 * @return boolean
		 * @uml.property  name="primaryShell"
		 */
		public boolean isPrimary() 
		{
			return primaryShell;
		}
		/**
		 * Returns the shellIsApplet.
		 * @return boolean
		 * @uml.property  name="shellIsApplet"
		 */
		public boolean isApplet() 
		{
			return shellIsApplet;
		}
		/**
		 * Returns the shellFrame.
		 * @return JFrame
		 * @uml.property  name="shellFrame"
		 */
		public JFrame getFrame() 
		{
			return shellFrame;
		}
		/**
		 * Returns the innerPanel.
		 * @return JPanel
		 * @uml.property  name="innerPanel"
		 */
		public JPanel getInnerPanel() 
		{
			return innerPanel;
		}

    public void destroy()
    {
    	// Destroys the held panels first and then disposes the frame's window, if there is one.
    	shellPanels.destroy();
    	
    	if (shellFrame != null) shellFrame.dispose();
    }

	@Override
	public void setVisible(boolean visible)
    {
		// Frameless shells show or hide the panel itself, while framed shells show or hide the
		// whole window.
		if (shellFrame == null)
			super.setVisible(visible);
		else
			shellFrame.setVisible(visible);
    }
}
