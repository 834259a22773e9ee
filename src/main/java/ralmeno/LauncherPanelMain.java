/*
 * Builds the Main tab: a combobox of test resource files from the given list and a combobox of
 * display options, each labelled. The launcher reads both selections at launch and listens to the
 * display options to reset the AWS tab.
 */
package ralmeno;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JComboBox;

/**
  * Panel containing the test resource file and display
  * option controls.
  */

public class LauncherPanelMain extends AbstractLauncherPanel
{
  private static final long serialVersionUID = 1L;
  public JComboBox _resourceFile;
  public JComboBox _displayOptions;

  /**
   * The launcher compares the selected display option against these to pick screen sizes and AWS
   * settings.
   */
  public static String NORMAL = "NORMAL";
  public static String NORMAL_TRUE_COLOUR = "NORMAL_TRUE_COLOUR";
  public static String BARCO = "BARCO";
  public static String SMALL = "SMALL";

  protected static int RESOURCEFILE_DEFAULT = 0;
  protected static int DISPLAYOPTIONS_DEFAULT = 0;

  public LauncherPanelMain(GridBagLayout layout, GridBagConstraints constraints, ActionListener comboboxListener, ArrayList resourceList)
  {
    super(layout, constraints);

    _resourceFile= new JComboBox(resourceList.toArray());
    // Index 0 is preselected, so resourceList must hold at least one entry; JComboBox rejects
    // index 0 on an empty list.
    _resourceFile.setSelectedIndex(RESOURCEFILE_DEFAULT);
    addLabelledWidget(this, "Test Resource file", _resourceFile);
    
    _displayOptions = new JComboBox(getDisplayOptions());
    _displayOptions.setSelectedIndex(DISPLAYOPTIONS_DEFAULT);
    // Added after the default selection, so building the panel does not fire the listener.
    _displayOptions.addActionListener(comboboxListener);
    addLabelledWidget(this, "Display", _displayOptions);
    
  }
  
  /**
   * Returns the display options offered in the display combobox.
   */
  protected String[] getDisplayOptions(){
	// Array order fixes the indices, so index 0, the default, is NORMAL.
	return new String[]{LauncherPanelMain.NORMAL, LauncherPanelMain.NORMAL_TRUE_COLOUR, LauncherPanelMain.BARCO, LauncherPanelMain.SMALL};  
  }
  
  public void defaultValues(){
    _resourceFile.setSelectedIndex(RESOURCEFILE_DEFAULT);
    _displayOptions.setSelectedIndex(DISPLAYOPTIONS_DEFAULT);
  } // defaultValues


} // LauncherPanelMain
