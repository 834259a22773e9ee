/*
 * Builds a small ASAS configuration frame and exposes its settings to the rest of the screen.
 * validate creates a top pane with three two-state toggles and a bottom pane showing a separation
 * value for each wake category. A click on any toggle runs one shared listener, which calls
 * notifyConfigurationChange on every registered AsasConfigurationListener; those listeners then
 * read the state back through the is*Selected accessors. Colours, initial toggle states and
 * separation values are read once from the palette and resources in the static block.
 * getRequiredAsasSeparation maps a flight's wake category to one of those fixed values.
 */
package mivitor.screenmanager.asas;

import atc.common.asas.AsasDefaults;
import atc.fm.entity.Flight;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsFrame;
import gsdk.aws.AwsPane;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.transparency.AwsPalette;
import gsdk.resources.Resources;

import java.awt.Color;
import java.util.ArrayList;

public class AsasConfigurationWindow extends AwsFrame {
 /**
  * Wake category values that getRequiredAsasSeparation compares with the flight plan's category.
  */
 private static final String HEAVY = "HEAVY";
 private static final String MEDIUM = "MEDIUM";
 private static final String LIGHT = "LIGHT";
 private static final Color TITLE_BGD_COLOUR;
 private static final Color SEPARATION_BUTTON_BGD;
 private static final Color SEPARATION_BUTTON_FGD;
 private static final Color TEXT_COLOUR;
 private static final int OUTER_FRAME_HEADER_HEIGHT = 15;
 private static final int SUB_TITLE_1_HEIGHT = 20;
 private static final String DISPLAY_PERMANENTLY = "Display Permanently";
 private static final int TOGGLE_BUTTON_V_PADDING = 10;
 private static final int TOGGLE_BUTTON_H_PADDING = 5;
 private static final int TOGGLE_BUTTON_WIDTH = 50;
 private static final int TOGGLE_BUTTON_HEIGHT = 30;
 private static final String ACTUAL = "Actual";
 private static final String REQUIRED = "Required";
 private static final String SPACING = "Spacing";
 private static final String LINK = "Link";
 /**
  * Initial pressed state of the three toggles, read once in the static block from resources with
  * fallbacks false, false and true.
  */
 private static final boolean showActualSpacingByDefault;
 private static final boolean showRequiredSpacingByDefault;
 private static final boolean showLinkByDefault;
 private AwsButton actualSpacingButton;
 private AwsButton requiredSpacingButton;
 private AwsButton linkButton;
 private static final int SUB_TITLE_2_HEIGHT = 20;
 private static final String REQUIRED_SPACING = "Required Spacing";
 private static final String heavyLabel = "H";
 private static final String mediumLabel = "M";
 private static final String lightLabel = "L";
 /**
  * Label and unit text for the separation row: "Time" and "Sec." in time mode, otherwise "Dist."
  * and "NM".
  */
 private static final String separationLabelStr;
 private static final String separationUnitsStr;
 private static final int separationLabelWidth = 30;
 private static final int SEPARATION_HEADING_HEIGHT = 15;
 private static final int SEPARATION_BUTTON_V_PADDING = 10;
 private static final int SEPARATION_BUTTON_H_PADDING = 5;
 private static final int SEPARATION_BUTTON_WIDTH = 25;
 private static final int SEPARATION_BUTTON_HEIGHT = 12;
 /**
  * Separation values per wake category, fixed at class load; the separation buttons show them and
  * getRequiredAsasSeparation returns them.
  */
 private static final int heavyDefaultSeparation;
 private static final int mediumDefaultSeparation;
 private static final int lightDefaultSeparation;
 private AwsPane mainPane = new AwsPane();
   
 /**
  * Width shared by the main pane, both sub-panes and the full-width title labels.
  */
 private int menuWidth = 180;
 /**
  * Registered listeners; addAsasConfigurationListener keeps duplicates out, and notification
  * follows registration order.
  */
 private ArrayList configurationListeners = new ArrayList();
 
