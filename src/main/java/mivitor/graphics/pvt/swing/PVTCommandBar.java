/*
 * Builds the menu bar for a PVT window and routes each menu choice to a handler that works on the
 * shared PVTDatabase scenario. The constructor creates the File, Static, Traffic, Zoom, Help and
 * Layers menus and attaches an inner listener to each one. Each item's action command is set to
 * its own label constant, and the listeners dispatch by comparing against those same constants.
 * Saving writes a filtered subset of scenario entities through the scenario's writer. Toggles and
 * conflict engineering go through the scenario's event scheduler. The CSV export reads the flight
 * list that callers must inject with setFlightList before that item is used.
 */
package mivitor.graphics.pvt.swing;

import atc.fm.entity.Flight;
import atc.tools.pvt.event.SectorDisplayEvent;
import atc.tools.pvt.server.PVTDatabase;
import atc.tools.pvt.util.ExcelExport;

import torretec.console.graphics.ResourcesAction;
import torretec.utilities.PrintComponent;

import mivitor.graphics.model.FlightListModel;
import mivitor.graphics.pvd.menubar.LayerMenuListener;
import mivitor.graphics.pvd.swing.ZoomMenu;
import mivitor.graphics.pvt.ConflictEngineeringManager;

import gsdk.aws.AwsPanel;
import gsdk.aws.panel.AwsPanelImpl;
import gsdk.awtx.AWTXMenuBar;
import gsdk.entity.EntityManager;
import gsdk.events.EventScheduler;
import gsdk.geometry.Converter;
import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Point2D;
import gsdk.resources.Resources;
import gsdk.scenario.EntityFilter;
import gsdk.scenario.ManagerNameFilterImpl;
import gsdk.scenario.ScenarioReader;
import gsdk.scenario.ScenarioReaderImpl;
import gsdk.utilities.ExtensionFileFilter;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * The menu bar which is attached to PVT windows.
 */
public class PVTCommandBar extends AWTXMenuBar {
	/**
	 * Each label also serves as its item's action command, so changing a label changes what the
	 * matching listener compares against.
	 */
	private static final String DISPLAY_SECTORS = "Show sectors";
	private static final String SAVE_TRAFFIC = "Traffic (EDEP format)...";
	private static final String SAVE_AS_XLS = "Traffic (Excel csv file)...";
	private static final String SAVE_4D_AS_XLS = "Traffic 4D (Excel csv file)...";
	private static final String SAVE_STATIC = "Static (EDEP format)...";
	private static final String PRINT = "Print...";
	private static final String EXIT = "Exit";
	private static final String ZOOM_INFO = "Zoom infos";
	private static final String CREATE_SUBSET = "Create mini-scenario...";
	private static final String CREATE_FLIGHT = "Create new flight plan...";
	private static final String ENGINEER_CONFLICTS = "Engineer conflicts";
	private static final String EXIT_CONFLICT_ENG = "Exit Conflict Engineering mode";
	private static final String SECTOR_ENTRIES = "Sector entries...";
	private static final String SECTOR_LOADING = "Sector loading...";
	private static final String ABOUT = "About...";
	private static final String CREATE_AGREEMENT = "Create new agreement...";
	
	/**
	 * Shown as-is by the About dialog; the embedded newlines break the message into separate
	 * lines.
	 */
	private static final String ABOUT_GRAPH2D = 
		"This software makes use of the charting library \n" +
		"Chart2D http://chart2d.sourceforge.net/, \n" +
		"which is available under the Lesser General Public License.";
	
	/**
	 * Taken from the scenario once at construction; the sector toggle and the conflict engineering
	 * manager both schedule through it.
	 */
	private EventScheduler _eventManager;
	protected PVTDatabase _scenario;
	private JFrame _parent;
	/**
	 * Stays null until setFlightList is called; the CSV export dereferences it when the
	 * displayed-order setting is on.
	 */
	private FlightList flightList;
	private String	_tag;
	/**
	 * Shared by both sector windows to restore the cursor they replace with a wait cursor.
	 */
	private Cursor savedCursor;

