/*
 * Shared display constants for the PVT views: colours for map layers, symbols and labels, two
 * fonts, the symbol stroke thickness, a capture distance and colours marking valid and invalid
 * data. Everything is static final, so each value is shared by all users.
 */
package mivitor.graphics.pvt;

import java.awt.Color;
import java.awt.Font;

public class PVTDefaults {
	
	//COLORS
	public static final Color PVD_BACKGROUND = new Color(120,120,120);
	
	/**
	 * Used by KeypointSymbol for both sector crossing and unit crossing symbols.
	 */
	public static final Color CROSSING_POINT_COLOR = new Color(60,60,60);
	public static final Color WAYPOINT_COLOR = new Color(252,129,60);
	public static final Color KEYPOINT_COLOR = new Color(5,95,205);
	
	public static final Color WAYPOINT_LABEL_COLOR = Color.yellow;
	public static final Color CROSSING_LABEL_COLOR = Color.orange;
	public static final Color KEYPOINT_LABEL_COLOR = Color.blue;
	public static final Color HIGHLIGHTED_BEACON_COLOR = Color.GREEN;
	
	/**
	 * For waypoints whose constraint is a COP or a projected COP.
	 */
	public static final Color COP_COLOR = new Color(100,170,255);
	
	public static final Color BEACON_COLOR = Color.WHITE;
	public static final Color AGREEMENT_FIX_COLOR = new Color(255,153,255);
	
	public static final Color AIRPORT_COLOR = Color.YELLOW;
	
	public static final Color SECTOR_FILL_COLOR = new Color(130,130,130);
	public static final Color MILITARY_SECTOR_FILL_COLOR = new Color(255,175,175);
	
	public static final Color AXES_COLORS = Color.BLACK;
	public static final Color LANE_COLOR = new Color(14,216,144);
	public static final Color AIRWAY_COLOR = new Color(144,144,144);
	
	public static final Color SID_COLOR =    Color.MAGENTA;
	public static final Color STAR_COLOR =   Color.MAGENTA;
	
	public static final Color CONFLICT_RELATED_COLOR = Color.YELLOW;
	
	public static final Color SECTOR_VERTICAL_PROFILE_COLOR = new Color(120,120,130);
	public static final Color SECTOR_LABEL_COLOR = new Color(91,91,100);
	
	/**
	 * Initial label font of keypoint symbols.
	 */
	public static final Font DEFAULT_FONT = new Font("Arial",Font.BOLD,14);	
	public static final Font LABEL_FONT = new Font("Arial",Font.BOLD,12);	
	
	/**
	 * Initial stroke thickness of keypoint symbols.
	 */
	public static final float DEFAULT_THICKNESS = 3.0f;
	
	public static final int BEACON_CAPTURE_DISTANCE = 10;
	
	/**
	 * Text colours that set valid data apart from invalid data.
	 */
	public static final Color VALID_DATA_COLOR = Color.white;
	public static final Color UNVALID_DATA_COLOR = Color.red;
	
	//leg marker colors
	public static final Color FLIGHT_LEG_MOUSE_MARKER_COLOR = Color.WHITE;
	
	/**
	 * The fourth argument, 100 out of 255, is alpha, so volumes are drawn partly see-through.
	 */
	public static final Color VOLUME_COLOR = new Color(177,135,143,100);
}//end of: PVTDefaults
