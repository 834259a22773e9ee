package ralmeno;

import gsdk.GSDK;
import gsdk.application.SystemShutdownHandler;
import gsdk.resources.Resources;
import gsdk.utilities.FileReportHandler;
import gsdk.utilities.Reporter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/** Class to drive application launch.
  */
public class Launcher extends AbstractLauncher implements SystemShutdownHandler
{

  // Panels contained in the Launcher.
  protected LauncherPanelMain tabPanelMain;
  protected LauncherPanelAWS tabPanelAWS;

  // Default resources file. 
  private static String DEFAULT_RESOURCES =   "ralmeno/resources/defaults.gsdk";
  // Default resources file for Procedure Viewer.
  private static String PVT_RESOURCES = "ralmeno/resources/common/pvt_standalone_defaults.gsdk";

  protected CheckboxListener  checkboxListener;
  protected ComboboxListener  comboboxListener;

  /** Convenience method to initialise all graphics 
    * for the launcher GUI.
    */
  protected void initGraphics() 
  {
    _frame.setTitle("eDEP Application Launcher");

    checkboxListener = new CheckboxListener();
    comboboxListener = new ComboboxListener();
    // The listeners must exist before the panels, which register them on their widgets.
    tabPanelMain = new LauncherPanelMain(layout, constraints, comboboxListener, this.scenarioList);
    tabPanelAWS = new LauncherPanelAWS(layout, constraints, checkboxListener);

    tabPane.addTab("Main", tabPanelMain);
    tabPane.addTab("AWS", tabPanelAWS);
  }

  /** Returns the name of resources file selected for test.
    *
    */
  protected String getSelectedResourceName()
  {
    // Returns null when nothing is selected.
    return (String)tabPanelMain._resourceFile.getSelectedItem();
  } // getSelectedResourceName

  /** Method to launch CWP.
    *
    * Compiles resources, then starts GSDK on a new thread.
    *
    */
  protected void launchCWP()
  {
    // Compile resources.
    commonPreGsdkResources();

    // Create Runnable and Thread objects to launch GSDK with CWP.
    Runnable run = new LaunchCWP();
    // GSDK is built and started on its own thread, not on the thread that called launchCWP.
    Thread launcher = new Thread(run);

    // Load eDEP.
    launcher.start();
  } // launchCWP


  /** Method to launch PVT (Procedure Viewer Tool) as stand alone. */
  protected void launchPVT()
  {
    // Compile resources.
    commonPreGsdkResources();

    // Create Runnable and Thread objects to launch GSDK with PVT.
    Runnable run = new LaunchPVT();
    // Same as launchCWP, but the PVT defaults file is added on the new thread before GSDK is
    // built.
    Thread launcher = new Thread(run);

    // Load eDEP.
    launcher.start();
  } // launchPVT


  /** Simple shared method to be used by runnable objects to create GSDK.
    *
    */
  private void launch()
  {
    // Instantiate GSDK, turn on && co-ordinate other
    // sub-systems.
    try
    {
      
      GSDK gsdk = new GSDK(null, true, true, false);

    
      // These properties are added after GSDK is built and before startToolkit, so they are in
      // place when the toolkit starts.
      commonPostGsdkResources();
      commonPostAwsResources();

      // Register to receive system shutdown action when the
      // JVM is exited.
      GSDK.addSystemShutdownHandler(this);

      // Now start GSDK.
      gsdk.startToolkit();
    
    } catch (gsdk.GSDK.GSDKstateErrorException e)
    {
      // Only GSDKstateErrorException is caught here; any other exception ends this worker thread.
      Reporter.Error("Error loading GSDK");
    }
    
  } // launch

  /** Inner class to encapsulate launch of GSDK.
    *
    */
  private class LaunchPVT implements Runnable
  {

    /** Loads GSDK */
    public void run()
    {

      // Add default resources file for Procedure Viewer.
      Resources.addDefaultFile(PVT_RESOURCES);
      // Default files are added in this order: eDEP defaults, then the selected test harness file,
      // then the PVT defaults.
      launch();
    } // run
  }  // LaunchPVT
  
  /** Inner class to encapsulate launch of GSDK.
    *
    */
  private class LaunchCWP implements Runnable
  {
    /** Loads GSDK */
    public void run()
    {
      launch();
    } // run
  }  // LaunchCWP


  /** Method to compile resources prior to GSDK being instantiated.
    *
    */
  protected void commonPreGsdkResources()
  {
    // First add default resources file for eDEP.
    Resources.addDefaultFile(DEFAULT_RESOURCES);

    // Add in selected test harness resources.
    Resources.addDefaultFile(_resourceFilename);
  } // commonPreGsdkResources