	/**
	 * Creates a new PVTCommandBar.
	 * 
	 * @param scenario the scenario
	 * @param frame the window in which this menu bar will appear
	 * @param pvd the display panel
	 */
	public PVTCommandBar(PVTDatabase scenario, JFrame frame, AwsPanelImpl pvd) {
		super();
		_parent = frame;
		_eventManager = scenario.getEventManager();
		_scenario = scenario;
		// The flight tag selects which system flight plan is read, and it also decides whether the
		// Traffic menu is enabled; a null tag would fail at the equals check below.
		_tag = scenario.getFlightTag();

		// Create the "File" menu
		JMenu fileMenu = new JMenu("File");
		// One listener instance serves every File item; it dispatches on the action command.
		FileMenuListener fileListener = new FileMenuListener(frame);

		// Create the "Save" sub-menu
		JMenu saveSubMenu = new JMenu("Save");

		JMenuItem saveTraffic = new JMenuItem(SAVE_TRAFFIC);
		saveTraffic.setActionCommand(SAVE_TRAFFIC);
		saveTraffic.addActionListener(fileListener);
		saveSubMenu.add(saveTraffic);

		JMenuItem saveTrafficXls = new JMenuItem(SAVE_AS_XLS);
		saveTrafficXls.setActionCommand(SAVE_AS_XLS);
		saveTrafficXls.addActionListener(fileListener);
		saveSubMenu.add(saveTrafficXls);
		
		JMenuItem save4dTrafficXls = new JMenuItem(SAVE_4D_AS_XLS);
		save4dTrafficXls.setActionCommand(SAVE_4D_AS_XLS);
		save4dTrafficXls.addActionListener(fileListener);
		saveSubMenu.add(save4dTrafficXls);
		
		JMenuItem saveStatic = new JMenuItem(SAVE_STATIC);
		saveStatic.setActionCommand(SAVE_STATIC);
		saveStatic.addActionListener(fileListener);
		saveSubMenu.add(saveStatic);

		fileMenu.add(saveSubMenu);
		fileMenu.addSeparator();

		JMenuItem print = new JMenuItem(PRINT);
		print.setActionCommand(PRINT);
		print.addActionListener(fileListener);
		fileMenu.add(print);
		fileMenu.addSeparator();
		JMenuItem resourceMenu = new JMenuItem("Resources");
        // This item sets no action command; its dedicated ResourcesAction listener does not need
        // one.
        resourceMenu.addActionListener(new ResourcesAction());
		fileMenu.add(resourceMenu);

		JMenuItem exit = new JMenuItem(EXIT);
		exit.setActionCommand(EXIT);
		exit.addActionListener(fileListener);
		fileMenu.add(exit);
		// Menus appear left to right in the order they are added to the bar.
		add(fileMenu);

		// Create the "Static" menu
		JMenu staticMenu = new JMenu("Static");
		JMenuItem displaySectors = new JCheckBoxMenuItem(DISPLAY_SECTORS);
		// Starts checked to match sectors being shown; only later toggles fire the listener, so no
		// event is scheduled here.
		displaySectors.setSelected(true);
		displaySectors.addItemListener(new StaticMenuListener());
		staticMenu.add(displaySectors);
		add(staticMenu);

		// Create the "Traffic" menu
		JMenu trafficMenu = new JMenu("Traffic");
		JMenuItem initConflictEng = new JMenuItem(ENGINEER_CONFLICTS);
		JMenuItem engineerConflict = new JMenuItem(EXIT_CONFLICT_ENG);
		// Both conflict engineering items are created before the listener so it can hold them and
		// swap their enabled states.
		TrafficMenuListener trafficListener = new TrafficMenuListener(frame, pvd, initConflictEng, engineerConflict);

		JMenuItem createFlightPlan = new JMenuItem(CREATE_FLIGHT);
		createFlightPlan.setActionCommand(CREATE_FLIGHT);
		createFlightPlan.addActionListener(trafficListener);
		trafficMenu.add(createFlightPlan);

		JMenuItem createScenarioSubset = new JMenuItem(CREATE_SUBSET);
		createScenarioSubset.setActionCommand(CREATE_SUBSET);
		createScenarioSubset.addActionListener(trafficListener);
		trafficMenu.add(createScenarioSubset);
		
		JMenuItem editAgreement = new JMenuItem(CREATE_AGREEMENT);
		editAgreement.setActionCommand(CREATE_AGREEMENT);
		editAgreement.addActionListener(trafficListener);
		trafficMenu.add(editAgreement);

		trafficMenu.addSeparator();

		initConflictEng.setActionCommand(ENGINEER_CONFLICTS);
		initConflictEng.addActionListener(trafficListener);
		trafficMenu.add(initConflictEng);

		engineerConflict.setActionCommand(EXIT_CONFLICT_ENG);
		engineerConflict.addActionListener(trafficListener);
		// Starts disabled so that only the start item is usable until conflict engineering mode is
		// entered.
		engineerConflict.setEnabled(false);
		trafficMenu.add(engineerConflict);

		trafficMenu.addSeparator();

		JMenuItem sectorLoading = new JMenuItem(SECTOR_ENTRIES);
		sectorLoading.setActionCommand(SECTOR_ENTRIES);
		sectorLoading.addActionListener(trafficListener);
		trafficMenu.add(sectorLoading);

		JMenuItem sectorILoading = new JMenuItem(SECTOR_LOADING);
		sectorILoading.setActionCommand(SECTOR_LOADING);
		sectorILoading.addActionListener(trafficListener);
		trafficMenu.add(sectorILoading);
		// The whole Traffic menu is greyed out when the scenario's flight tag is exactly
		// "AIRCRAFT".
		trafficMenu.setEnabled(!_tag.equals("AIRCRAFT"));
		add(trafficMenu);

		// Create the "Zoom" menu
		JMenu zoomMenu = new ZoomMenu("Zoom", pvd);
		JMenuItem zoomInfo = new JMenuItem(ZOOM_INFO);
		zoomInfo.setActionCommand(ZOOM_INFO);
		zoomInfo.addActionListener(new ZoomInfoListener(frame, pvd));
		zoomMenu.add(zoomInfo);
		add(zoomMenu);

		// Create the "Help" menu
		JMenu helpMenu = new JMenu("Help");
		JMenuItem about = new JMenuItem(ABOUT);
		about.setActionCommand(ABOUT);
		about.addActionListener(new HelpMenuListener(frame));
		helpMenu.add(about);
		add(helpMenu);

		// Runs last in the constructor, after every field it reads is set; a subclass override
		// would run before that subclass's own field initializers.
		createLayersMenu();
	}
    
