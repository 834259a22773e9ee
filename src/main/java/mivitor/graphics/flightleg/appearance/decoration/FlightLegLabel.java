package mivitor.graphics.flightleg.appearance.decoration;

import torretec.utilities.FlightLevels;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsColourFunction;
import gsdk.aws.container.AwsLabel;
import gsdk.resources.Resources;
import gsdk.trajectory.Waypoint;
import gsdk.utilities.TimeManager;

import java.awt.Color;
import java.awt.Font;

/**
 * So that users know at what times an aircraft is at certain levels, we display associated labels
 * with two lines: the waypoint's ETA and its flight level.
 *
 */
public class FlightLegLabel extends AwsLabel
{

  /** The waypoint associated with this label */
  protected Waypoint waypoint;

  /** The font which labels are to appear in. */
  private static final Font labelFont = Resources.getFont(null, "FLEG_VERTEX");

  /** The width margin allowed for around the label text */
  private static final int horizMargin = Resources.getInteger("FLEG", "VTX.LABEL.H_MARGIN", 1);

  /** The height margin required for the label text */
  private static final int heightMargin = Resources.getInteger("FLEG", "VTX.LABEL.V_MARGIN", 0);

  /** The label's colour function */
  protected AwsColourFunction background = new FlightLegLabelColour();
  
  
  /** Button used to display the waypoint's ETA */
  private final LabelButton etaButton = new LabelButton();
  
  /** Button used to display the waypoint's Flight Level*/
  private final LabelButton flButton = new LabelButton();
  
  /**
   * @see gsdk.aws.widget.AwsWidget#setWidgetHighlight(boolean)
   *
   * @param highlight_
   */
  public void setWidgetHighlight(final boolean highlight_)
  {
    // Highlighted means opaque buttons; LabelButton.setTransparent then switches the text to
    // black, and back to the stored colour when unhighlighted.
    etaButton.setTransparent(!highlight_);
    flButton.setTransparent(!highlight_);
  }


  /**
   * 
   * @see gsdk.aws.widget.AwsWidget#validate()
   *
   */
  public void validate()
  {
    if (isInitialised())
    {
      super.validate();

      setAutoFitMargin(horizMargin);

      setAutoFitHeightMargin(heightMargin);

      setFont(labelFont);

      setAutoFit(true);

      setBackground(background);
      
      // FlightLegVertexAdapter.labelCreation sets this through setWindowData. It may be null,
      // which the text methods show as placeholder text.
      waypoint = (Waypoint)getWindowData();

      setDraggable( null );
      
      setTopRowMargin(0);
      setBottomRowMargin(0);
      
      etaButton.setLabelTextColour(getForeground());
      flButton.setLabelTextColour(getForeground());
      
      // This must come after waypoint is read, since both lines are built from it.
      addLabelLines();
    }
  }


  /**
   * Override this method so that we can set the label buttons' foregrounds at the same time.
   * 
   * @see java.awt.Component#setForeground(java.awt.Color)
   */
  public void setForeground(final Color foreground_)
  {
    super.setForeground(foreground_);
      
    // The null checks matter when this runs from the superclass constructor, before the button
    // fields are assigned.
    if (etaButton != null)
    {
      etaButton.setLabelTextColour(foreground_);
    }
    if (flButton != null)
    {
      flButton.setLabelTextColour(foreground_);
    }
  }

  
  /**
   * Add a pair of lines to the label: the waypoint's ETA and level.
   *
   */
  protected void addLabelLines()
  {
      // The row break puts the ETA and the level on separate lines.
      addWaypointEta();
      addRowBreak();
      addWaypointFlightLevel();
      format();
  }


  /**
   * Display the ETA for the waypoint associated with this label.
   *
   */
  protected void addWaypointEta()
  {
    final TimeManager tm = getTimeManager();
      
    etaButton.setLabel(waypoint != null ? tm.getTimeString(waypoint.getT(), "HH:mm") : "HH:MM");

    addField(etaButton);
  }

  
  /**
   * Display the flight level for the waypoint so that users know at what flight level this waypoint is 
   * flown.
   * 
   */
  protected void addWaypointFlightLevel()
  {
    flButton.setLabel(waypoint != null ? Integer.toString(FlightLevels.toFlightLevel(waypoint.getZ()))
                                       : "NULL");
    
    addField(flButton);
  }

  
  /**
   * A button to be used for one line of the label.
   * 
   *
   */
  private class LabelButton extends AwsButton
  {
    private Color foreground = Color.BLACK;
    
    
    /**
     * Create a label button
     * 
     */
    public LabelButton()
    {
      // background is declared above the button fields, so it is already set when these buttons
      // are created; reordering the fields would pass null here.
      setBackground(FlightLegLabel.this.background);
      setSensitive(false);
    }

    
    /**
     * We don't set the colour of this object
     * 
     * @param unusedForeground_
     */
    public void setForeground(final Color unusedForeground_)
    {
      //
      // Do nothing
      //
    }


    /**
     * Set the colour of the button's label text.
     * 
     * @param labelTextColour_
     */
    public void setLabelTextColour(final Color labelTextColour_)
    {
      // The colour is kept so setTransparent can restore it. The public setForeground does
      // nothing, so this is the only way to change the text colour.
      foreground = labelTextColour_;
      
      super.setForeground(labelTextColour_);
    }


    /**
     * Override this method so that the button's foreground colour can be set to suit
     * the composition of the flight leg label. In particular, we use black for the
     * label's foreground when the label is highlighted.
     * 
     * @see gsdk.aws.widget.AwsButton#setTransparent(boolean)
     *
     * @param transparent_
     */
    public void setTransparent(final boolean transparent_)
    {
      super.setTransparent(transparent_);
      
      super.setForeground(transparent_ ? foreground : Color.BLACK);
    }
  }
}