  /** Method to compile resources after GSDK has been
    * instantiated.
    *
    */
  protected void commonPostGsdkResources()
  {
    // Action in accordance with display option selected.
    if (tabPanelMain._displayOptions.getSelectedItem().equals(LauncherPanelMain.BARCO))
    {
      // CWP settings
      Resources.addProperty("CWP.PVD.WIDTH", 1600);
      // BARCO layout: the CRD and VPT panels share X 1613 and width 435, so both end at 2048. VPT
      // spans Y 680 to 1240 and CRD starts at 1265, 25 pixels below it.
      Resources.addProperty("CWP.PVD.HEIGHT", 1920);
      Resources.addProperty("CWP.CRD.X", 1613);
      Resources.addProperty("CWP.CRD.Y", 1265);
      Resources.addProperty("CWP.CRD.WIDTH", 435);
      Resources.addProperty("CWP.CRD.HEIGHT", 560);
      Resources.addProperty("CWP.VPT.X", 1613);
      Resources.addProperty("CWP.VPT.Y", 680);
      Resources.addProperty("CWP.VPT.WIDTH", 435);
      Resources.addProperty("CWP.VPT.HEIGHT", 560);
      Resources.addProperty("CONSOLE.X", 0);
      Resources.addProperty("CONSOLE.Y", 0);

      // PVT settings
      Resources.addProperty("PVT.PVD.WIDTH", 1024);
      Resources.addProperty("PVT.PVD.HEIGHT", 1024);
    }
    else if (tabPanelMain._displayOptions.getSelectedItem().equals(LauncherPanelMain.SMALL))
    {
      // PVT settings (only change window width and heights).
      Resources.addProperty("PVT.PVD.WIDTH", 512);
      // SMALL only resizes PVT windows. NORMAL and NORMAL_TRUE_COLOUR add nothing here, so the
      // values from the resource files stand.
      Resources.addProperty("PVT.PVD.HEIGHT", 400);
      Resources.addProperty("PVT.VPT.HEIGHT", 300);
    } // if 

  } // commonPostGsdkResources



  /** Method to compile AWS Resources (after GSDK has been instantiated).
    *
    */
  protected void commonPostAwsResources(){
    
    if(tabPanelAWS._updateThresholdUnlimited.isSelected()){
      // -1 means an unlimited update threshold.
      Resources.addProperty("GSDK.AWS.UPDATE_THRESHOLD", -1);
    } else {
      // The slider range is 0 to 150 in steps of 10, so -1 never comes from it.
      Resources.addProperty("GSDK.AWS.UPDATE_THRESHOLD", tabPanelAWS._updateThresholdSlider.getValue());
    } // if

    // Written as "TRUE" or "FALSE".
    Resources.addProperty("GSDK.AWS.USE_VOLATILE_IMAGES", new Boolean(tabPanelAWS._useVolatileImages.isSelected()).toString().toUpperCase());

    Resources.addProperty("GSDK.AWS.FULL_VOLATILE_IMAGES", new Boolean(tabPanelAWS._fullVolatileImages.isSelected()).toString().toUpperCase());

    // _optimiseRedraw is either SINGLE_RECTANGLE or NONE
    Resources.addProperty("GSDK.AWS.OPTIMISE_REDRAW", tabPanelAWS._optimiseRedraw.getSelectedItem().toString());

    // Written as a string, e.g. "20".
    Resources.addProperty("GSDK.SWING_GRAPHICS.UPDATE_RATE", new Integer(tabPanelAWS._swingGraphicsUpdateRate.getValue()).toString());

    Resources.addProperty("TRANSPARENCY", new Boolean(tabPanelAWS._transparency.isSelected()).toString().toUpperCase());

    // Cursor size is only set when larger than the default of 1.
    if(tabPanelAWS._cursorSize.getValue() > 1){    
      // Only 2 or 3 is written; at 1 the resource file value, if any, stands.
      Resources.addProperty("CURSOR_SIZE", tabPanelAWS._cursorSize.getValue());
    } // if
    
  } // commonPostAwsResources
  

  /******************************************************
   *
   * Inner Listener Classes.
   *
   ******************************************************/

  /** Listens to the display options combobox on the main panel
    * for change of value and sets up the AWS panel components
    * accordingly.
    */
  protected class ComboboxListener implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {

      Object source = e.getSource();

