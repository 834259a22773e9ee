/*
 * Names of the display layers in the PVT views, held as constants so that the code creating a
 * layer and the code finding it by name use the same string. The values mix case and contain
 * spaces, so they must be used exactly as written.
 */
package mivitor.graphics.pvt;

public class PVTLayers {
	
	public static final String INFO_LAYER_NAME = "Info";
	
	public static final String SECTOR_LAYER_NAME = "Sector";
	public static final String MILITARY_SECTOR_LAYER_NAME = "MilitarySector";
	public static final String AIRPORT_LAYER_NAME = "Airport";
	public static final String ROUTE_EDITION_LAYER_NAME = "Route edition";
	public static final String FLIGHT_LEG_LAYER_NAME = "Flight leg";
	public static final String AIRWAY_LAYER_NAME = "Airway Lanes";
	public static final String LANE_LAYER_NAME = "Lane";
	public static final String FIX_LAYER_NAME = "Fix";
	public static final String SID_STAR_LAYER_NAME = "sid star";
	public static final String LEG_MARKER_LAYER = "LegMarkers";
	public static final String STORM_LAYER_NAME = "Storm";
	public static final String BEACON_LABEL_LAYER_NAME = "Fix labels";

}
