/*
 * Shows the flight's ground speed from its track, divided by ten and rounded to a whole number.
 * The constructor sets the first label and registers a listener for "GroundSpeed" changes on the
 * flight. It does both only when the flight already has a track. The listener keeps the last speed
 * it saw and relabels only when the track reports a different value.
 */
package mivitor.graphics.buttons;

import atc.fm.entity.Flight;
import atc.ias.entity.Track;

import mivitor.graphics.label.FieldButton;

import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWindow;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

import java.text.DecimalFormat;

/**
 * Ground Speed executable button
 */

public class GroundSpeedButton extends FieldButton 
{
	/**
	 * The pattern has no fraction digits, so the scaled speed is rounded: a ground speed of 4567
	 * becomes 456.7 and is shown as "457".
	 */
	private static final DecimalFormat decimalFormat = new DecimalFormat("##");
	private Flight flight;
	public static final String     BUTTON_NAME                 = "ACL.GSPD";

	public GroundSpeedButton(AwsWindow parent, Flight flight)
	{
		super(parent, BUTTON_NAME );
    this.flight = flight;
    Track track = flight.getTrack();
    // With no track at construction, no label is set and no listener is registered, so later speed
    // changes will not update this button.
    if (track != null)
    {
  		double groundSpeed = flight.getTrack().getAircraftKinematics().getGroundSpeed();
  		setLabel(decimalFormat.format(groundSpeed/10));
  		
  		this.flight.registerForChangeEvent("GroundSpeed", new GroundSpeedChanger(flight));
		}
	}
  
	private class GroundSpeedChanger implements EventListener
	{
		private Flight _flight;
		private double groundSpeed;
		
		public GroundSpeedChanger(Flight flight)
		{
		    _flight = flight;
		    // The speed is cached when the listener is created, so the first event only changes
		    // the label if the speed differs from what the constructor already showed.
		    groundSpeed = flight.getTrack().getAircraftKinematics().getGroundSpeed();
		}
		
		public void notify(EventObject event)
		{
        double newGroundSpeed = _flight.getTrack().getAircraftKinematics().getGroundSpeed();
   			if (newGroundSpeed != groundSpeed)
   			{
          setLabel(decimalFormat.format(newGroundSpeed/10));
   				groundSpeed = newGroundSpeed;
  			}
  	}
  }
  
    
	public class GroundSpeedActionAdaptor extends AwsActionAdaptor 
  {
		public void button1Action(AwsEvent e)
		{
		}
	}
}
