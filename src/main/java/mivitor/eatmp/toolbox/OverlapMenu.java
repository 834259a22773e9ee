/*
 * Builds the OVERLAP frame, a four-row list of buttons that sets how an AntiOverlapManager places
 * offsets. Row one shows an inert "AUTO is" label beside an ON/OFF toggle for automatic
 * resolution, row two picks a length of 10, 20 or 30, and rows three and four pick a direction.
 * One shared OverlapMenuActionAdaptor handles every click by button name. It keeps the chosen
 * length and direction in two fields and sends both to the manager on each size or direction
 * click. setOverlapManager must run before validate and before any click, since both read the
 * manager.
 */
package mivitor.eatmp.toolbox;

import mivitor.graphics.pvd.AntiOverlapManager;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsFrame;
import gsdk.aws.AwsList;
import gsdk.aws.container.AwsRow;
import gsdk.aws.container.AwsRowLayout;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.transparency.AwsPalette;
import gsdk.resources.Resources;

import java.awt.Color;
import java.awt.Font;

public class OverlapMenu
    extends AwsFrame {

  public static final String TITLE = "OVERLAP";

  /**
   * The font and all three colours are looked up by the title key and its _TEXT and _FRAME
   * suffixes.
   */
  private static final Font FONT = Resources.getFont(null, TITLE);

  private static final Color BUTTON_COLOUR = AwsPalette.getLogicalColour(null,
      TITLE);
  private static final Color BUTTON_TEXT_COLOUR = AwsPalette.
      getLogicalColour(null, TITLE + "_TEXT");

  private static final Color FRAME_COLOUR = AwsPalette.
      getLogicalColour(null, TITLE + "_FRAME");

  private static final boolean CLOSE_BUTTON_REQUIRED = false;

  private static final int AUTO_BUTTON_WIDTH = 50;
  private static final int ON_BUTTON_WIDTH = 30;

  /**
   * Button names that the adaptor uses to tell clicks apart; the single-letter labels below are
   * what the buttons show.
   */
  private static final String SMALL = "SMALL";
  private static final String MEDIUM = "MEDIUM";
  private static final String LARGE = "LARGE";

  private static final String SMALL_LABEL = "S";
  private static final String MEDIUM_LABEL = "M";
  private static final String LARGE_LABEL = "L";

  /**
   * Besides sizing the buttons, SML_BUTTON_SPACER is the unit of offset length: S, M and L give
   * 10, 20 and 30.
   */
  private static final int SML_BUTTON_HEIGHT = 20;
  private static final int SML_BUTTON_WIDTH = 50;
  private static final int SML_BUTTON_SPACER = 10;

  private static final String ON = "ON";
  private static final String OFF = "OFF";

  /**
   * Names of the direction buttons, which show no label, so the name only identifies the click.
   */
  private static final String EAST = "EAST";
  private static final String SOUTH_EAST = "SOUTH EAST";
  private static final String SOUTH_WEST = "SOUTH WEST";
  private static final String WEST = "WEST";

  private static final int COMPASS_POINTS_BUTTON_HEIGHT = 20;
  private static final int COMPASS_POINTS_BUTTON_WIDTH = 40;

  private static final int OVERLAP_WIDTH = 100;

  private AwsRow row1;
  private AwsRow row2;
  private AwsRow row3;
  private AwsRow row4;

  private AwsRowLayout row1Layout;
  private AwsRowLayout row2Layout;
  private AwsRowLayout rows3and4Layout;

  private AwsList list;

  private AwsButton autoButton;
  private AwsButton onOffButton;
  private AwsButton smallButton;
  private AwsButton mediumButton;
  private AwsButton largeButton;
  private AwsButton westButton;
  private AwsButton eastButton;
  private AwsButton southWestButton;
  private AwsButton southEastButton;

  /**
   * One instance serves every clickable button; the AUTO label gets no listener.
   */
  private OverlapMenuActionAdaptor overlapMenuActionAdaptor =
      new OverlapMenuActionAdaptor();

  private AntiOverlapManager overlapManager;

  /**
   * Finds the button from the event window's name rather than by reference, so names given at
   * construction must stay distinct within the frame.
   */
  private class OverlapMenuActionAdaptor
      extends AwsActionAdaptor {

    public void button1Action(AwsEvent e) {
      String buttonActioned = e.getWindow().getName();
      // The toggle's label, not the manager, holds its state. A label reading OFF turns automatic
      // resolution on and relabels the button ON; any other label turns it off. Either name
      // matches this branch.
      if (buttonActioned.equals(ON) || buttonActioned.equals(OFF)) {
        if (onOffButton.getLabel().equals(OFF)) {
          onOffButton.setLabel(ON);
          overlapManager.setAutomaticResolution(true);
        }
        else {
          onOffButton.setLabel(OFF);
          overlapManager.setAutomaticResolution(false);
        }
      }
      else if (buttonActioned.equals(SMALL) || buttonActioned.equals(MEDIUM) ||
               buttonActioned.equals(LARGE)) {
        // Length becomes a multiple of the spacer, so MEDIUM gives 10 × 2 = 20. It is sent with
        // whatever direction was last chosen.
        if (buttonActioned.equals(SMALL)) {
          length = SML_BUTTON_SPACER;
        }
        else if (buttonActioned.equals(MEDIUM)) {
          length = SML_BUTTON_SPACER * 2;
        }
        else if (buttonActioned.equals(LARGE)) {
          length = SML_BUTTON_SPACER * 3;
        }
        overlapManager.setDefaultOffset(direction, length);
      }
      else if (buttonActioned.equals(EAST) ||
               buttonActioned.equals(SOUTH_EAST) ||
               buttonActioned.equals(SOUTH_WEST) ||
               buttonActioned.equals(WEST)) {
        // Each direction button stores a numeric code that is passed unchanged to the manager with
        // the last chosen length. For example, SOUTH_WEST sends 3 with 30 if no size was pressed.
        if (buttonActioned.equals(EAST)) {
          direction = 6;
        }
        else if (buttonActioned.equals(SOUTH_EAST)) {
          direction = 5;
        }
        else if (buttonActioned.equals(SOUTH_WEST)) {
          direction = 3;
        }
        else if (buttonActioned.equals(WEST)) {
          direction = 2;
        }
        overlapManager.setDefaultOffset(direction, length);
      }

      // Runs after every click in any branch: size buttons are enabled only while automatic
      // resolution is off. Direction buttons are left as they are.
      smallButton.setSensitive(!overlapManager.getAutomaticResolution());
      mediumButton.setSensitive(!overlapManager.getAutomaticResolution());
      largeButton.setSensitive(!overlapManager.getAutomaticResolution());
    }
  }

  /**
   * Start as LARGE (30) and code 7, which no direction button sets, so a size click before any
   * direction click sends 7.
   */
  private int length = SML_BUTTON_SPACER * 3;
  private int direction = 7;

  /**
   * Returns early until initialised. After that it builds a new list pane with four rows, and
   * overlapManager must already be set.
   */
  public void validate() {

    if (!isInitialised()) {
      return;
    }
    super.validate();

    setTitleFont(FONT);
    setCloseButton(CLOSE_BUTTON_REQUIRED);
    super.setTitle(TITLE);
    setTitleBarTextColour(BUTTON_TEXT_COLOUR);
    setTitleBarFillColour(FRAME_COLOUR);
    setTitleWidth(OVERLAP_WIDTH);

    setBackground(FRAME_COLOUR);
    setFrameInfillColour(FRAME_COLOUR);

    list = new AwsList(this, "list");
    setPane(list);

    row1Layout = new AwsRowLayout();
    row1Layout.addFieldFormat(120);
    row1Layout.addFieldFormat(40);

    // Row one's field widths of 120 and 40 hold the label and the toggle.
    row1 = new AwsRow(list, "row1", row1Layout);
    list.addRow(row1);

    // Kept insensitive and without a shadow, so it cannot be clicked and serves as a caption.
    autoButton = new AwsButton(this, "AUTO is");
    autoButton.setSensitive(false);
    autoButton.setForeground(BUTTON_TEXT_COLOUR);
    autoButton.setColour(BUTTON_COLOUR);
    autoButton.setShadow(false);
    autoButton.setSize(AUTO_BUTTON_WIDTH, SML_BUTTON_HEIGHT);
    row1.addField(autoButton);
    autoButton.setFont(FONT);

    // Created with the name OFF whatever the manager's state, then relabelled ON if automatic
    // resolution is already on, so the label starts in step with the manager.
    onOffButton = new AwsButton(this, OFF);
    if (overlapManager.getAutomaticResolution()) {
      onOffButton.setLabel(ON);
    }
    onOffButton.setForeground(BUTTON_TEXT_COLOUR);
    onOffButton.setBackground(BUTTON_COLOUR);
    onOffButton.setSize(ON_BUTTON_WIDTH, SML_BUTTON_HEIGHT);
    onOffButton.setAutoFit(false);
    onOffButton.addActionListener(overlapMenuActionAdaptor);
    row1.addWidget(onOffButton);
    onOffButton.setFont(FONT);

    row2Layout = new AwsRowLayout();
    // In integer arithmetic 50 * 6 / 5 is 60, leaving 10 spare beside each 50-wide S and M button;
    // L gets a 50 field.
    row2Layout.addFieldFormat(SML_BUTTON_WIDTH * 6 / 5);
    row2Layout.addFieldFormat(SML_BUTTON_WIDTH * 6 / 5);
    row2Layout.addFieldFormat(SML_BUTTON_WIDTH);

    row2 = new AwsRow(list, "row2", row2Layout);
    list.addRow(row2);

    smallButton = new AwsButton(this, SMALL);
    smallButton.setLabel(SMALL_LABEL);
    smallButton.setForeground(BUTTON_TEXT_COLOUR);
    smallButton.setColour(BUTTON_COLOUR);
    smallButton.setSize(SML_BUTTON_WIDTH, SML_BUTTON_HEIGHT);
    smallButton.addActionListener(overlapMenuActionAdaptor);
    row2.addField(smallButton);
    smallButton.setFont(FONT);

    mediumButton = new AwsButton(this, MEDIUM);
    mediumButton.setLabel(MEDIUM_LABEL);
    mediumButton.setForeground(BUTTON_TEXT_COLOUR);
    mediumButton.setColour(BUTTON_COLOUR);
    mediumButton.setSize(SML_BUTTON_WIDTH, SML_BUTTON_HEIGHT);
    mediumButton.addActionListener(overlapMenuActionAdaptor);
    row2.addField(mediumButton);
    mediumButton.setFont(FONT);

    largeButton = new AwsButton(this, LARGE);
    largeButton.setLabel(LARGE_LABEL);
    largeButton.setForeground(BUTTON_TEXT_COLOUR);
    largeButton.setColour(BUTTON_COLOUR);
    largeButton.setSize(SML_BUTTON_WIDTH, SML_BUTTON_HEIGHT);
    largeButton.addActionListener(overlapMenuActionAdaptor);
    row2.addField(largeButton);
    largeButton.setFont(FONT);

    // Shared by rows three and four, so west and south-west sit in the 120 field and east and
    // south-east in the 40 field.
    rows3and4Layout = new AwsRowLayout();
    rows3and4Layout.addFieldFormat(120);
    rows3and4Layout.addFieldFormat(40);

    row3 = new AwsRow(list, "row3", rows3and4Layout);
    list.addRow(row3);

    westButton = new AwsButton(this, WEST);
    // Direction buttons show no text; only their names identify them to the adaptor.
    westButton.setLabel(null);
    westButton.setForeground(BUTTON_TEXT_COLOUR);
    westButton.setColour(BUTTON_COLOUR);
    westButton.setSize(COMPASS_POINTS_BUTTON_WIDTH, COMPASS_POINTS_BUTTON_HEIGHT);
    westButton.addActionListener(overlapMenuActionAdaptor);
    row3.addField(westButton);
    westButton.setFont(FONT);

    eastButton = new AwsButton(this, EAST);
    eastButton.setLabel(null);
    eastButton.setForeground(BUTTON_TEXT_COLOUR);
    eastButton.setColour(BUTTON_COLOUR);
    eastButton.setSize(COMPASS_POINTS_BUTTON_WIDTH, COMPASS_POINTS_BUTTON_HEIGHT);
    eastButton.addActionListener(overlapMenuActionAdaptor);
    row3.addField(eastButton);
    eastButton.setFont(FONT);

    row4 = new AwsRow(list, "row4", rows3and4Layout);
    list.addRow(row4);

    southWestButton = new AwsButton(this, SOUTH_WEST);
    southWestButton.setLabel(null);
    southWestButton.setForeground(BUTTON_TEXT_COLOUR);
    southWestButton.setColour(BUTTON_COLOUR);
    southWestButton.setSize(COMPASS_POINTS_BUTTON_WIDTH, COMPASS_POINTS_BUTTON_HEIGHT);
    southWestButton.addActionListener(overlapMenuActionAdaptor);
    row4.addField(southWestButton);
    southWestButton.setFont(FONT);

    southEastButton = new AwsButton(this, SOUTH_EAST);
    southEastButton.setLabel(null);
    southEastButton.setForeground(BUTTON_TEXT_COLOUR);
    southEastButton.setColour(BUTTON_COLOUR);
    southEastButton.setSize(COMPASS_POINTS_BUTTON_WIDTH,
                            COMPASS_POINTS_BUTTON_HEIGHT);
    southEastButton.addActionListener(overlapMenuActionAdaptor);
    row4.addField(southEastButton);
    southEastButton.setFont(FONT);

    // Called last, once all four rows have been added.
    resize();
  }

  /**
   * Must be called before validate, which reads the manager's automatic resolution state, and
   * before any click reaches the adaptor.
   */
  public void setOverlapManager(AntiOverlapManager overlapManager) {
    this.overlapManager = overlapManager;
  }
}
