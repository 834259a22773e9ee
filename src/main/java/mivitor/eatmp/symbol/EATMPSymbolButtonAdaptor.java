/*
 * Handles mouse presses on an aircraft symbol. The second button toggles a range-and-bearing
 * tracker for the aircraft; the third toggles its aide-memoire flag and schedules a highlight
 * request carrying the aircraft. The tracker field is the only state and records whether a tracker
 * is currently shown.
 */
package mivitor.eatmp.symbol;

import atc.cwp.ccs.client.HighlightAircraftEvent;
import atc.cwp.entity.Aircraft;

import torretec.ccs.client.CommRequestEvent;

import mivitor.graphics.menus.RangeBearingTracker;

import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.layer.AwsWidgetLayer;
import gsdk.events.EventScheduler;

public class EATMPSymbolButtonAdaptor extends AwsButtonAdaptor
{
	//==========================================================================
	//= Attributes

	protected EATMPSymbol aircraftSymbol;
	protected Aircraft aircraft;
	protected RangeBearingTracker tracker;


	//==========================================================================
	//= Constructor

	public EATMPSymbolButtonAdaptor( EATMPSymbol aircraftSymbol, Aircraft aircraft )
	{
		this.aircraftSymbol = aircraftSymbol;
		this.aircraft = aircraft;
	}


	//==========================================================================
	//= Aircraft-specific event listeners

	public void button2Pressed (AwsEvent e)
	{
		if (tracker == null)
		{
			tracker = new RangeBearingTracker(aircraft, aircraftSymbol);

			// The tracker layer is created once, on first use, at the index of the symbol's own
			// layer; if that layer cannot be found, the widget is added without creating the
			// layer.
			int trackerLayerIndex =
				aircraftSymbol.getWidgetManager().indexOf("Range and Bearing Tracker");

			if (trackerLayerIndex == -1)
			{
				String symbolLayerName = aircraftSymbol.getLayer();

				addRangeBearingTrackerLayerBelow(symbolLayerName);
			}

			//Add the tracker to the range and bearing tracking layer.

			aircraftSymbol.getDisplay().addWidget( tracker, "Range and Bearing Tracker" );
		}
		else
		{
			//OK, remove the tracker...

			tracker.destroy();
			// Clearing the field makes the next press create a fresh tracker.
			tracker = null;
		}
	}


	private void addRangeBearingTrackerLayerBelow ( String layerName )
	{
		AwsWidgetLayer layer = aircraftSymbol.getWidgetManager().getLayer(layerName);

		if (layer != null)
		{
			int layerIndex = aircraftSymbol.getWidgetManager().getLayerIndex(layer);
	
			aircraftSymbol.getDisplay().addLayer("Range and Bearing Tracker", layerIndex);
		}
	}

	
   public void button3Pressed (AwsEvent e)
	{
		aircraft.toggleAideMemoire();
		EventScheduler scheduler =
			aircraftSymbol.getDisplay().getPanelManager().getEventManager();
		// Scheduled immediately, after the flag has already been toggled locally.
		scheduler.scheduleNow(
				new CommRequestEvent(new HighlightAircraftEvent(aircraft)));

	}
}
