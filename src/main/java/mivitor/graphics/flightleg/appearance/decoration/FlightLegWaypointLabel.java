package mivitor.graphics.flightleg.appearance.decoration;

import mivitor.graphics.flightleg.FlightLeg;

import gsdk.aws.AwsButton;
import gsdk.aws.widget.AwsWidget;
import gsdk.trajectory.Waypoint;

import java.awt.Font;

/**
 * Interface for a waypoint label for any flight leg object.
 *
 */
public interface FlightLegWaypointLabel
{
  /**
   * Initialise a new waypoint label on the fly. Should set up the text lines of the label automatically, 
   * pulling the relevant data and information from the flight leg and waypoint that the label is attached
   * to.
   * 
   * @param this_ The label which needs to be initialised
   * @param flightLeg_ The flight leg from which to pull relevant information
   * @param waypoint_ The waypoint which the label is attached to
   */
  public void initialise(final AwsButton this_, 
                         final FlightLeg flightLeg_,
                         final Waypoint waypoint_);

  /**
   * Returns whether this waypoint label is always visible
   */  
  public boolean isAlwaysVisible();  
  
  /**
   * Returns this widget as it really is
   */  
  public AwsWidget getWidget();  
  
  /**
   * Method to set the font that this label shall be drawn in.
   * 
   * @param font_
   */
  public void setFont(Font font_);
  
  
  /**
   * Method to get the font that this label shall be drawn in. 
   */
  public Font getFont();
}
