package solar.ssd.graphics;

import gsdk.application.ApplicationContext;
import gsdk.aws.panel.AwsPanelImpl;
import gsdk.entity.EntityCreationEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.geometry.Converter;
import gsdk.geometry.Range;
import gsdk.geometry.converter.KmConverter;
import gsdk.utilities.SystemInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JPanel;

import solar.ssd.entity.Planet;
import solar.ssd.entity.PlanetCreationEvent;
import solar.ssd.entity.Star;
import solar.ssd.entity.StarCreationEvent;
import solar.ts.client.TimeService;

// -----------------------------------------------------------------------------
/**
 * 
 * Solar System Simulator solar system 2D display class.  This class 
 * implements a solar system 2D viewer to display the target entity streams.
 *
 */

public class SolarSystemDisplay extends AwsPanelImpl
	{
	
	private JFrame frame; //!< solar systemn 2D viewpoint display panel frame
	private ApplicationContext context;
	private TimePanel timePanel;

	// Local class definitions

	private class PlanetCreator implements EventListener
		{
		/**
		 * Also receives star creation events, so each subject is cast to Planet. createPlanet
		 * tells stars apart with its instanceof check.
		 */
		public void notify(EventObject e)
			{
			EntityCreationEvent ECE = (EntityCreationEvent)e;
			Planet planet = (Planet)ECE.getSubject();
			createPlanet(planet);
			}
		}

	// Instance attributes
	// Instance methods

	public SolarSystemDisplay(ApplicationContext context)
		{

		initialise(context.panelManager, "SSD");
		
		this.context = context;

		// setup the km converter

		Converter con = new KmConverter();
		// The window size and world range together set the world-to-window scale. The world origin
		// sits at the window centre.
		con.setWindowSize(700, 700);
		con.setWorldMapCentre(0.0, 0.0);
		con.setWorldRange(new Range(1.0e6, 5.0e9));
		
		setConverter(con);

		// setup the black display background

		setBackground(Color.black);

		// register for planet and star creation events
		
		EventScheduler events = context.panelManager.getEventManager();
		
		PlanetCreator creator = new PlanetCreator();
		events.registerForEvent(PlanetCreationEvent.class.getName(), creator);
		events.registerForEvent(StarCreationEvent.class.getName(), creator);
		
		// Set up the Time Panel
				
		SystemInfo sysinfo = new SystemInfo();

		JPanel panel = new JPanel(new BorderLayout());

		// There is no central time service yet, so the time panel builds no controls until start
		// supplies one.
		timePanel = new TimePanel(context.panelManager.getTimeManager(), null);
		panel.add(timePanel, BorderLayout.NORTH);
		panel.add(this, BorderLayout.CENTER);

		frame = new JFrame("GSDK: Solar System Display");
		// The frame is undecorated and sized to the screen less 2 rows, so it fills the display.
		frame.setUndecorated(true);
		frame.setContentPane(panel);
		frame.pack();
		Dimension screen = sysinfo.getScreenSize();
		frame.setSize(screen.width, screen.height-2);
		frame.setVisible(true);

		}

	public void createPlanet(Planet planet)
		{
		PlanetSymbol symbol = new PlanetSymbol();
		symbol.setEntity(planet);
		if(planet instanceof Star)
			symbol.setBackground(Color.yellow);
		addWidget(symbol);
		}

	public void start()
		{
		// Does nothing without a time panel or database. The service is looked up by the name
		// "SSD_TimeService".
		if(timePanel!=null)
			{
			if(context.database!=null)
				{
				TimeService timer = (TimeService)context.database.getService("SSD_TimeService");
				timePanel.setTimeService(timer);
				}
			}
		}

	}
