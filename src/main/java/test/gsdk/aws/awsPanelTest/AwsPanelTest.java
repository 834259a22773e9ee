/*
 * Builds a test AwsPanelImpl showing a UK coastline map and puts it in a window sized to match the
 * converter. The constructor runs loadResources, createMap, createConverter and createPanel in
 * that order. createPanel reads the converter that createConverter left in a static field, so that
 * step has to come first. Every member is static, so each new instance replaces the panel, map and
 * converter seen through getAwsPanel.
 */
package test.gsdk.aws.awsPanelTest;

import gsdk.application.ApplicationAdapter;
import gsdk.application.ApplicationContext;
import gsdk.aws.AwsColour;
import gsdk.aws.AwsPanel;
import gsdk.aws.panel.AwsPanelImpl;
import gsdk.aws.panel.AwsPanelManager;
import gsdk.aws.transparency.AwsPalette;
import gsdk.geometry.Converter;
import gsdk.geometry.Projector;
import gsdk.geometry.ProjectorFactory;
import gsdk.geometry.Range;
import gsdk.geometry.converter.KmConverter;
import gsdk.map.MapManager;
import gsdk.resources.Resources;
import gsdk.scenario.Scenario;
import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.TimeManager;

import java.awt.Color;
import java.awt.Polygon;

import javax.swing.JFrame;

public
class
AwsPanelTest
{
	//==============
	// Constants. //
	//============//

	private static final int WIDTH = 700;
	/**
	 * The converter's window size and the frame size both use this pair, so screen pixels line up
	 * with the converter's mapping.
	 */
	private static final int HEIGHT = 450;

	// Map for the panel.
	private static MapManager mapping;

	// The current converter.
	private static Converter converter;

	// Palette built by createTransparencyFilter.
	private static AwsPalette palette;

	// The awsPanel being tested. 
	private static AwsPanelImpl panel;

	/**
	 * Nothing in this class assigns it, so it stays null.
	 */
	private static AwsPalette mapPalette;

	public AwsPanel getAwsPanel ()
	{
		// Null until the constructor has run, because the panel is only created in createPanel.
		return panel;
	}


	private
	void
	createMap ()
	{
		double centreLatitude = 55;
		double centreLongitude = -2;
		// Eccentricity 0 with radius 6.37e6 projects onto a sphere, centred at 55 N, 2 W.
		double eccentricity = 0;
		double radius = 6.37e6;

		ProjectorFactory projectorFactory = new ProjectorFactory ();
		Projector projector = projectorFactory.createProjector ();
		projector.initialise (radius, eccentricity, centreLatitude, centreLongitude);

		mapping = new MapManager (projector);
		mapping.readMap ("gsdk/dat/ukcoast.maz", "UK");
	}


	private
	void
	loadResources ()
	{
		// Tell the Resources class where the base palette is.
		Resources.initialise ("gsdk/dat/basePalette.dat");
	}


	private
	void
	createTransparencyFilter ()
	{
		palette = new AwsPalette ();

		new AwsColour (0, 255, 255, 0, "B1");

		new AwsColour (255, 255, 0, 0, "B2");

		new AwsColour (200, 200, 200, 1, "T1");

		new AwsColour (200, 200, 200, 1, "T2");
	}


	private
	void
	createConverter ()
	{
		converter = new KmConverter ();
		converter.setWindowSize (WIDTH,HEIGHT);
		// Both world axes cover 0 to 600e3 over the 700 by 450 pixel window.
		converter.setWorldURange (new Range (0, 600e3));
		converter.setWorldVRange (new Range (0, 600e3));
		converter.setWorldMapCentre (0, 0);
	}


	private
	void
	createPanel ()
	{
		panel = new AwsPanelImpl ();

		ProjectorFactory projectorFactory = new ProjectorFactory ();
		Projector latLongConv = projectorFactory.createProjector ();
		double centreLatitude = 53.5;
		double centreLongitude = -0.5;
		// This projector is centred at 53.5 N, 0.5 W, which is not the map's 55 N, 2 W centre.
		latLongConv.initialise (6.37e6, 0, centreLatitude, centreLongitude);

		TimeManager timeManager = new TimeManager ();
		Scenario scenario = new ScenarioImpl ("ScenarioName", latLongConv, null, timeManager, 10);
        scenario.setApplicationContext (new ApplicationContext (new ApplicationAdapter(),
                                                         "AwsPanelTest",
                                                          null));
		// The panel manager is built from the context set just above, so setApplicationContext
		// must run before this line.
		AwsPanelManager panelManager = new AwsPanelManager (scenario.getApplicationContext ());
		panel.initialise (panelManager, "TestPanel");
		
		// The scenario is attached only after initialise has given the panel its manager and name.
		panel.setScenario (scenario);
		panel.setBackground (Color.green);

		// Register the converter object with the panel.
		panel.setConverter (converter);
	}


	private
	void
	createOverlays ()
	{
		// Experiment with overlay shapes.
		int [] x = {100000, 100000, -100000, -100000};
		// A 200000-wide square centred on the origin; translating by 100000 moves it to span 0 to
		// 200000 on both axes.
		int [] y = {100000, -100000, -100000, 100000};

		// Create a polygon as needed, then set the location in world coordinates.
		Polygon polygon = new Polygon (x, y, x.length);
		polygon.translate (100000, 100000);
	}

	public
	void
	repaint ()
	{
		panel.redrawOnRequest ();
	}
	
	public
	AwsPanelTest ()
	{
		// Load the resources.
		loadResources ();

		createMap ();
		createConverter ();

		createPanel ();

		JFrame jFrame = new JFrame ();
		jFrame.setContentPane (panel);
		jFrame.setSize (WIDTH, HEIGHT);
		jFrame.setVisible (true);
		// Closing the frame ends the whole program.
		jFrame.setDefaultCloseOperation (JFrame.EXIT_ON_CLOSE);
		
	} 
}
