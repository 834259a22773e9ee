/*
 * Concrete launcher that fixes the package paths and adds a Main tab, holding the scenario and
 * display-option combos, and an AWS tab of rendering options, plus three buttons. Choosing a
 * display option or toggling a checkbox keeps the dependent AWS controls consistent. A launch
 * button records the selected scenario and queues the default resource files. It then starts a
 * thread that creates the GSDK toolkit, copies the chosen options into Resources properties and
 * starts the toolkit; the View Traffic path also queues the PVT defaults file first.
 */
package ralmeno.launcher;

import ralmeno.LauncherPanelAWS;

import gsdk.GSDK;
import gsdk.application.SystemShutdownHandler;
import gsdk.resources.Resources;
import gsdk.utilities.FileReportHandler;
import gsdk.utilities.Reporter;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

public class LauncherPanel extends AbstractLauncherDefinition implements SystemShutdownHandler
{
	private CheckboxListener checkboxListener;
	private ComboboxListener comboboxListener;

  private LauncherPanelMain tabPanelMain;
  protected LauncherPanelAWS tabPanelAWS;

  private static String LAUNCH_PVT = "Launch PWP";
  private static String LAUNCH_CWP = "Run CWP";
  private static String DEFAULTS = "Default Options";

  private static String DEFAULT_RESOURCES = "ralmeno/resources/defaults.gsdk";
  private static String PVT_RESOURCES = "ralmeno/resources/common/pvt_standalone_defaults.gsdk";

  public LauncherPanel()
  {
    // These are set in the constructor, before initialise, because processArguments and
    // scanForResourceFiles read them.
    TEST_PACKAGE = "ralmeno/resources";
    ROOT_PACKAGE = "ralmeno";
    COMMON_PACKAGE = "ralmeno/resources/common";
    launcherName = "ATC app";
  }

  public boolean launchAuto() {return false;}

	/**
	 * initGraphics must have created the buttons. The internal ButtonListener stays attached, so
	 * the given listener is called alongside it.
	 */
	public void addLaunchListener(ActionListener listener)
	{
		launchcwpButton.addActionListener(listener);
		launchpvtButton.addActionListener(listener);
	}