    /**
     * Builds the "Layers" menu
     */
    protected void createLayersMenu() {
        JMenu layerMenu = new JMenu("Layers");
        // The cast requires the frame passed to the constructor to be a PVTWindowImpl, otherwise
        // construction throws ClassCastException.
        PVTWindowImpl window = ((PVTWindowImpl) _parent);
        // The listener receives the menu itself, so it can fill the menu from the display's layer
        // manager.
        layerMenu.addMenuListener(new LayerMenuListener(window.getPVD().getLayerManager(), layerMenu));
        add(layerMenu);
    }

	public FlightList getFlightList() {
		return flightList;
	}

	/**
	 * Must be called before "Traffic (Excel csv file)" is used while SAVE_IN_DISPLAYED_ORDER is
	 * true.
	 */
	public void setFlightList(FlightList flightList) {
		this.flightList = flightList;
	}

	// /////////////////////////////////////////////////////////////////////////
	// Private classes
	// /////////////////////////////////////////////////////////////////////////

	/**
	 * This class implements an ActionListener that listens to events coming
	 * from the "File" menu.
	 */
	private final class FileMenuListener implements ActionListener {
		private Frame _father;

		public FileMenuListener(Frame component) {
			_father = component;
		}

		/**
		 * Performs operations matching the given event.
		 * 
		 * @param event the event that this listener receives
		 */
		public void actionPerformed(ActionEvent event) {
			// Unmatched commands fall through silently; the Save Traffic case calls the enclosing
			// class's saveTraffic.
			if (event.getActionCommand().equals(SAVE_TRAFFIC)) {
				saveTraffic();
			} else if (event.getActionCommand().equals(SAVE_STATIC)) {
				saveStatic();
			} else if (event.getActionCommand().equals(SAVE_AS_XLS)) {
				saveAsXls(false);
			} else if (event.getActionCommand().equals(SAVE_4D_AS_XLS)) {
				saveAsXls(true);
			} else if (event.getActionCommand().equals(PVTCommandBar.PRINT)) {
				print();
			} else if (event.getActionCommand().equals(PVTCommandBar.EXIT)) {
				// Terminates the whole JVM, closing every window, not only this one.
				System.exit(0);
			}
		}