 /**
  * Only installs the empty main pane; the widgets are created later in validate.
  */
 public AsasConfigurationWindow()
 {
     setPane(mainPane);
 }
 
 /**
  * Builds the content only when the frame reports it is initialised. The top pane is filled first
  * because the bottom pane is placed at the top pane's height. With these constants the top pane
  * is 70 high (20 title + 10 padding + 30 toggle + 10 padding) and the bottom pane is 57 high (20
  * + 15 + 12 + 10). The main pane therefore becomes 180 by 127 before resize.
  */
 public void validate()
 {
  if (isInitialised())
  {
      super.validate();
      setTitleHeight(OUTER_FRAME_HEADER_HEIGHT);
      setTitle("ASAS");
      setTitleBarFillColour(TITLE_BGD_COLOUR);
      setTitleBarTextColour(TEXT_COLOUR);            
      setCloseButton(false);
      setIconiseButton(true);

      setBackground(TITLE_BGD_COLOUR);          
      
      AwsPane topPane = new AwsPane();
      mainPane.addWidget(topPane);
      fillTopPane(topPane);
      
      AwsPane bottomPane = new AwsPane();
      mainPane.addWidget(bottomPane);
      bottomPane.setLocation(0, topPane.getHeight());
      fillBottomPane(bottomPane);
      
      mainPane.setSize(menuWidth, bottomPane.getY() + bottomPane.getHeight());
      
      // resize runs last, so it sees the main pane's final size.
      resize();
  }                               
 }
 
 /**
  * The buttons exist only after validate has run fillTopPane, so these accessors depend on the
  * window having been validated.
  */
 public boolean isActualSpacingSelected() {return actualSpacingButton.isPressedIn();}
 public boolean isRequiredSpacingSelected() {return requiredSpacingButton.isPressedIn();}
 public boolean isLinkSelected() {return linkButton.isPressedIn();} 
 
 /**
  * Chooses the value from the initial flight plan's wake category. A null flight, or any category
  * other than HEAVY, MEDIUM or LIGHT, gets the medium value. For example, a HEAVY flight in
  * distance mode with no resource override returns 10.
  */
 public int getRequiredAsasSeparation(Flight flight)
 {
  if (flight == null)
      return mediumDefaultSeparation;
  
  String vortexCategory = flight.getInitialFlightPlan().getWakeTurbulenceCategory();
          
  if (vortexCategory.equals(HEAVY))
      return heavyDefaultSeparation;
  else if (vortexCategory.equals(MEDIUM))
      return mediumDefaultSeparation;
  else if (vortexCategory.equals(LIGHT))
      return lightDefaultSeparation;
  else
      return mediumDefaultSeparation;   
 }
 
 /**
  * A listener that is already registered is ignored, so each listener is notified at most once per
  * change.
  */
 public void addAsasConfigurationListener(AsasConfigurationListener listener)
 {
  if (!configurationListeners.contains(listener))
    configurationListeners.add(listener);
 }
 
 /**
  * Removing a listener that was never registered leaves the list unchanged.
  */
 public void removeAsasConfigurationListener(AsasConfigurationListener listener)
 {
  configurationListeners.remove(listener);                
 }  
 
