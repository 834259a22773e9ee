/*
 * Builds the AWS tab of the launcher, one labelled row per run-time graphics parameter, laid out
 * through the base panel's grid-bag helper. The controls are public so the launcher can read them
 * when turning them into GSDK.AWS properties and can set their enabled state. The given item
 * listener is attached only to the unlimited-threshold, volatile-image and transparency
 * checkboxes, whose changes decide whether the full-volatile-images box is usable; defaultValues
 * restores the starting values.
 */
package ralmeno;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSlider;

/**
  * Panel containing the AWS run-time parameter controls.
  */

public class LauncherPanelAWS extends AbstractLauncherPanel
{
  private static final long serialVersionUID = 1L;
  // Update threshold controls.
  public JPanel _updateThreshold = new JPanel(new GridLayout(1,2));
  /**
   * Range 0 to 150 starting at 10; with snapping to the minor ticks set below, a drag to 47
   * settles on 50.
   */
  public JSlider _updateThresholdSlider = new JSlider(JSlider.HORIZONTAL, 0, 150, 10);
  /**
   * When selected, the launcher writes -1 as the threshold and its listener disables the slider.
   */
  public JCheckBox _updateThresholdUnlimited;
  public JCheckBox _useVolatileImages;
  /**
   * Has no listener of its own; the launcher's listeners set its enabled state from the
   * volatile-image and transparency boxes.
   */
  public JCheckBox _fullVolatileImages;
  /**
   * The selected item text goes unchanged into the GSDK.AWS.OPTIMISE_REDRAW property.
   */
  public JComboBox _optimiseRedraw;
  public JSlider _swingGraphicsUpdateRate;
  public JCheckBox _transparency;
  /**
   * Values 1 to 3; the launcher writes CURSOR_SIZE only above 1, so 1 leaves the cursor setting
   * alone.
   */
  public JSlider _cursorSize;


  // Defaults for AWS parameters
  private static final int UPDATE_THRESHOLD_DEFAULT = 10;
  /**
   * These defaults match the starting values given in the constructor, so defaultValues returns
   * each control to its first-shown value.
   */
  private static final boolean UPDATE_THRESHOLD_UNLIMITED_DEFAULT = false;
  private static final boolean USE_VOLATILE_IMAGES_DEFAULT = true;
  private static final boolean FULL_VOLATILE_IMAGES_DEFAULT = false;
  /**
   * Index into the optimise-redraw choices, 0 being SINGLE_RECTANGLE.
   */
  private static final int OPTIMISE_REDRAW_DEFAULT = 0;
  private static final int SWING_GRAPHICS_UPDATE_DEFAULT = 20;
  private static final boolean TRANSPARENCY_DEFAULT = false;
  private static final int CURSOR_SIZE_DEFAULT = 1;