		/**
		 * The save4D flag is passed unchanged to ExcelExport and is the only difference between
		 * the two CSV items.
		 */
		private void saveAsXls(boolean save4D) {
			JFileChooser fileChooser = new JFileChooser(System
					.getProperty("user.dir"));
			fileChooser.setDialogTitle(SAVE_AS_XLS);
    		ExtensionFileFilter filter = new ExtensionFileFilter("*.csv (Excel files)");
    		filter.addExtension("csv");
    		fileChooser.setFileFilter(filter);
			
			int returnVal = fileChooser.showSaveDialog(_father);

			if (returnVal == JFileChooser.APPROVE_OPTION) {
				String filePath = fileChooser.getSelectedFile().getPath();
				boolean success;
				// Both export overloads report success as a boolean rather than throwing, and that
				// result picks the message shown below.
				ExcelExport generator = new ExcelExport(_scenario);

				// Optionally export the flights in the order shown by the
				// flight list
				if (Resources.getBoolean("PVT", "SAVE_IN_DISPLAYED_ORDER", true)) {
					// Copies the flights row by row, so the file follows the list's current sort
					// and filter; with zero rows an empty list is passed.
					FlightListModel flightListModel = (FlightListModel) flightList.getModel();
					List flights = new ArrayList();
			    	for (int f = 0; f < flightListModel.getRowCount(); f++) {
			    		flights.add(flightListModel.getFlight(f));
					}
			    	success = generator.export(filePath, save4D, flights);
				} else {
					success = generator.export(filePath, save4D);						    		
				}

				if (success) {
					// The message is parented to the frame's container rather than the frame
					// itself.
					JOptionPane.showMessageDialog(_father.getParent(),
							"Traffic (Excel file) successfully saved to "
									+ filePath, "Save",
							JOptionPane.INFORMATION_MESSAGE);
				} else {
					JOptionPane.showMessageDialog(_father.getParent(),
							"Failed to save " + filePath,
							"Save", JOptionPane.ERROR_MESSAGE);
				}

			}
		}

		/**
		 * Writes the scenario's static airspace entities to a chosen file and reports the outcome
		 * in a dialog.
		 */
		protected void saveStatic() {
			JFileChooser fileChooser = new JFileChooser(System
					.getProperty("user.dir"));
			fileChooser.setDialogTitle(SAVE_STATIC);

			int returnVal = fileChooser.showSaveDialog(_father);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				boolean success;
				String filePath = fileChooser.getSelectedFile().getPath();
				try {
					File file = new File(filePath);
					// Creates the file if it is missing; an existing file is truncated when the
					// stream below opens it.
					file.createNewFile();
					Writer writer = new PrintWriter(new FileOutputStream(file));
					try {
					ScenarioReader standardReader = new ScenarioReaderImpl();
					// Installs a new ScenarioReaderImpl on the shared scenario before writing, and
					// leaves it installed after this method returns.
					_scenario.setScenarioReader(standardReader);

					// Only output the static data to the file
					List aspTypes = new ArrayList();
					aspTypes.add("AGREEMENT");
					aspTypes.add("AIRPORT");
					aspTypes.add("FIX");
					aspTypes.add("RESTRICTED_AREA");
					aspTypes.add("ROUTE");
					aspTypes.add("RUNWAY");
					aspTypes.add("LOA");
					aspTypes.add("SECTOR");
					aspTypes.add("SID");
					aspTypes.add("STAR");
					aspTypes.add("UNIT");
					aspTypes.add("LANE");
					aspTypes.add("ZONE");
					// Only entities whose manager name appears in this thirteen-entry list are
					// written.
					EntityFilter filter = new ManagerNameFilterImpl(aspTypes);

					_scenario.write(filter, writer);
					} finally {
						// The finally block closes the writer even when write throws, before the
						// catch blocks below record the failure.
						writer.close();
					}
					success = true;
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					success = false;
				} catch (IOException e) {
					e.printStackTrace();
					success = false;
				}

				if (success) {
					JOptionPane.showMessageDialog(_father.getParent(),
							"Static successfully saved to " + filePath, "Save",
							JOptionPane.INFORMATION_MESSAGE);
				} else {
					JOptionPane.showMessageDialog(_father.getParent(),
							"Failed to save static into " + filePath, "Save",
							JOptionPane.ERROR_MESSAGE);
				}
			}
		}

