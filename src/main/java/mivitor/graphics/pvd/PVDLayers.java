package mivitor.graphics.pvd;

import mivitor.graphics.flightleg.layers.FlightLegLayers;
import mivitor.graphics.flightleg.layers.FlightLegLayersFactory;

import gsdk.aws.layer.AwsLayerConstants;

/////////////////////////////////////////////////////////////////////////////////////////////////////
//
//  Title:      PVDLayers
//
//  Description: Class which defines the layers in a PVD graphic. Each of the layer names
//					 is the name of a layer that needs to be configured for the PVDGraphic. 
//				 
//
/////////////////////////////////////////////////////////////////////////////////////////////////////


public class PVDLayers extends AwsLayerConstants
{
	/**
	 * These strings must match the configured layer names exactly, spaces and case included
	 * ("Restricted Areas", "Fix labels"); changing a value needs the configuration changed to
	 * match.
	 */
	public static final String COMPASS_LAYER = "Compass";
	public static final String STORMS_LAYER = "Storms";
	public static final String FIXES_LAYER = "Fixes";
	public static final String AIRSPACE_LAYER = "Airspace";
	public static final String LOGO = "Logo";
	public static final String FLIGHTS_LAYER = "Flights";
	public static final String HIGHLIGHTED_FLIGHTS_LAYER = "HighlightedFlights";
	public static final String INFO_LAYER = "Info";
	public static final String MENUS_LAYER = "Menus";
	public static final String AIRLANES_LAYER = "Airlanes";
	public static final String AIRLANE_CENTRELINES_LAYER = "Airlane_centrelines";
	public static final String ATC_SECTOR_LAYER = "ATC_Sector";
	public static final String MILITARY_SECTOR_LAYER = "Military_Sector";
	public static final String RESTRICTED_AREA_LAYER = "Restricted Areas";
	public static final String RANGE_AND_BEARING_TRACKER_LAYER = "Range and Bearing Tracker";
	public static final String FIX_LABELS_LAYER = "Fix labels";

	public PVDLayers( )
	{
	}


	// Picks up the configurable flightleg layers.
	public static FlightLegLayers getFlightLegLayers( )
	{
		// Delegates to the factory, so the flight leg layer set comes from there and not from the
		// constants above.
		return FlightLegLayersFactory.getFlightLegLayers( );
	}
}