      // Only the display options combo is handled; other sources are ignored.
      if(source.equals(tabPanelMain._displayOptions)){
	
	
	// FIXME - NO MAGIC NUMBERS !!!!
	// (will need a constraints array and reference to that rather than hard coded numbers).
	if (tabPanelMain._displayOptions.getSelectedItem().toString() == LauncherPanelMain.NORMAL)
	  {
	    tabPanelAWS._transparency.setSelected(false); 
	    tabPanelAWS._transparency.setEnabled(false); 

	    tabPanelAWS._useVolatileImages.setSelected(true); 

	    tabPanelAWS._fullVolatileImages.setSelected(true); 
	    // The full volatile settings come last because the transparency and volatile-image
	    // setSelected calls fire CheckboxListener at once when their state changes. That listener
	    // clears this box and may disable it. Here the box ends up enabled, because volatile
	    // images are on and transparency is off.
	    tabPanelAWS._fullVolatileImages.setEnabled(tabPanelAWS._useVolatileImages.isSelected() && !tabPanelAWS._transparency.isSelected());

	    tabPanelAWS._cursorSize.setValue(1);
	  }
	else if (tabPanelMain._displayOptions.getSelectedItem().toString() == LauncherPanelMain.NORMAL_TRUE_COLOUR)
	  {
	    tabPanelAWS._transparency.setSelected(true); 
	    tabPanelAWS._transparency.setEnabled(true); 

	    tabPanelAWS._useVolatileImages.setSelected(true); 

	    tabPanelAWS._fullVolatileImages.setSelected(false);
	    // Transparency was just selected, so this always disables the box.
	    tabPanelAWS._fullVolatileImages.setEnabled(tabPanelAWS._useVolatileImages.isSelected() && !tabPanelAWS._transparency.isSelected());

	    tabPanelAWS._cursorSize.setValue(1); 
	  }
	else if (tabPanelMain._displayOptions.getSelectedItem().toString() == LauncherPanelMain.BARCO)
	  {
	    tabPanelAWS._transparency.setSelected(false); 
	    tabPanelAWS._transparency.setEnabled(false); 

	    tabPanelAWS._useVolatileImages.setSelected(true);

	    // Unlike the other options, the selected state of full volatile images is left as the
	    // listener side effects leave it.
	    tabPanelAWS._fullVolatileImages.setEnabled(tabPanelAWS._useVolatileImages.isSelected() && !tabPanelAWS._transparency.isSelected());

	    // 3 is the top of the cursor size slider range.
	    tabPanelAWS._cursorSize.setValue(3); //FIXME - better way to do this

	  }
	panel.paint(panel.getGraphics());
      }
    } // actionPerformed
  } // ComboboxListener


  /** Listens to AWS parameter panel checkboxes
    * for change of value and sets up components
    * accordingly.
    */
  protected class CheckboxListener implements ItemListener
  {
    public CheckboxListener()
    {
    }

    public void itemStateChanged(ItemEvent e)
    {

      Object source = e.getSource();

      //
      // Checkboxes.
      //
      
      if(source.equals(tabPanelAWS._updateThresholdUnlimited)){
        // Change update threshold slider enabled/disabled depending upon 
        // checkbox state.
	  tabPanelAWS._updateThresholdSlider.setEnabled(!tabPanelAWS._updateThresholdUnlimited.isSelected());
          // The slider is repainted straight away so its new enabled state shows.
          tabPanelAWS._updateThresholdSlider.paint(tabPanelAWS._updateThresholdSlider.getGraphics());
      } // if

      //
      // Checkboxes.
      //

      if(source.equals(tabPanelAWS._useVolatileImages) || source.equals(tabPanelAWS._transparency)){

	
	// Full volatile images is always cleared. It can be re-enabled only in NORMAL_TRUE_COLOUR with
	// volatile images on and transparency off.
	if (tabPanelMain._displayOptions.getSelectedItem().toString() != LauncherPanelMain.NORMAL_TRUE_COLOUR)
	  {
	    tabPanelAWS._fullVolatileImages.setSelected(false); 
	    tabPanelAWS._fullVolatileImages.setEnabled(false);
	  }
	else
	  {
	    tabPanelAWS._fullVolatileImages.setSelected(false); 
	    tabPanelAWS._fullVolatileImages.setEnabled(tabPanelAWS._useVolatileImages.isSelected() && 
						       !tabPanelAWS._transparency.isSelected());
	  }

	tabPanelAWS._fullVolatileImages.paint(tabPanelAWS._fullVolatileImages.getGraphics());		

      }
      panel.paint(panel.getGraphics());
    } // itemStateChanged

  } // CheckboxListener

  /******************************************************
   *
   * System Shutdown Handler
   *
   ******************************************************/

  /** Action to perform at system shutdown.
    *
    */
  public void performShutdownAction()
  {
    Reporter.Message("shutdown in progress...");
  }



  /******************************************************
   *
   * main method to start application.
   *
   ******************************************************/
  
  /** Main method to build and run launcher GUI.
    *
    */
  public static void main(String[] args)
  {
    //
    // Add Reporter file output.
    //
    Reporter.addReportHandler(new FileReportHandler());
    //
    // Set eDEP release resource
    //
    gsdk.resources.Resources.addProperty("EDEP.RELEASE","eDEP 8.3");
    gsdk.resources.Resources.addProperty("EDEP.RELEASE_DATE","06-02-2009");
    Reporter.Message("eDEP release eDEP 8.3");
    Reporter.Message("eDEP release date 06-02-2009");
    //
    // Start the launcher
    //
    Launcher launcher = new Launcher();
    // These package paths must be set before initialise is called.
    launcher.TEST_PACKAGE = "ralmeno/resources";
    launcher.ROOT_PACKAGE = "ralmeno";       
    launcher.COMMON_PACKAGE = "ralmeno/resources/common"; 
    launcher.initialise(args);
  }

}