 /**
  * Lays out a full-width title row and a row of three toggles at x = 5, 65 and 125, each 50 wide;
  * the last ends at 175, inside the 180 width. It also assigns the toggle fields that the
  * is*Selected accessors read.
  */
 private void fillTopPane(AwsPane pane)
 {
  int columnIncrement = 60;
  int col1Offset = 5;
  int col2Offset = col1Offset + columnIncrement;
  int col3Offset = col2Offset + columnIncrement;

  int row1Offset = 0;
  AwsButton displayPermanentlyLabel = new LabelButton(DISPLAY_PERMANENTLY); 
  displayPermanentlyLabel.setBounds(0, row1Offset, menuWidth, SUB_TITLE_1_HEIGHT);
  pane.addWidget(displayPermanentlyLabel);

  // The toggle row starts at 30: the 20-high title plus 10 padding.
  int row2Offset = row1Offset + SUB_TITLE_1_HEIGHT + TOGGLE_BUTTON_V_PADDING;
  actualSpacingButton = new ToggleButton(ACTUAL, SPACING, showActualSpacingByDefault);
  actualSpacingButton.setBounds(col1Offset, row2Offset, TOGGLE_BUTTON_WIDTH, TOGGLE_BUTTON_HEIGHT);
  pane.addWidget(actualSpacingButton);
  requiredSpacingButton = new ToggleButton(REQUIRED, SPACING, showRequiredSpacingByDefault);
  requiredSpacingButton.setBounds(col2Offset, row2Offset, TOGGLE_BUTTON_WIDTH, TOGGLE_BUTTON_HEIGHT);
  pane.addWidget(requiredSpacingButton);
  // A null second text gives the link toggle a single-line label instead of two stacked child
  // labels.
  linkButton = new ToggleButton(LINK, null, showLinkByDefault);
  linkButton.setBounds(col3Offset, row2Offset, TOGGLE_BUTTON_WIDTH, TOGGLE_BUTTON_HEIGHT);
  pane.addWidget(linkButton);

  // Pane height is the toggle row's bottom plus padding: 30 + 30 + 10 = 70.
  pane.setSize(menuWidth, actualSpacingButton.getY() + actualSpacingButton.getHeight() + TOGGLE_BUTTON_V_PADDING);
 }
 
 /**
  * Lays out three rows: a title row, a heading row with H, M and L, and a row with the separation
  * label, three value buttons and the units label. Columns step by 35 from 5, giving x = 5, 40,
  * 75, 110 and 145.
  */
 private void fillBottomPane(AwsPane pane)
 {
  int columnIncrementLabelButton = 35;
  int columnIncrementSepButton = 35;
  int col1Offset = 5;
  int col2Offset = col1Offset + columnIncrementLabelButton;
  int col3Offset = col2Offset + columnIncrementSepButton;
  int col4Offset = col3Offset + columnIncrementSepButton;
  int col5Offset = col4Offset + columnIncrementSepButton;

  int row1Offset = 0;
  AwsButton requiredSpacingLabel = new LabelButton(REQUIRED_SPACING); 
  requiredSpacingLabel.setBounds(0, row1Offset, menuWidth, SUB_TITLE_2_HEIGHT);
  pane.addWidget(requiredSpacingLabel);
  
  // The heading row sits at 20 and the value row at 35 (20 + 15), with no padding between rows.
  int row2Offset = row1Offset + SUB_TITLE_2_HEIGHT;
  AwsButton hLabel = new LabelButton(heavyLabel); 
  hLabel.setBounds(col2Offset, row2Offset, SEPARATION_BUTTON_WIDTH, SEPARATION_HEADING_HEIGHT);
  pane.addWidget(hLabel);
  
  AwsButton mLabel = new LabelButton(mediumLabel); 
  mLabel.setBounds(col3Offset, row2Offset, SEPARATION_BUTTON_WIDTH, SEPARATION_HEADING_HEIGHT);
  pane.addWidget(mLabel);
  
  AwsButton lLabel = new LabelButton(lightLabel); 
  lLabel.setBounds(col4Offset, row2Offset, SEPARATION_BUTTON_WIDTH, SEPARATION_HEADING_HEIGHT);
  pane.addWidget(lLabel);
  
  int row3Offset = row2Offset + SEPARATION_HEADING_HEIGHT;
  AwsButton separationLabel = new LabelButton(separationLabelStr); 
  separationLabel.setBounds(col1Offset, row3Offset, separationLabelWidth, SEPARATION_BUTTON_HEIGHT);
  pane.addWidget(separationLabel);
  
  // These buttons show the same static values that getRequiredAsasSeparation returns, as text.
  AwsButton hButton = new SeparationButton(Integer.toString(heavyDefaultSeparation)); 
  hButton.setBounds(col2Offset, row3Offset, SEPARATION_BUTTON_WIDTH, SEPARATION_BUTTON_HEIGHT);
  pane.addWidget(hButton);

  AwsButton mButton = new SeparationButton(Integer.toString(mediumDefaultSeparation)); 
  mButton.setBounds(col3Offset, row3Offset, SEPARATION_BUTTON_WIDTH, SEPARATION_BUTTON_HEIGHT);
  pane.addWidget(mButton);

  AwsButton lButton = new SeparationButton(Integer.toString(lightDefaultSeparation)); 
  lButton.setBounds(col4Offset, row3Offset, SEPARATION_BUTTON_WIDTH, SEPARATION_BUTTON_HEIGHT);
  pane.addWidget(lButton);
  
  AwsButton separationUnitsLabel = new LabelButton(separationUnitsStr); 
  separationUnitsLabel.setBounds(col5Offset, row3Offset, SEPARATION_BUTTON_WIDTH, SEPARATION_BUTTON_HEIGHT);
  pane.addWidget(separationUnitsLabel);

  // Height is 35 + 12 + 10 = 57.
  pane.setSize(menuWidth, row3Offset + SEPARATION_BUTTON_HEIGHT + SEPARATION_BUTTON_V_PADDING);       
 }
 