    public LauncherPanelAWS(GridBagLayout layout, GridBagConstraints constraints, ItemListener checkboxListener)
    {

      super(layout, constraints);

      // Update rate slider.
      _updateThresholdSlider.setSnapToTicks(true);
      // Snapping uses the minor spacing of 10, giving 16 stops from 0 to 150; labels appear only
      // at the major ticks every 50.
      _updateThresholdSlider.setMajorTickSpacing(50);
      _updateThresholdSlider.setMinorTickSpacing(10);
      _updateThresholdSlider.setPaintTicks(true);
      _updateThresholdSlider.setPaintLabels(true); 
      _updateThresholdSlider.setToolTipText("Defines the maximum number of dirty redraw rectangles allowed before a full redraw is actioned.");

      _updateThresholdUnlimited = new JCheckBox("Unlimited Update Threshold");
      _updateThresholdUnlimited.setSelected(false);
      _updateThresholdUnlimited.setToolTipText("Unlimited maximum number of dirty redraw rectangles allowed before a full redraw is actioned.");
      // Lets the launcher enable or disable the slider whenever this box changes.
      _updateThresholdUnlimited.addItemListener(checkboxListener);


      _updateThreshold.add(_updateThresholdSlider);
      _updateThreshold.add(_updateThresholdUnlimited);

      addLabelledWidget(this, "Update Threshold", _updateThreshold);

      // Use Volatile Images checkbox.
      _useVolatileImages = new JCheckBox();
      _useVolatileImages.setSelected(true);
      _useVolatileImages.setToolTipText("Defines if J2SE 1.4 support for Volatile Images may be used.");
      _useVolatileImages.addItemListener(checkboxListener);

      addLabelledWidget(this, "Use Volatile Images", _useVolatileImages);

      // Full Volatile Images checkbox.
      _fullVolatileImages = new JCheckBox();
      // Starts disabled because transparency starts off but nothing has yet enabled it; the
      // listeners decide later.
      _fullVolatileImages.setEnabled(false);
      _fullVolatileImages.setSelected(false);
      _fullVolatileImages.setToolTipText("Defines if Volatile Images are to be used throughout the graphics display. For use with non-transparent displays only.");

      addLabelledWidget(this, "Full Volatile Images", _fullVolatileImages);

      // Optimise Redraw combo.
      String orChoice[] = { "SINGLE_RECTANGLE", "NONE" };
      _optimiseRedraw = new JComboBox(orChoice);
      _optimiseRedraw.setSelectedIndex(0);
      _optimiseRedraw.setToolTipText("Determines whether graphics optimisation should be used.");

      addLabelledWidget(this, "Optimise Redraw", _optimiseRedraw);

      // Swing Graphics Update Rate Slider.
      _swingGraphicsUpdateRate = new JSlider(JSlider.HORIZONTAL, 0, 100, 20);
      // Snaps to multiples of 5 milliseconds between 0 and 100, starting at 20.
      _swingGraphicsUpdateRate.setSnapToTicks(true);
      _swingGraphicsUpdateRate.setMajorTickSpacing(20);
      _swingGraphicsUpdateRate.setMinorTickSpacing(5);
      _swingGraphicsUpdateRate.setPaintTicks(true);
      _swingGraphicsUpdateRate.setPaintLabels(true); 
      _swingGraphicsUpdateRate.setToolTipText("Time in milliseconds between each redraw check.");

      addLabelledWidget(this, "Swing Graphics Update", _swingGraphicsUpdateRate);

      // Transparency checkbox.
      _transparency = new JCheckBox();
      _transparency.setToolTipText("Boolean flag determining if overlay transparencies are to be used.");
      _transparency.setSelected(false);
      _transparency.addItemListener(checkboxListener);


      addLabelledWidget(this, "Transparency", _transparency);
      
      // With no minor spacing set, snapping uses the major spacing of 1, so only 1, 2 and 3 can be
      // chosen.
      _cursorSize = new JSlider(JSlider.HORIZONTAL, 1, 3, 1);
      _cursorSize.setSnapToTicks(true);
      _cursorSize.setMajorTickSpacing(1);
      _cursorSize.setPaintTicks(true);
      _cursorSize.setPaintLabels(true); 
      _cursorSize.setToolTipText("Cursor Size - 1=Windows default.");
      
      addLabelledWidget(this, "Cursor Size", _cursorSize);
  }
  
  /**
   * A checkbox whose state actually changes here fires its item listener, so the launcher reacts
   * as it would to a click.
   */
  public void defaultValues(){

    // Set up the defaults for run-time parameters in the AWS tab.
    _updateThresholdSlider.setValue(UPDATE_THRESHOLD_DEFAULT);
    _updateThresholdUnlimited.setSelected(UPDATE_THRESHOLD_UNLIMITED_DEFAULT);
    _useVolatileImages.setSelected(USE_VOLATILE_IMAGES_DEFAULT);
    _fullVolatileImages.setSelected(FULL_VOLATILE_IMAGES_DEFAULT);
    _optimiseRedraw.setSelectedIndex(OPTIMISE_REDRAW_DEFAULT);
    _swingGraphicsUpdateRate.setValue(SWING_GRAPHICS_UPDATE_DEFAULT);
    _transparency.setSelected(TRANSPARENCY_DEFAULT);
    _cursorSize.setValue(CURSOR_SIZE_DEFAULT);

  } // defaultValues

} // LauncherPanelAWS