  private class ComboboxListener implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      Object source = e.getSource();
      // Only the display-options combo is handled. Each preset sets transparency, volatile images
      // and cursor size, and leaves full volatile images enabled only when volatile images are on
      // and transparency is off. For example, NORMAL turns transparency off, so full volatile
      // images are selected and enabled; NORMAL_TRUE_COLOUR turns transparency on, so they are
      // cleared and disabled; BARCO leaves their selection as it was and sets cursor size 3.
      if (source.equals(tabPanelMain._displayOptions))
      {
        if (tabPanelMain._displayOptions.getSelectedItem().toString() == LauncherPanelMain.NORMAL)
        {
          tabPanelAWS._transparency.setSelected(false);
          tabPanelAWS._transparency.setEnabled(false);
          tabPanelAWS._useVolatileImages.setSelected(true);
          tabPanelAWS._fullVolatileImages.setSelected(true);
          tabPanelAWS._fullVolatileImages.setEnabled(tabPanelAWS._useVolatileImages.isSelected() && !tabPanelAWS._transparency.isSelected());
          tabPanelAWS._cursorSize.setValue(1);
        }
        else if (tabPanelMain._displayOptions.getSelectedItem().toString() == LauncherPanelMain.NORMAL_TRUE_COLOUR)
        {
          tabPanelAWS._transparency.setSelected(true);
          tabPanelAWS._transparency.setEnabled(true);
          tabPanelAWS._useVolatileImages.setSelected(true);
          tabPanelAWS._fullVolatileImages.setSelected(false);
          tabPanelAWS._fullVolatileImages.setEnabled(tabPanelAWS._useVolatileImages.isSelected() && !tabPanelAWS._transparency.isSelected());
          tabPanelAWS._cursorSize.setValue(1);
        }
        else if (tabPanelMain._displayOptions.getSelectedItem().toString() == LauncherPanelMain.BARCO)
        {
          tabPanelAWS._transparency.setSelected(false);
          tabPanelAWS._transparency.setEnabled(false);
          tabPanelAWS._useVolatileImages.setSelected(true);
          tabPanelAWS._fullVolatileImages.setEnabled(tabPanelAWS._useVolatileImages.isSelected() && !tabPanelAWS._transparency.isSelected());
          tabPanelAWS._cursorSize.setValue(3);
        }
        // Repaints the panel immediately so the changed controls are drawn at once.
        panel.paint(panel.getGraphics());
      }
    }
  }

  private class CheckboxListener implements ItemListener
  {
    public void itemStateChanged(ItemEvent e)
    {
      Object source = e.getSource();
      if (source.equals(tabPanelAWS._updateThresholdUnlimited))
      {
        // The slider is disabled while unlimited is ticked, because commonPostGsdkResources then
        // sends -1 instead of the slider value.
        tabPanelAWS._updateThresholdSlider.setEnabled(!tabPanelAWS._updateThresholdUnlimited.isSelected());
        tabPanelAWS._updateThresholdSlider.paint(tabPanelAWS._updateThresholdSlider.getGraphics());
      }
      if (source.equals(tabPanelAWS._useVolatileImages) || source.equals(tabPanelAWS._transparency))
      {
        // Any change to volatile images or transparency clears full volatile images. They can be
        // re-enabled only under the true-colour preset, and only with volatile images on and
        // transparency off.
        if (tabPanelMain._displayOptions.getSelectedItem().toString() != LauncherPanelMain.NORMAL_TRUE_COLOUR)
        {
          tabPanelAWS._fullVolatileImages.setSelected(false);
          tabPanelAWS._fullVolatileImages.setEnabled(false);
        }
        else
        {
          tabPanelAWS._fullVolatileImages.setSelected(false);
          tabPanelAWS._fullVolatileImages.setEnabled(tabPanelAWS._useVolatileImages.isSelected() && !tabPanelAWS._transparency.isSelected());
        }
        tabPanelAWS._fullVolatileImages.paint(tabPanelAWS._fullVolatileImages.getGraphics());
      }
      panel.paint(panel.getGraphics());
    }
  }

	private class ButtonListener implements ActionListener
	{
    public void actionPerformed(ActionEvent event)
    {
      String actionCommand = event.getActionCommand();
      // Both launches first record the selected scenario through launchCommon, so
      // commonPreGsdkResources sees its filename; the defaults button only resets the tabs.
      if (actionCommand.equals(LAUNCH_CWP))
      {
        launchCommon(getSelectedResourceName());
        launchCWP();
      }
      else if (actionCommand.equals(LAUNCH_PVT))
      {
        launchCommon(getSelectedResourceName());
        launchPVT();
      }
      else if (actionCommand.equals(DEFAULTS))
      {
        setDefaults();
      }
    }
	}

  protected void initGraphics()
  {
    checkboxListener = new CheckboxListener();
    comboboxListener = new ComboboxListener();
    // The Main tab receives scenarioList, which processArguments has already filled, together with
    // the shared layout and constraints.
    tabPanelMain = new LauncherPanelMain(layout, constraints, comboboxListener, scenarioList);
    tabPanelAWS = new LauncherPanelAWS(layout, constraints, checkboxListener);
    tabPane.addTab("Main", tabPanelMain);
    tabPane.addTab("AWS", tabPanelAWS);

		// Build the panel holding the launch and defaults buttons
		controlsPanel = new JPanel();
		controlsPanel.setLayout(new BoxLayout(controlsPanel, BoxLayout.LINE_AXIS));
		ButtonListener listener = new ButtonListener();
		// Routing uses the action commands, not the labels: "View Traffic" sends LAUNCH_PVT, and
		// "Run Test" sends LAUNCH_CWP.
		launchpvtButton = new JButton("View Traffic");
    launchpvtButton.setActionCommand(LAUNCH_PVT);
		launchpvtButton.addActionListener(listener);
    controlsPanel.add(launchpvtButton);
    launchcwpButton = new JButton("Run Test");
    launchcwpButton.setActionCommand(LAUNCH_CWP);
		launchcwpButton.addActionListener(listener);
    controlsPanel.add(launchcwpButton);
    defaultsButton = new JButton("Default Values");
    defaultsButton.setActionCommand(DEFAULTS);
    defaultsButton.addActionListener(listener);
    controlsPanel.add(defaultsButton);
		controlsPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		controlsPanel.setVisible(true);
  }

	public String getSelectedResourceName()
	{
		return (String) tabPanelMain._resourceFile.getSelectedItem();
	}

	public void setSelectedResourceName(String resourceName)
	{
		tabPanelMain._resourceFile.setSelectedItem(resourceName);
	}

	public void launchCWP()
	{
    // The resource files are queued on the calling thread before the launch thread starts.
    commonPreGsdkResources();
    Runnable run = new LaunchCWP();
		Thread launcher = new Thread(run);
		launcher.start();
	}

	public void launchPVT()
	{
    commonPreGsdkResources();
    Runnable run = new LaunchPVT();
		Thread launcher = new Thread(run);
		launcher.start();
	}

  private void launch()
  {
    // Runs on a launch thread. The options are copied into Resources after the GSDK object is
    // built and before startToolkit, and the shutdown handler is registered between those two
    // steps. A GSDKstateErrorException is only reported, and the toolkit is then not started.
    try
    {
      GSDK toolkit = new GSDK(null, true, true, false);

      commonPostGsdkResources();

      // Register with the GSDK for notification of system shutdown.
      GSDK.addSystemShutdownHandler(this);

      toolkit.startToolkit();
    }
    catch (GSDK.GSDKstateErrorException e)
    {
      Reporter.Error("Error loading GSDK");
    }
  }

  private class LaunchPVT implements Runnable
  {
    public void run()
    {
      // Runs on the launch thread, so the PVT defaults are queued after the files added by
      // commonPreGsdkResources.
      Resources.addDefaultFile(PVT_RESOURCES);
      launch();
    }
  }

  private class LaunchCWP implements Runnable
  {
    public void run()
    {
      launch();
    }
  }

  protected void commonPreGsdkResources()
  {
    // The general defaults file is queued before the selected scenario file.
    Resources.addDefaultFile(DEFAULT_RESOURCES);
    Resources.addDefaultFile(_resourceFilename);
  }

  protected void commonPostGsdkResources()
  {
    // BARCO fixes the display window sizes and positions, and SMALL shrinks the PVT display; any
    // other preset adds no geometry properties.
    if (tabPanelMain._displayOptions.getSelectedItem().equals(LauncherPanelMain.BARCO))
    {
      Resources.addProperty("CWP.PVD.WIDTH", 1600);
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
      Resources.addProperty("PVT.PVD.WIDTH", 1024);
      Resources.addProperty("PVT.PVD.HEIGHT", 1024);
    }
    else if (tabPanelMain._displayOptions.getSelectedItem().equals(LauncherPanelMain.SMALL))
    {
      Resources.addProperty("PVT.PVD.WIDTH", 512);
      Resources.addProperty("PVT.PVD.HEIGHT", 400);
      Resources.addProperty("PVT.VPT.HEIGHT", 300);
    }
    if (tabPanelAWS._updateThresholdUnlimited.isSelected())
    {
      // Ticking the unlimited checkbox sends -1 instead of the slider value.
      Resources.addProperty("GSDK.AWS.UPDATE_THRESHOLD", -1);
    }
    else
    {
      Resources.addProperty("GSDK.AWS.UPDATE_THRESHOLD", tabPanelAWS._updateThresholdSlider.getValue());
    }
    // The boolean options are sent as the upper-case strings "TRUE" or "FALSE".
    Resources.addProperty("GSDK.AWS.USE_VOLATILE_IMAGES", new Boolean(tabPanelAWS._useVolatileImages.isSelected()).toString().toUpperCase());
    Resources.addProperty("GSDK.AWS.FULL_VOLATILE_IMAGES", new Boolean(tabPanelAWS._fullVolatileImages.isSelected()).toString().toUpperCase());
    Resources.addProperty("GSDK.AWS.OPTIMISE_REDRAW", tabPanelAWS._optimiseRedraw.getSelectedItem().toString());
    Resources.addProperty("GSDK.SWING_GRAPHICS.UPDATE_RATE", new Integer(tabPanelAWS._swingGraphicsUpdateRate.getValue()).toString());

    Resources.addProperty("TRANSPARENCY", new Boolean(tabPanelAWS._transparency.isSelected()).toString().toUpperCase());
    // Cursor size is sent only when it is above 1, so size 1 adds no property.
    if (tabPanelAWS._cursorSize.getValue()>1)
    {
      Resources.addProperty("CURSOR_SIZE", tabPanelAWS._cursorSize.getValue());
    }
  }

  /**
   * Called when the system is about to shut down.
   */
  public void performShutdownAction() 
  {
    Reporter.Message("shutdown in progress...");
  }

  public static void main(String[] args)
	{
    // Standalone entry point: it logs to a file, records the release properties and initialises
    // the panel, but creates no window of its own.
    Reporter.addReportHandler(new FileReportHandler());
    Resources.addProperty("EDEP.RELEASE", RELEASE);
    Resources.addProperty("EDEP.RELEASE_DATE", RELEASE_DATE);
    Reporter.Message("eDEP release " +RELEASE);
    Reporter.Message("eDEP release date " +RELEASE_DATE);
		LauncherPanel launcher = new LauncherPanel();
    launcher.initialise(args);
	}
}