 /**
  * Called from the toggle listener; listeners get no payload and must read the new state through
  * the is*Selected methods.
  */
 private void notifyConfigurationChange()
 {
  for (int i = 0; i < configurationListeners.size(); i++)    
    ((AsasConfigurationListener)configurationListeners.get(i)).notifyConfigurationChange();                
 }   
 
 /**
  * A bistable button whose pressed state is the configuration value. Given two texts, it keeps its
  * own label empty and shows two stacked child buttons, one word each. Given one text, it shows
  * that text directly.
  */
 private class ToggleButton extends AwsButton
 {
  AwsButton l1;
  AwsButton l2;
  
  public ToggleButton(String text1, String text2, boolean toggled)
  {
   setBistable(true); 
   setPressedIn(toggled);
   setAutoFit(false);
   // The empty label marks the two-line form, which validate tests before adding the child labels.
   setLabel(text2 == null ? text1 : "");
   setForeground(TEXT_COLOUR);
   setColour(TITLE_BGD_COLOUR);
   // toggleButtonListener is an instance field, set before the outer constructor body runs, and
   // toggles are only created later in validate, so it is already assigned here.
   addActionListener(toggleButtonListener);
   
   if (text2 != null)
   {
    l1 = new AwsButton();
    l1.setAutoFit(false);
    l1.setLabel(text1);

    l2 = new AwsButton();
    l2.setAutoFit(false);
    l2.setLabel(text2);
   }
  }
  
  /**
   * Adds the child labels only in the two-line form (empty own label), styled transparent,
   * shadowless and not consuming events over the button.
   */
  public void validate()
  {
   if (isInitialised())
   {
     super.validate();
     
     if (getLabel().length() == 0)
     {
       l1.setTransparent(true);
       l1.setShadow(false);                   
       l1.setConsumeEvent(false);
       l1.setForeground(TEXT_COLOUR);
       addWidget(l1);
       
       l2.setTransparent(true);
       l2.setShadow(false);
       l2.setForeground(TEXT_COLOUR);
       l2.setConsumeEvent(false);
       addWidget(l2);
     }
   }
  }
  