		/**
		 * Prints the frame passed to this listener, so the output covers that whole window.
		 */
		private void print() {
			PrintComponent printer = new PrintComponent(_father);
			printer.print();
		}
	}

	/**
	 * Lives on the outer class but follows the same create, write, close and report steps as
	 * saveStatic, filtering to the FLIGHTPLAN manager only.
	 */
	protected void saveTraffic() {
		JFileChooser fileChooser = new JFileChooser(System
				.getProperty("user.dir"));
		fileChooser.setDialogTitle(SAVE_TRAFFIC);

		int returnVal = fileChooser.showSaveDialog(_parent);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			String filePath = fileChooser.getSelectedFile().getPath();
			// The initial value is always overwritten: the try sets true, and each catch sets
			// false.
			boolean success = false;
			try {
				File file = new File(filePath);
				file.createNewFile();
				Writer writer = new PrintWriter(new FileOutputStream(file));
				try {
				ScenarioReader standardReader = new ScenarioReaderImpl();
				// Replaces the scenario's reader, as saveStatic does, before writing.
				_scenario.setScenarioReader(standardReader);

				// Only output the traffic
				List ifplTypes = new ArrayList();
				ifplTypes.add("FLIGHTPLAN");
				EntityFilter filter = new ManagerNameFilterImpl(ifplTypes);
				_scenario.write(filter, writer);
				} finally {
					writer.close();
				}
				success = true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				success = false;
			} catch (IOException e) {
				e.printStackTrace();
				success = false;
			}

			if (success) {
				JOptionPane.showMessageDialog(_parent.getParent(),
						"Traffic sample successfully saved to " + filePath,
						"Save", JOptionPane.INFORMATION_MESSAGE);
			} else {
				JOptionPane.showMessageDialog(_parent.getParent(),
						"Failed to save traffic sample into " + filePath,
						"Save", JOptionPane.ERROR_MESSAGE);
			}
		}

	}

	/**
	 * This class allows us to listen to events coming from PVT's "Help" menu
	 * bar.
	 */
	private final class HelpMenuListener implements ActionListener {
		private Frame _father;

		/**
		 * Creates a new HelpMenuListener with the given father.
		 * 
		 * @param father the frame that owns it
		 */
		public HelpMenuListener(Frame father) {
			_father = father;
		}

		/**
		 * Performs operations matching the given event.
		 * 
		 * @param event the event that this listener receives
		 */
		public void actionPerformed(ActionEvent event) {
			// Only the About item uses this listener, so the check guards against any other
			// command.
			if (event.getActionCommand().equals(PVTCommandBar.ABOUT)) {
				JOptionPane.showMessageDialog(_father,ABOUT_GRAPH2D,"About",
				                              JOptionPane.INFORMATION_MESSAGE);
			}
		}
	}

	/**
	 * This class gives main menu listeners access to the resources they need to
	 * display the dialogs they open.
	 */
	private final class TrafficMenuListener implements ActionListener {
		private Frame _father;
		/**
		 * Created once per listener, so the start and exit items both drive the same manager
		 * instance.
		 */
		private ConflictEngineeringManager _conflictEngineeringManager;
		/** Used to disable this button when in conflict engineering mode. */
		private JMenuItem _startButton;
		/** Used to enable this button when in conflict engineering mode. */
		private JMenuItem _finishButton;

		/**
		 * Creates a new TrafficMenuListener.
		 * 
		 * @param component the frame that will own this object's dialogs
		 * @param display the object on which conflict engineering will take
		 *        place
		 * @param startButton the start button for conflict engineering, which
		 *        must be disabled when in conflict engineering mode.
		 * @param finishButton the finish button for conflict engineering, which
		 *        must be enabled when in conflict engineering mode.
		 */
		public TrafficMenuListener(Frame component, AwsPanelImpl display,
				JMenuItem startButton, JMenuItem finishButton) {
			_father = component;
			_conflictEngineeringManager = new ConflictEngineeringManager(
					_eventManager, display);
			_startButton = startButton;
			_finishButton = finishButton;
		}

		/**
		 * Performs operations matching the given event.
		 * 
		 * @param event the event that this listener receives
		 */
		public void actionPerformed(ActionEvent event) {
			if (event.getActionCommand().equals(CREATE_SUBSET)) {
				// The time bounds are recomputed from every flight each time the dialog opens.
				MiniScenarioWindow dialog = new MiniScenarioWindow(_father,
						_scenario, getScenarioStart(), getScenarioEnd(), _tag);
				dialog.show();
			} else if (event.getActionCommand().equals(CREATE_FLIGHT)) {
				NewFlightPlanWindow dialog = new NewFlightPlanWindow(
						_father, 
						_scenario.getEntityManager("FLIGHTPLAN"),
						"New Flight Plan creation", null);
				dialog.show();
			} else if (event.getActionCommand().equals(ENGINEER_CONFLICTS)) {
				// The two items are swapped before the mode change, so at any moment exactly one
				// of start and exit is enabled.
				_startButton.setEnabled(false);
				_finishButton.setEnabled(true);
				_conflictEngineeringManager.initConflictEngineeringMode();
			} else if (event.getActionCommand().equals(EXIT_CONFLICT_ENG)) {
				_startButton.setEnabled(true);
				_finishButton.setEnabled(false);
				_conflictEngineeringManager.exitConflictEngineeringMode();
			} else if (event.getActionCommand().equals(SECTOR_ENTRIES)) {
				// The cursor is saved from the window root, so the wait cursor covers the whole
				// window while the sector window is built and shown.
				savedCursor = SwingUtilities.getRoot(_father).getCursor();
				SwingUtilities.getRoot(_father).setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				SectorEntriesWindow window = new SectorEntriesWindow(_father,
						_scenario.getEntityManager("FLIGHT"),
						_scenario.getEntityManager("SECTOR"),
						_scenario.getTimeManager(),
						_scenario.getWaypointExtracter(), _scenario
								.getFlightTag());
				window.show();
				// The cursor is restored only after show() returns; if the constructor or show
				// throws, the wait cursor remains.
				if (savedCursor != null) {
					SwingUtilities.getRoot(_father).setCursor(savedCursor);
				}
			} else if (event.getActionCommand().equals(SECTOR_LOADING)) {
				// Same wait-cursor sequence as the sector entries branch, writing to the same
				// shared savedCursor field.
				savedCursor = SwingUtilities.getRoot(_father).getCursor();
				SwingUtilities.getRoot(_father).setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				SectorLoadingWindow window = new SectorLoadingWindow(_father,
						_scenario.getEntityManager("FLIGHT"),
						_scenario.getEntityManager("SECTOR"),
						_scenario.getTimeManager(),
						_scenario.getWaypointExtracter(), _scenario
								.getFlightTag());
				window.show();
				if (savedCursor != null) {
					SwingUtilities.getRoot(_father).setCursor(savedCursor);
				}
			} else if (event.getActionCommand().equals(CREATE_AGREEMENT)) {
				AgreementEditionWindow window = new AgreementEditionWindow(_father,
						_scenario.getEntityManager("AGREEMENT"),
						_scenario.getEntityManager("FIX"),
						_scenario.getEntityManager("AIRPORT"),
						_scenario.getEntityManager("SID"),
						_scenario.getEntityManager("STAR"),
						_scenario.getEntityManager("ROUTE"),
						_scenario.getEventManager(), null);
				window.show();
			}
		}

		/**
		 * Returns the end of the scenario, rounded up.
		 * 
		 * @return the end of the scenario, in seconds.
		 */
		private int getScenarioEnd() {
			EntityManager flightManager = _scenario.getEntityManager("FLIGHT");
			// Starts at 0, so with no flights the result is 0, and a finish time before zero never
			// lowers it.
			double end = 0;
			for (int i = 0; i < flightManager.getEntityCount(); i++) {
				Flight flight = (Flight) flightManager.getEntity(i);
				// Each flight must have a system flight plan for the current tag with a
				// trajectory, otherwise this chain throws.
				double flightEnd = flight.getSystemFlightPlan(_tag)
						.getTrajectory().getFinalWaypoint().getT();
				if (flightEnd > end)
					end = flightEnd;
			}
			// Takes the latest final waypoint time and rounds up; finish times 3600.2 and 7199.5
			// give ceil(7199.5) = 7200.
			return (int) Math.ceil(end);
		}

		/**
		 * Returns the start of the scenario, rounded down.
		 * 
		 * @return the start of the scenario, in seconds.
		 */
		private int getScenarioStart() {
			EntityManager flightManager = _scenario.getEntityManager("FLIGHT");
			// Starts at the largest double so that any real first waypoint time replaces it.
			double start = Double.MAX_VALUE;
			for (int i = 0; i < flightManager.getEntityCount(); i++) {
				Flight flight = (Flight) flightManager.getEntity(i);
				double flightStart = flight.getSystemFlightPlan(_tag)
						.getTrajectory().getFirstWaypoint().getT();
				if (flightStart < start)
					start = flightStart;
			}
			// Rounds the earliest start down; starts 120.7 and 95.3 give 95. With no flights,
			// casting Double.MAX_VALUE to int saturates to Integer.MAX_VALUE.
			return (int) Math.floor(start);
		}
	}

	/**
	 * Turns each checkbox toggle into a SectorDisplayEvent scheduled immediately on the shared
	 * scheduler, carrying true when checked and false when cleared.
	 */
	private final class StaticMenuListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			if (e.getStateChange() == ItemEvent.SELECTED) {
				_eventManager.scheduleNow(new SectorDisplayEvent(true));
			} else if (e.getStateChange() == ItemEvent.DESELECTED) {
				_eventManager.scheduleNow(new SectorDisplayEvent(false));
			}
		}
	}

	/**
	 * Shows the geographic centre and width of the current view of the display panel.
	 */
	private final class ZoomInfoListener implements ActionListener {
		private Frame _father;
		private AwsPanel _panel;

		public ZoomInfoListener(Frame father, AwsPanel panel) {
			_father = father;
			_panel = panel;
		}

		public void actionPerformed(ActionEvent event) {
			if (event.getActionCommand().equals(PVTCommandBar.ZOOM_INFO)) {
				Converter con = _panel.getConverter();
				Point2D winCentre = con.getWindowCentre();
				Point2D position = new Point2D();
				// Converts the centre pixel, truncated to whole pixels, into world coordinates
				// written into position.
				con.worldUV((int) winCentre.x, (int) winCentre.y, position);
				double x = position.x;
				double y = position.y;

				// Converts the window's pixel width into a world-space width.
				double wldWinWidth = con.toWorldX(con.getWindowSize().width);

				// The projector maps the world centre to latitude and longitude for display.
				LatLongPosition pos = _panel.getProjector().toLatLong(x, y);
				// The scale shown is the world width divided by 1000; a width of 250000 world
				// units is displayed as 250.0.
				JOptionPane.showMessageDialog(_father, "Centre : "
						+ pos.getLatitude() + " " + pos.getLongitude()
						+ "\nScale : " + wldWinWidth / 1000);
			}
		}
	}
}
