/*
 * Presents a window listing exercises read from a catalogue on the classpath and starts the GSDK
 * toolkit on a background thread with the chosen exercise, display option, delay-sharing mode and,
 * in distributed mode, host and process. The constructor either skips the window and launches
 * straight from command-line resource arguments, or reads the catalogue into a standalone and a
 * distributed CategoryList plus a per-exercise process list, then builds the GUI. Selections
 * cascade: the Distributed and Test checkboxes refill categories, a category refills exercises,
 * and an exercise refills processes. The launch runnables read widget and option fields at run
 * time, so the GUI must be built before a window-driven launch.
 */
package spd;

import atc.mtcd.MTCD;
import atc.tools.pvt.PVT;

import ralmeno.AbstractLauncher;

import gsdk.GSDK;
import gsdk.middleware.discovery.server.DiscoveryServer;
import gsdk.resources.ResourceIterator;
import gsdk.resources.Resources;
import gsdk.utilities.Reporter;

import java.awt.Checkbox;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class Launcher extends AbstractLauncher
{
    /**
     * Indices into exercises and EXERCISE_MODE; the Distributed checkbox state is mapped to one of
     * them wherever a list is chosen.
     */
    private static final int STAND_ALONE = 0;
    private static final int DISTRIBUTED = 1;   

    private static final String SIMULATION_RESOURCES       = "ralmeno/resources/defaults.gsdk";
    private static final String PVT_STANDALONE_RESOURCES   = "ralmeno/resources/common/pvt_standalone_defaults.gsdk";
    private static final String SPD_RESOURCES              = "spd/resources";
    private static final String SPD_EXERCISES              = "spd/resources/exercises";
    private static final String DISPLAY_DIMENSIONS_FOLDER  = "spd/resources/display_defaults/dimensions";
        
    /**
     * Inserted between the resource root and the category to form a folder path, e.g. root
     * "spd/resources/exercises" gives "spd/resources/exercises/standalone/cat".
     */
    private static final String[] EXERCISE_MODE = {"/standalone/", "/distributed/"};

    /**
     * Filled by readExercises; element i of each list is the list of exercise names for the
     * category named at categoryNames index i.
     */
    private CategoryList[] exercises = {new CategoryList(), new CategoryList()};
    /**
     * Keyed by the "category/exercise" id from getDistributedProcessesId; each entry lists that
     * exercise's process file names.
     */
    private CategoryList distributedProcesses = new CategoryList();
    
    /**
     * Order matters: the selected index is passed on as tranparencyIndex, and 0 to 3 pick the
     * branches in setTransparencyProperty and the dimension files in LaunchCWP.
     */
    private static String[] DISPLAY_OPTIONS = {"NORMAL", "NORMAL TRUE COLOUR", "BARCO", "SMALL BARCO"};
   
    /**
     * Used as button action commands and matched in LaunchOrQuitListener.
     */
    private static String LAUNCH_PVT        = "Launch PVT";
    private static String LAUNCH_CWP        = "Run CWP";
    private static String QUIT              = "QUIT";

    private JFrame         frame;
    private JPanel         mainPanel;
    private JPanel         selectionPanel;
    private JPanel         optionsPanel;
    private Checkbox       distributedCheckbox;
    private Checkbox       testScenarioCheckbox;
    private JComboBox      delaySharing;
    private JTextField     distributionHost;
    private JComboBox      processName;
    private Checkbox       mtcdCheckBox;
    private JComboBox      exerciseCategories;
    private JComboBox      exerciseName;
    private JComboBox      displayOptions;
    private JTextField     errorMessage;
    /**
     * Copied into AMAN.TIMELINE.ENABLED when a window-driven exercise starts.
     */
    private boolean        showTimeLine = false;
    private boolean        showPvt      = false;
    /**
     * Holds the user's own MTCD choice apart from the checkbox, so it can be restored when
     * inhibitMtcd is lifted.
     */
    private boolean        mtcdSelected = true;
    private boolean        inhibitMtcd = false;
    /**
     * Static and filled in main before the constructor runs, because initGraphics builds the Delay
     * Sharing combo from it.
     */
    private static ArrayList delaySharingOptions = new ArrayList();
    private boolean testScenarioMode;
    /**
     * Program arguments minus the "-testmode" pair; handed to every GSDK constructor in LaunchCWP.
     */
    private String[] gsdkArgs;


    public static void main(String[] args){
	// Inform GSDK of the system's release identity and date
	Resources.addProperty("EDEP.RELEASE",      "eDEP 8.3");
	Resources.addProperty("EDEP.RELEASE_DATE", "06-02-2009");
	
	Reporter.Message("eDEP release eDEP 8.3");
	Reporter.Message("eDEP release date 06-02-2009");
	// This order is the combo order; setDelaySharingMode matches these exact strings.
	delaySharingOptions.add("OFF");
	delaySharingOptions.add("EVEN");
	delaySharingOptions.add("STRICT EVEN");
	delaySharingOptions.add("LATEST");
	
	new Launcher(args);
    }
    
    public void show() {
	// Packing sizes the frame to its panels' preferred sizes before it appears.
	frame.pack();   
	frame.show();
    }
    
    /**
     * Splits the arguments, then either starts a direct launch thread or builds and shows the
     * selection window.
     */
    public Launcher(String[] programArgs)
    {
	// Remove extra GSDK arguments
	ArrayList gsdkArgumentsList = new ArrayList();
	boolean launchDirectlyWithoutDiscovery = false;
	boolean launchDirectlyWithDiscovery    = false;
	// The index is advanced inside each branch so option pairs are consumed together; e.g. "-r",
	// "x/servers.gsdk", "-v" puts all three into gsdkArgs and sets launchDirectlyWithDiscovery.
	for (int iArg = 0; iArg < programArgs.length;) {
	    if (programArgs[iArg].equals("-testmode")) {
		// Reads the value after "-testmode"; neither token is passed on to GSDK.
		testScenarioMode = programArgs[++iArg].equalsIgnoreCase("true");
		iArg++;
	    } else if (programArgs[iArg].equals("-r") || programArgs[iArg].equals("-resources")) {
		gsdkArgumentsList.add(programArgs[iArg++]); 
		// A resource path containing "servers" means launch with discovery; when several -r
		// options are given, the last one decides both flags.
		launchDirectlyWithDiscovery = ( programArgs[iArg].indexOf("servers") != -1 );
		launchDirectlyWithoutDiscovery = !launchDirectlyWithDiscovery;
		gsdkArgumentsList.add(programArgs[iArg++]);
	    } else {
		gsdkArgumentsList.add(programArgs[iArg++]);
	    }
	}	
	gsdkArgs = (String[])gsdkArgumentsList.toArray(new String[gsdkArgumentsList.size()]);
      
	// A direct launch never opens the window; LaunchCWP(boolean) uses only gsdkArgs.
	if ( launchDirectlyWithoutDiscovery || launchDirectlyWithDiscovery ) {
	    // and launch the exercise
	    Runnable run = new LaunchCWP(launchDirectlyWithDiscovery);
	    Thread launcher = new Thread(run);
	    launcher.start();
	} else {
	    String exerciseRoot = SPD_EXERCISES;
	    // Optional override of the exercise root: the file's first line replaces the default
	    // unless the file is empty or the line starts with "//".
	    URL simExerciseResources = this.getClass().getClassLoader().getResource("my_resources/exercise_root.gsdk");
	    if ( simExerciseResources != null ) {
		try {
		    BufferedReader exerciseRootReader = new BufferedReader(new FileReader(new File(simExerciseResources.getFile())));
		    try {
			String simExerciseRoot = exerciseRootReader.readLine();
			if (simExerciseRoot != null && !simExerciseRoot.startsWith("//"))
			    exerciseRoot = simExerciseRoot;
		    } finally {
			exerciseRootReader.close();
		    }
		} catch (Exception e) {}
	    }	    
	    // Must run before initGraphics, which fills its combos from the lists built here.
	    readExercises(exerciseRoot);
	    initGraphics(exerciseRoot);
	    show();
	}
    }

    /**
     * No-ops; launching is done by LaunchOrQuitListener and the LaunchCWP and LaunchPVT runnables.
     */
    protected void  launchCWP(){}
    protected void  launchPVT(){}
    protected void  initGraphics(){}
    
    /**
     * Parses each catalogue line split on "/"; lines with fewer than three fields are skipped.
     * "standalone/area/sub/ex1.gsdk" adds exercise "ex1.gsdk" to category "area/sub".
     * "distributed/cat/ex/p1.gsdk" adds exercise "ex" to category "cat" and process "p1.gsdk"
     * under id "cat/ex". Any first field other than "distributed" counts as standalone.
     */
    private void readExercises(String exerciseRoot)
    {
	String exerciseCataloguePath = exerciseRoot + "/exercises.dat";
	try {
	    InputStream istream = this.getClass().getClassLoader().getResourceAsStream(exerciseCataloguePath);
	    
	    // A missing catalogue leaves every list empty; the window still opens with empty combos.
	    if (istream == null)
	    {
		System.out.println("Info: Found no exercises in " + exerciseCataloguePath);
		return;
	    }
	    
	    BufferedReader reader = new BufferedReader(new InputStreamReader(istream));
	    String         line   = null;
	    Pattern	   p	  = Pattern.compile("/");
	    while ((line = reader.readLine()) != null)
	    {
		String[] elems = p.split(line);
		if (elems != null && elems.length > 2)
		{
		    String distributionMode = elems[0];
		    int    standaloneMode = distributionMode.equals("distributed") ? DISTRIBUTED : STAND_ALONE;
		    if (standaloneMode == STAND_ALONE)
		    {
			String exerciseName = elems[elems.length-1];
			// Skips the mode and its slash and stops at the last "/name", so a category can itself
			// contain slashes.
			String categoryName = line.substring(distributionMode.length() + 1, line.lastIndexOf("/" + exerciseName));
			getExerciseList(exercises[standaloneMode], categoryName).add(exerciseName);
		    }
		    else
		    {
			String processName = elems[elems.length-1];
			String exerciseName = elems[elems.length-2];
			String categoryName = line.substring(distributionMode.length() + 1, line.lastIndexOf("/" + exerciseName + "/" + processName));
			// List each distributed exercise once in its category
			List exerciseList = getExerciseList(exercises[standaloneMode], categoryName);
			// Each process has its own line, so the same exercise name comes up once per process.
			if (!exerciseList.contains(exerciseName))
			    exerciseList.add(exerciseName);
			// Fill out the distributed processes for the exercise
			getExerciseList(distributedProcesses, getDistributedProcessesId(categoryName, exerciseName)).add(processName);
		    }
		}
	    }	       	    
	    // Close streams
	    reader.close();
	    istream.close();	
	} catch(Exception ex) {
	    ex.printStackTrace();
	    System.out.println("Unknown file " + exerciseCataloguePath);
	    System.exit(1);
	}
    }
   
    /**
     * Builds two side-by-side panels; each row is a label with gridwidth 1 followed by a widget
     * with REMAINDER, which ends the row. Starts in standalone mode, since distributeIndex is 0.
     */
    protected void initGraphics(String resourceRoot)
    {
	// Put up a frame
	int distributeIndex = 0;
	frame=new JFrame("SPD exercise launcher (Release: eDEP 8.3 - 06-02-2009)");

	// Selection panel

	selectionPanel = new JPanel();
	GridBagLayout layout = new GridBagLayout();
	selectionPanel.setLayout(layout);
	GridBagConstraints constraints = new GridBagConstraints();
	constraints.gridwidth = GridBagConstraints.REMAINDER;

	// Exercise Category
	CategoryList categories = (CategoryList) exercises[distributeIndex];
	// The first category's exercises seed the combo; setExerciseCategories at the end refills both
	// combos anyway.
	List exercises = categories.isEmpty() ? new ArrayList() : (List) categories.get(0);
	JLabel exerciseFolderLabel = new JLabel("Exercise Folder");
	constraints.weightx = 1.0;
	constraints.insets = new Insets(10, 0, 10, 30);	
	constraints.gridwidth = 1; 
	addWidget(selectionPanel, exerciseFolderLabel, layout, constraints);	
	// At first this lists every standalone category, test ones included, until
	// setExerciseCategories filters them.
	exerciseCategories = new JComboBox(categories.categoryNames.toArray());
	constraints.gridwidth = GridBagConstraints.REMAINDER; 
	addWidget(selectionPanel, exerciseCategories, layout, constraints);	
	exerciseCategories.addActionListener(exerciseCategorySelectListener);
	
	// Exercise Names
	JLabel exerciseLabel = new JLabel("Exercise Name");
	constraints.weightx = 1.0;
	constraints.insets = new Insets(10, 0, 10, 30);	
	constraints.gridwidth = 1; 
	addWidget(selectionPanel, exerciseLabel, layout, constraints);	
	exerciseName = new JComboBox(exercises.toArray());
	constraints.gridwidth = GridBagConstraints.REMAINDER; 
	addWidget(selectionPanel, exerciseName, layout, constraints);	

	// Delay Sharing
	JLabel delaySharingLabel = new JLabel("Delay Sharing");
	constraints.weightx = 1.0;
	constraints.insets = new Insets(10, 0, 10, 30);	
	constraints.gridwidth = 1; 
	addWidget(selectionPanel, delaySharingLabel, layout, constraints);	
	delaySharing = new JComboBox(delaySharingOptions.toArray());
	constraints.gridwidth = GridBagConstraints.REMAINDER; 
	addWidget(selectionPanel, delaySharing, layout, constraints);	
	
	// Display options
	JLabel displayOptionsLabel = new JLabel("Display");
	constraints.weightx = 1.0;
	constraints.insets = new Insets(10, 0, 10, 30);
	constraints.gridwidth = 1; 
	addWidget(selectionPanel, displayOptionsLabel, layout, constraints);	
	displayOptions = new JComboBox(DISPLAY_OPTIONS);
	// Defaults to index 1, which setTransparencyProperty maps to transparency on with a lane width
	// of 12000.
	displayOptions.setSelectedIndex(1);
	constraints.gridwidth = GridBagConstraints.REMAINDER; 
	addWidget(selectionPanel, displayOptions, layout, constraints);	
	
	// Main Buttons	
	LaunchOrQuitListener listener = new LaunchOrQuitListener(resourceRoot);
	JButton launch_pvt = new JButton("Edit Traffic");
	launch_pvt.setActionCommand(LAUNCH_PVT);
	launch_pvt.addActionListener(listener);
	constraints.weightx = 1.0;
	constraints.gridwidth = 1; 
	addWidget(selectionPanel, launch_pvt, layout, constraints);

	JButton launch_cwp = new JButton("Run Exercise");
	launch_cwp.setActionCommand(LAUNCH_CWP);
	launch_cwp.addActionListener(listener);
	constraints.gridwidth = 1; 
	addWidget(selectionPanel, launch_cwp, layout, constraints);

	JButton quit = new JButton("Quit");
	quit.setActionCommand(QUIT);
	quit.addActionListener(listener);
	constraints.gridwidth = GridBagConstraints.REMAINDER; 
	addWidget(selectionPanel, quit, layout, constraints);

	// Option Panel

	// Distributed
	optionsPanel= new JPanel();
	GridBagLayout optionsLayout = new GridBagLayout();
	optionsPanel.setLayout(optionsLayout);	
	GridBagConstraints optionsConstraints = new GridBagConstraints();
	optionsConstraints.anchor = GridBagConstraints.WEST;
	optionsConstraints.weightx = 1.0;
	optionsConstraints.insets = new Insets(10, 0, 10, 30);	
	optionsConstraints.gridwidth = 4; 
	// Add invisble strut to keep the options panel stable...
	Component spacer = Box.createHorizontalStrut(300);
	optionsConstraints.gridwidth = GridBagConstraints.REMAINDER; 
	addWidget(optionsPanel, spacer, optionsLayout, optionsConstraints);
	
	distributedCheckbox = new Checkbox("Distributed", distributeIndex == DISTRIBUTED);
	distributedCheckbox.addItemListener(distributedListener);
	// When the Test checkbox exists, RELATIVE leaves room for it to finish the same row.
	optionsConstraints.gridwidth = !testScenarioMode ? GridBagConstraints.REMAINDER : GridBagConstraints.RELATIVE;
	addWidget(optionsPanel, distributedCheckbox, optionsLayout, optionsConstraints);	

	if ( testScenarioMode ) {
	    testScenarioCheckbox = new Checkbox("Test", false);
	    testScenarioCheckbox.addItemListener(testScenarioListener);
	    optionsConstraints.gridwidth = GridBagConstraints.REMAINDER;
	    addWidget(optionsPanel, testScenarioCheckbox, optionsLayout, optionsConstraints);	
	}
	
	JLabel distributionLabel = new JLabel("Host");
	optionsConstraints.gridwidth = 1;
	addWidget(optionsPanel, distributionLabel, optionsLayout, optionsConstraints);		
	
	distributionHost = new JTextField(5);
	distributionHost.setEditable(true);
	distributionHost.setText("");
	optionsConstraints.gridwidth = GridBagConstraints.RELATIVE;
	addWidget(optionsPanel, distributionHost, optionsLayout, optionsConstraints);	
	// The checkbox starts unchecked, so the host field starts disabled; setDistributedProcesses
	// toggles it afterwards.
	distributionHost.setEnabled(distributedCheckbox.getState());

	// Placeholder item until setDistributedProcesses fills in the real process names.
	processName = new JComboBox(new String[] {"   "});
	optionsConstraints.gridwidth = GridBagConstraints.REMAINDER;
	addWidget(optionsPanel, processName, optionsLayout, optionsConstraints);	
	processName.addActionListener(processNameListener);
	
	// MTCD
	mtcdCheckBox = new Checkbox("MTCD", mtcdSelected);
	mtcdCheckBox.addItemListener(mtcdOptionListener);
	optionsConstraints.gridwidth = GridBagConstraints.REMAINDER;
	addWidget(optionsPanel, mtcdCheckBox, optionsLayout, optionsConstraints);	
	// Pvt
	Checkbox cb4 = new Checkbox("PVT", showPvt);
	cb4.addItemListener(pvtOptionListener);
	optionsConstraints.gridwidth = GridBagConstraints.REMAINDER;
	addWidget(optionsPanel, cb4, optionsLayout, optionsConstraints);	
	// Error message
	errorMessage = new JTextField(20);
	errorMessage.setEditable(false);
	errorMessage.setText("");
	errorMessage.setVisible(true);
	optionsConstraints.gridwidth = GridBagConstraints.REMAINDER;
	addWidget(optionsPanel, errorMessage, optionsLayout, optionsConstraints);	

	// Main Panel
	
	mainPanel = new JPanel();
	BoxLayout mainLayout = new BoxLayout(mainPanel, BoxLayout.X_AXIS);
	mainPanel.add(selectionPanel);
	mainPanel.add(optionsPanel);
	// Pressing Enter triggers Run Exercise.
	frame.getRootPane().setDefaultButton(launch_cwp);
	frame.getContentPane().add(mainPanel);
	
	frame.doLayout();

	// Must come last, because these read the checkboxes and combos created above.
	setExerciseCategories();
	setDistributedProcesses();
	
    }
   
    /**
     * GridBagLayout.setConstraints stores a copy, so callers can keep changing one constraints
     * object between widgets.
     */
    protected void addWidget(JPanel panel, Component component, GridBagLayout layout, GridBagConstraints constraints) {
	layout.setConstraints(component, constraints);
	panel.add(component);
    }
    
    protected String getSelectedResourceName() {
	return (String)exerciseName.getSelectedItem();
    }
    
    /**
     * Runs the PVT traffic editor for the chosen exercise, loading simulation defaults, then the
     * exercise file, then the PVT standalone defaults.
     */
    private class LaunchPVT implements Runnable {
	private String folder;
	private String exercise;
	private int    tranparencyIndex;
	
	public LaunchPVT(String folder, String exercise, int tranparencyIndex) {
	    this.folder = folder;
	    this.exercise = exercise;
	    this.tranparencyIndex = tranparencyIndex;
	}
	
	public void run() {
	    try {	    	    
		Resources.addDefaultFile(SIMULATION_RESOURCES);
		Resources.addDefaultFile(folder + "/" + exercise);
		Resources.addDefaultFile(PVT_STANDALONE_RESOURCES);
		
		// and launch the exercise
		GSDK gsdk = new GSDK(null, false, false, false);

		// Index 2 is the third display option; it fixes the PVD size at 1024 by 1024.
		if ( tranparencyIndex == 2 ) {
		    Resources.addProperty("PVT.PVD.WIDTH", 1024);
		    Resources.addProperty("PVT.PVD.HEIGHT",  1024);
		}
		setTransparencyProperty(tranparencyIndex);
		// Fire up the discovery server
		DiscoveryServer.main(null);

		// Each COMPONENTS entry is a list of class name and application name. The optional
		// components are added once, just before the first component whose class contains ".cwp.",
		// or before the last component if none does.
		boolean optionalApplicationsInserted = false;
		ResourceIterator c= Resources.getIterator(null,"COMPONENTS");
		while(!c.isEmpty())
		    {
			ResourceIterator a=c.nextListElement();
			String applicationClass = a.nextStringElement();
			String applicationName = a.nextStringElement();
			// Insert mtcd and pvt components after the cwp component
			if ( !optionalApplicationsInserted && ( applicationClass.indexOf(".cwp.") != -1 || c.isEmpty() )) {
			    // This path turns PVT on whatever the checkbox says, and the field keeps that
			    // value afterwards.
			    showPvt = true;
			    insertOptionalComponents();
			    optionalApplicationsInserted = true;
			}
			// MTCD and PVT entries in the resources are skipped, so only insertOptionalComponents
			// adds them.
			if ( applicationName.indexOf("MTCD") != -1 || applicationName.indexOf("PVT") != -1 )
			    continue;
			GSDK.addApplication(applicationClass, applicationName);
		    }
		gsdk.startToolkit();
	    }
	    catch(Exception e) {
		e.printStackTrace();
	    }
	}
    }

    /**
     * Starts an exercise in one of two modes: direct, from the command-line arguments alone, or
     * window-driven, from an exercise path plus display, delay-sharing and checkbox options.
     */
    private class LaunchCWP implements Runnable {
	private String delaySharingMode;
	private String exercisePath;
	private String exercise;
	private int    tranparencyIndex = 0;
	private boolean launchDirectly;
	private boolean withDiscovery = false;
	
	public LaunchCWP(boolean withDiscovery) {
	    launchDirectly = true;
	    this.withDiscovery = withDiscovery;
	}
	
	public LaunchCWP(String folder, String exercise, int tranparencyIndex, String delaySharingMode) {
	    this.exercisePath = folder + '/' + exercise; 
	    this.exercise = exercise; 
	    this.tranparencyIndex = tranparencyIndex;
	    this.delaySharingMode = delaySharingMode;
	    launchDirectly = false;
	}
	
	/**
	 * Takes the exercise name from the last path segment and turns delay sharing off;
	 * launchDirectly keeps its default false.
	 */
	public LaunchCWP(String exercisePath, int tranparencyIndex) {
	    this.exercisePath = exercisePath;
	    this.tranparencyIndex = tranparencyIndex;
	    this.exercise = exercisePath.substring(exercisePath.lastIndexOf('/') + 1);
	    this.delaySharingMode = "OFF";
	}
	
	public void run() {
	    try {
		Resources.addDefaultFile(SIMULATION_RESOURCES);
		
		if ( launchDirectly ) {
		    // Run directly with given arguments
		    GSDK gsdk = new GSDK(gsdkArgs, withDiscovery, true, true);
		} else {
		    // Run exercise launched from spd launcher
		    Resources.addDefaultFile(exercisePath);		   
		    // Indices 2 and 3 add a display dimensions resource file; indices 0 and 1 add none.
		    if ( tranparencyIndex == 2 ) {
			String barcoResources = DISPLAY_DIMENSIONS_FOLDER + "/barco.gsdk";
			Resources.addDefaultFile(barcoResources);
		    } else if ( tranparencyIndex == 3 ) {
			String barcoResources = DISPLAY_DIMENSIONS_FOLDER + "/smallbarco.gsdk";
			Resources.addDefaultFile(barcoResources);
		    } 
		    
		    // and launch the exercise
		    GSDK gsdk=null;
		    boolean inhibitAdditionalComponents = false;
		    // In distributed mode the host text becomes the discovery host, and only a process
		    // whose file name contains "servers.gsdk" gets the same second GSDK argument as a
		    // standalone run; every other process gets false.
		    if ( distributedCheckbox.getState() ) {
			// Check whether to launch in discovery server mode, or not, if a distributed exercise is being launched
			Resources.addProperty("GSDK.MIDDLEWARE.DISCOVERY_HOST", distributionHost.getText());
			if (exercise.indexOf("servers.gsdk") != -1 ){ 
			    gsdk=new GSDK(gsdkArgs, true, false, false);
			}
			else {	
			    gsdk=new GSDK(gsdkArgs, false, false, false);
			}
		    } else {
			gsdk=new GSDK(gsdkArgs, true, false, false);
		    }
		    boolean optionalApplicationsInserted = false;
		    ResourceIterator c= Resources.getIterator(null,"COMPONENTS");
		    while(!c.isEmpty()) {
			ResourceIterator a = c.nextListElement();
			String applicationClass = a.nextStringElement();
			String applicationName = a.nextStringElement();
			// Insert mtcd and pvt components after the cwp component
			if ( !optionalApplicationsInserted && ( applicationClass.indexOf(".cwp.") != -1 || c.isEmpty() )) {
			    if ( !inhibitAdditionalComponents ) {
				insertOptionalComponents();
			    }
			    optionalApplicationsInserted = true;
			}
			if ( applicationName.indexOf("MTCD") != -1 || applicationName.indexOf("PVT") != -1 )
			    continue;
			// A third element holds the names of the components this one is controlled by; they
			// are read into an array of the list's size.
			if ( a.getSize() > 2 ) { // Component in distributed simulation, which specifies that it is a slave to other components
			    ResourceIterator cn = a.nextListElement();
			    String[] controllerNames = new String[cn.getSize()];
			    for ( int i=0; i<cn.getSize(); i++ ) {
				controllerNames[i] = cn.nextStringElement();
			    }
			    GSDK.addApplication(applicationClass, applicationName, controllerNames);
			} else {
			    GSDK.addApplication(applicationClass, applicationName);
			}
		    }
		    // Set some properties dependent on the launcher options
		    setTransparencyProperty(tranparencyIndex);
		    setDelaySharingMode(delaySharingMode);
		    Resources.addProperty("AMAN.TIMELINE.ENABLED", Boolean.toString(showTimeLine));
		    gsdk.startToolkit();
		}
	    }
	    catch(Exception e) {
		e.printStackTrace();
	    }
	}
    }
    
    /**
     * Maps the display index: 0 and 2 give transparency off with lane width 1, 1 gives
     * transparency on with width 12000, and 3 sets transparency off but leaves the lane width
     * unchanged. Any other index sets nothing.
     */
    private void setTransparencyProperty(int index) {
	if(index==0)
	    {
		Resources.addProperty("TRANSPARENCY","FALSE");
		Resources.addProperty("GSDK.REGION.LANE.AIRLANE_WIDTH", 1);
	    }
	else
	    if(index==1)
		{
		    Resources.addProperty("GSDK.REGION.LANE.AIRLANE_WIDTH", 12000);
		    Resources.addProperty("TRANSPARENCY","TRUE");
		}
	    else if (index==2)
		{
		    Resources.addProperty("GSDK.REGION.LANE.AIRLANE_WIDTH", 1);
		    Resources.addProperty("TRANSPARENCY","FALSE");
		}
	    else if (index==3) 
		{
		    Resources.addProperty("TRANSPARENCY","FALSE");
		}
    }
    
    /**
     * Quits, or checks the selection and starts a PVT or exercise thread for it.
     */
    private class LaunchOrQuitListener implements ActionListener {

	private final String resourceRoot;

	public LaunchOrQuitListener(String resourceRoot) {
	    this.resourceRoot = resourceRoot;
	}
	
	public void actionPerformed(ActionEvent event)	{
	    if (event.getActionCommand().equals(QUIT))
		{
		    System.exit(0);
		    return;
		}
	    
	    boolean isDistributed = (distributedCheckbox.getState() == true);
	    int distributeIndex = isDistributed ? DISTRIBUTED : STAND_ALONE;
	    // With an empty category or exercise combo, nothing happens.
	    if (exerciseCategories.getSelectedItem()==null || exerciseName.getSelectedItem()==null)
		return;
	    // E.g. root "spd/resources/exercises", distributed, category "cat", exercise "ex" and
	    // process "p1.gsdk" give folder ".../distributed/cat" and exercise "ex/p1.gsdk"; LaunchCWP
	    // joins these into ".../distributed/cat/ex/p1.gsdk".
	    String folderPath = resourceRoot + EXERCISE_MODE[distributeIndex] + (String)exerciseCategories.getSelectedItem();
	    String exercise = isDistributed ? (String)exerciseName.getSelectedItem() + '/' + (String)processName.getSelectedItem() : (String)exerciseName.getSelectedItem();
	    String delaySharingMode = (String)delaySharing.getSelectedItem();
	    // Checked before the frame hides, so the user can fill in the host and try again.
	    if (isDistributed && distributionHost.getText().length() == 0 ) {
		setErrorMesage("Distribution host missing");
		return;
	    }
	    if (event.getActionCommand().equals(LAUNCH_PVT))
		{
		    // The frame is hidden, not disposed; the launch thread still reads the checkbox and
		    // host field.
		    frame.hide();
		    Runnable run = new LaunchPVT(folderPath, exercise, displayOptions.getSelectedIndex());
		    Thread launcher = new Thread(run);
		    launcher.start();
		}
	    else if (event.getActionCommand().equals(LAUNCH_CWP))
		{		
		    frame.hide();
		    Runnable run = new LaunchCWP(folderPath, exercise, displayOptions.getSelectedIndex(), delaySharingMode);
		    Thread launcher = new Thread(run);
		    launcher.start();
		}	
	}
    }
    
    private final ActionListener exerciseCategorySelectListener = new ActionListener() 
	{
	    public void actionPerformed(ActionEvent e)	// Called upon category select
	    {
		setExercises();
		clearErrorMesage();
	    }
	};
    
    private final ActionListener processNameListener = new ActionListener() 
	{
	    public void actionPerformed(ActionEvent e)	// Called upon process select
	    {
		String process = (String)processName.getSelectedItem();
		// MTCD is inhibited for every distributed process except the one named "servers.gsdk";
		// e.g. "p1.gsdk" inhibits it and "servers.gsdk" allows it.
		inhibitMtcd = (distributedCheckbox.getState() == true) && process != null && !process.equalsIgnoreCase("servers.gsdk");
		mtcdCheckBox.setEnabled(!inhibitMtcd);
		// AWT setState fires no item event, so mtcdSelected keeps the user's choice while the box
		// shows it unchecked.
		mtcdCheckBox.setState(mtcdSelected && !inhibitMtcd);
	    }
	};
    
    private final ItemListener mtcdOptionListener = new ItemListener()
	{
	    public void itemStateChanged(ItemEvent e) 
	    {
		mtcdSelected = mtcdCheckBox.getState();
		clearErrorMesage();
	    }
	};
    
    private final ItemListener pvtOptionListener = new ItemListener()
	{
	    public void itemStateChanged(ItemEvent e) 
	    {
		showPvt = e.getStateChange() == ItemEvent.SELECTED;
		clearErrorMesage();
	    }
	};
    
    private final ItemListener distributedListener = new ItemListener()
	{
	    public void itemStateChanged(ItemEvent e) 
	    {
		// Leaving distributed mode lifts the inhibit and restores the user's choice.
		if ( !distributedCheckbox.getState() ) {
		    inhibitMtcd = false;
		    mtcdCheckBox.setEnabled(true);
		    mtcdCheckBox.setState(mtcdSelected);
		}
		setExerciseCategories();
		clearErrorMesage();
	    }
	};

    private final ItemListener testScenarioListener = new ItemListener()
	{
	    public void itemStateChanged(ItemEvent e) 
	    {
		setExerciseCategories();
		clearErrorMesage();
	    }
	};
      
    /**
     * Category names containing "componenttest" appear only when the Test box is checked;
     * otherwise only the others appear. The exercise combo is then refilled from the new
     * selection.
     */
    private void setExerciseCategories() {
	exerciseCategories.removeAllItems();
	int distributeIndex = distributedCheckbox.getState() ? DISTRIBUTED : STAND_ALONE;
	CategoryList categories = (CategoryList) exercises[distributeIndex];
	// testScenarioCheckbox exists only in test mode; the && stops it being read otherwise.
	boolean showTestScenarios = testScenarioMode && testScenarioCheckbox.getState();
	for ( int i = 0; i < categories.categoryNames.size(); i++ ) {
	    String category = (String)categories.categoryNames.get(i);
	    boolean isTest = category.indexOf("componenttest") != -1;
	    if ( (showTestScenarios && isTest) || (!showTestScenarios && !isTest)  )
		exerciseCategories.addItem(category);
	}
	if (exerciseCategories.getItemCount() > 0)
	    exerciseCategories.setSelectedIndex(0);
	setExercises();
    }
    
    /**
     * Finds the selected category's list by name and refills the exercise combo; with no selected
     * category the combo is simply emptied.
     */
    private void setExercises() {
	if ( exerciseCategories.getSelectedItem() == null ) {
	    exerciseName.removeAllItems();
	} else {
	    String category = (String) exerciseCategories.getSelectedItem();
	    int distributeIndex = distributedCheckbox.getState() ? DISTRIBUTED : STAND_ALONE;
	    CategoryList categories = (CategoryList) exercises[distributeIndex];
	    List newExerciseList = null;
	    for (int i = 0; i < categories.size(); i++) {
		if ( ((String)categories.categoryNames.get(i)).equals(category)) {
		    newExerciseList = (List) categories.get(i);
		}
	    }
	    exerciseName.removeAllItems();
	    if (newExerciseList != null)
		{
		    for (int i = 0; i < newExerciseList.size(); i++)
			{
			    exerciseName.addItem(newExerciseList.get(i));
			}
		    // Every list built by readExercises gets an entry as soon as it is created, so index 0
		    // exists.
		    exerciseName.setSelectedIndex(0);
		    setDistributedProcesses();
		}
	}
    }
    
    /**
     * In distributed mode, enables the host and process widgets and refills processes for the
     * selected exercise; otherwise only disables them, leaving their contents as they were.
     */
    private void setDistributedProcesses() {
	boolean isDistributed = distributedCheckbox.getState();
	if (isDistributed) {
	    distributionHost.setEnabled(true);
	    processName.setEnabled(true);
	    processName.removeAllItems();
	    String id = getDistributedProcessesId((String)exerciseCategories.getSelectedItem(), (String)exerciseName.getSelectedItem());	    
	    // An unknown id gets a new empty entry from getExerciseList, leaving the process combo
	    // empty.
	    List newExerciseList = getExerciseList(distributedProcesses, id);
	    for (int i = 0; i < newExerciseList.size(); i++)
		{
		    processName.addItem(newExerciseList.get(i));
		}
	} else {
	    distributionHost.setEnabled(false);	    	
	    processName.setEnabled(false);
	}
    }
    

    /**
     * "OFF" and "LATEST" are passed through; "EVEN" and "STRICT EVEN" both set EVEN, and "STRICT
     * EVEN" also sets STRICT_AGREEMENTS to TRUE.
     */
    private void setDelaySharingMode(String delaySharingMode) {
	 if ( delaySharingMode.equals("OFF") ) {
	    Resources.addProperty("EMAN.MODES.DELAY_SHARING", "OFF");
	} else if (delaySharingMode.equals("LATEST") ) {
	    Resources.addProperty("EMAN.MODES.DELAY_SHARING", "LATEST");
	} else {
	    Resources.addProperty("EMAN.MODES.DELAY_SHARING", "EVEN");	
	    if ( delaySharingMode.startsWith("STRICT") ) {
		Resources.addProperty("EMAN.MODES.STRICT_AGREEMENTS", "TRUE");	
	    }
	}
    }


    private void setErrorMesage(String msg) {
	errorMessage.setText("Error: " + msg);
    }
   
    private void clearErrorMesage() {
	errorMessage.setText("");
    }

    private void insertOptionalComponents() {
	// MTCD is added only if the user wants it and the chosen process does not inhibit it.
	if (mtcdSelected && !inhibitMtcd) {
	    GSDK.addApplication(MTCD.class.getName(),"MTCD");
	}
	if (showPvt) {
	    GSDK.addApplication(PVT.class.getName(),"PVT");	     
	}
    }
   
    private String getDistributedProcessesId(String category, String exerciseName) {
	// The same format readExercises uses as the key in distributedProcesses.
	return category + '/' + exerciseName;
    }

    /**
     * Two parallel lists: categoryNames at index i names element i. Only add(String, Object) keeps
     * them in step.
     */
    private class CategoryList extends ArrayList
    {
	public ArrayList categoryNames = new ArrayList();
	public boolean add(String name, Object o) {
	    categoryNames.add(name);
	    return super.add(o);
	}
    }
    
    /**
     * Returns the list for a name by linear search, or appends a new empty list under that name,
     * so each name appears once.
     */
    private List getExerciseList(CategoryList categoryList, String categoryName) {
	for (int i = 0; i < categoryList.size(); i++)
	    if ( ((String)categoryList.categoryNames.get(i)).equals(categoryName)) {
		return (List) categoryList.get(i);
	    }
	ArrayList newList = new ArrayList();
	categoryList.add(categoryName, newList);
	
	return newList;
    }
}