  /**
   * Splits the height between the child labels before applying the bounds. A 30-high toggle gets
   * l1 at 0 with height 15 and l2 at 15 with height 15; for an odd height such as 31, l2 takes 16.
   * l1 is null for single-text toggles, so the split is skipped.
   */
  public void setBounds(int x, int y, int width, int height)
  {
   if (l1 != null)
   {
       l1.setBounds(0, 0, width, height/2);
       l2.setBounds(0, l1.getHeight(), width, height - l1.getHeight());
   } 
   
   super.setBounds(x, y, width, height);
  }
 }  
 
 /**
  * Transparent, shadowless button used only to show black text.
  */
 private class LabelButton extends AwsButton
 {
  public LabelButton(String label)
  {
   setTransparent(true);
   setShadow(false);
   setForeground(TEXT_COLOUR);
   setAutoFit(false);
   setLabel(label);     
  }
 } 
  
 /**
  * Button in the palette's separation colours, showing one separation value.
  */
 private class SeparationButton extends AwsButton
 {
  public SeparationButton(String label)
  {
   setAutoFit(false);
   setLabel(label);
   setForeground(SEPARATION_BUTTON_FGD);
   setColour(SEPARATION_BUTTON_BGD);
  }
 } 
   
 
 /**
  * Shared by every ToggleButton: its button1Action turns any toggle click into a notification of
  * all listeners.
  */
 private AwsActionAdaptor toggleButtonListener = new AwsActionAdaptor()
 {
  public void button1Action(AwsEvent e)
  {
   notifyConfigurationChange();                                
  }
 }; 
 
 /**
  * Runs once at class load, so the colours, initial toggle states and separation values stay fixed
  * for the life of the class.
  */
 static 
 {
  TITLE_BGD_COLOUR = AwsPalette.getLogicalColour("ASAS", "CONFIG_WINDOW_TITLE_BGD");
  SEPARATION_BUTTON_BGD = AwsPalette.getLogicalColour("ASAS", "CONFIG_WINDOW_SEPARATION_BUTTON_BGD");
  SEPARATION_BUTTON_FGD = AwsPalette.getLogicalColour("ASAS", "CONFIG_WINDOW_SEPARATION_BUTTON_FGD");
  TEXT_COLOUR = Color.black;
  
  showActualSpacingByDefault = 
      Resources.getBoolean("ASAS", "CONFIG.INIT.SHOW_ACTUAL_SPACING", false);
  showRequiredSpacingByDefault = 
      Resources.getBoolean("ASAS", "CONFIG.INIT.SHOW_REQUIRED_SPACING", false);
  showLinkByDefault = 
      Resources.getBoolean("ASAS", "CONFIG.INIT.SHOW_LINK", true);
  
  // The mode chooses both the text and the resource keys. Time mode reads the .TIME keys with
  // fallbacks 120, 90 and 60 seconds; otherwise the .DISTANCE keys are read with fallbacks 10, 8
  // and 6 NM.
  separationLabelStr = AsasDefaults.SEPARATION_MODE == "TIME" ? "Time" : "Dist.";
  separationUnitsStr = AsasDefaults.SEPARATION_MODE == "TIME" ? "Sec." : "NM";
  
  heavyDefaultSeparation = AsasDefaults.SEPARATION_MODE == "TIME" ? 
    Resources.getInteger("ASAS", "DEFAULT_SEPARATION.H.TIME", 120)
    : Resources.getInteger("ASAS", "DEFAULT_SEPARATION.H.DISTANCE", 10);
  
  mediumDefaultSeparation = AsasDefaults.SEPARATION_MODE == "TIME" ? 
    Resources.getInteger("ASAS", "DEFAULT_SEPARATION.M.TIME", 90)
    : Resources.getInteger("ASAS", "DEFAULT_SEPARATION.M.DISTANCE", 8);

  lightDefaultSeparation = AsasDefaults.SEPARATION_MODE == "TIME" ? 
    Resources.getInteger("ASAS", "DEFAULT_SEPARATION.L.TIME", 60)
    : Resources.getInteger("ASAS", "DEFAULT_SEPARATION.L.DISTANCE", 6);
 }
}
