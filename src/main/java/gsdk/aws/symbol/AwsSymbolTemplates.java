package gsdk.aws.symbol;

import java.awt.Color;
import java.awt.Polygon;
import java.awt.Rectangle;

/**
 * Provides access to the template shapes used to draw symbols.
 */
public class AwsSymbolTemplates {
	/**
	 * The following variables represent the colours associated with the different affiliations.
	 */
	static public Color HostileColour = new Color(255, 125, 125),
				    NeutralColour = new Color(155, 255, 155),
				    FriendColour = new Color(145, 200, 255),
				    UnknownColour = new Color(255, 255, 128);

	/**
	 * The following variables represent the different operational dimensions.
	 */
	static final public int AIR = 0,
				 LAND_UNIT = 1,
				 LAND_EQUIP = 2,
				 SEA = 3,
				 SUBSURFACE = 4,
				 UNKNOWN_DIMENSION = 5;
				 
	/**
	 * The following constants represent the different logo types.
	 */
	static final public int NO_LOGO = 0,
				     CARRIER = 1,
				     AIRFIELD = 2,
				     PORT = 3,
				     SENSOR = 4,
				     OIL_RIG = 5,
				     SHIP = 6,
				     HELICOPTER = 7,
				     UAV = 8,
				     SUB = 9,
				     APC = 10,
				     SAM = 11,
				     RADAR = 12,
				     BOX = 13,
				     TANK = 14,
				     HQ_LOGO = 15,
				     RECON = 16,
				     PLANE = 17,
				     TOTAL_LOGOS = 18;

	/**
	 * The template shapes for the affiliation outlines.
	 */
	static Polygon DiamondShape = null,
			   TriangleShape = null,
			   ArrowShapeUp = null,
			   ArrowShapeDown = null;

	/**
	 * The following array of polygons represent the template shapes for the
	 * logos that are superimposed on the dimension indicators.
	 */
    static Polygon[] Logo = new Polygon[TOTAL_LOGOS];                                 
										

	/**
	 * Private constructor for the static AwsSymbolTemplates class.  A
	 * private constructor does not allow instances of this class to be
	 * instantiated.
	 */
	private AwsSymbolTemplates() {
	}

	/**
	 * Allocates memory for the templates and defines vertices for the outlines.
	 */        
	public static void createSymbolTemplates() {
		// Set up the polygon template for the indicator for hostile targets.
		DiamondShape = new Polygon();
		(DiamondShape).addPoint(0, -135);
		(DiamondShape).addPoint(-135, 0);
		(DiamondShape).addPoint(0, 135);
		(DiamondShape).addPoint(135, 0);

		// Set up the polygon template for the triangle used as the bounds for
                // the unknown-affiliation symbol.
		TriangleShape = new Polygon();
		(TriangleShape).addPoint(-100, 100);
		(TriangleShape).addPoint(100, 100);
		(TriangleShape).addPoint(0, -100);
		
		// Arrow shape for the top half of the AirGroundCommaSign
		ArrowShapeUp = new Polygon();
		(ArrowShapeUp).addPoint(0, -100);
		(ArrowShapeUp).addPoint(100,-50);
		(ArrowShapeUp).addPoint(100,100);
		(ArrowShapeUp).addPoint(-100,100);
		(ArrowShapeUp).addPoint(-100,-50);
		
		// Arrow shape for the bottom half of the AirGroundCommaSign
		ArrowShapeDown = new Polygon();
		(ArrowShapeDown).addPoint(0, 100);
		(ArrowShapeDown).addPoint(100, 50);
		(ArrowShapeDown).addPoint(100,-100);
		(ArrowShapeDown).addPoint(-100,-100);
		(ArrowShapeDown).addPoint(-100,50); 

		// The non-logo is an empty polygon.
		Logo[NO_LOGO] = new Polygon();

		// Set up the carrier logo template.
		Logo[CARRIER] = new Polygon();
		(Logo[CARRIER]).addPoint(5, 80);
		(Logo[CARRIER]).addPoint(-60, 15);
		(Logo[CARRIER]).addPoint(-60, -30);
		(Logo[CARRIER]).addPoint(-15, -30);
		(Logo[CARRIER]).addPoint(-15, 15);
		(Logo[CARRIER]).addPoint(70, 15);

		// Set up the port logo template.
		Logo[PORT] = new Polygon();
		(Logo[PORT]).addPoint(0, -50);
		(Logo[PORT]).addPoint(0, -20);
		(Logo[PORT]).addPoint(40, -20);
		(Logo[PORT]).addPoint(-40, -20);
		(Logo[PORT]).addPoint(0, -20);
		(Logo[PORT]).addPoint(0, 60);
		(Logo[PORT]).addPoint(20, 60);
		(Logo[PORT]).addPoint(30, 50);
		(Logo[PORT]).addPoint(40, 30);
		(Logo[PORT]).addPoint(30, 50);
		(Logo[PORT]).addPoint(20, 60);
		(Logo[PORT]).addPoint(-20, 60);
		(Logo[PORT]).addPoint(-30, 50);
		(Logo[PORT]).addPoint(-40, 30);
		(Logo[PORT]).addPoint(-30, 50);
		(Logo[PORT]).addPoint(-20, 60);
		(Logo[PORT]).addPoint(0, 60);
		(Logo[PORT]).addPoint(0, -50);

		// Set up the sensor logo template.
		Logo[SENSOR] = new Polygon();
		(Logo[SENSOR]).addPoint(0, 50);
		(Logo[SENSOR]).addPoint(11, 30);
		(Logo[SENSOR]).addPoint(30, 11);
		(Logo[SENSOR]).addPoint(50, 0);
		(Logo[SENSOR]).addPoint(30, -11);
		(Logo[SENSOR]).addPoint(11, -30);
		(Logo[SENSOR]).addPoint(0, -50);
		(Logo[SENSOR]).addPoint(-11, -30);
		(Logo[SENSOR]).addPoint(-30, -11);
		(Logo[SENSOR]).addPoint(-50, 0);
		(Logo[SENSOR]).addPoint(-30, 11);
		(Logo[SENSOR]).addPoint(-11, 30);

		// Set up the airfield logo template.
		Logo[AIRFIELD] = new Polygon();
		(Logo[AIRFIELD]).addPoint(20, -20);
		(Logo[AIRFIELD]).addPoint(50, -10);
		(Logo[AIRFIELD]).addPoint(60, 20);
		(Logo[AIRFIELD]).addPoint(50, 50);
		(Logo[AIRFIELD]).addPoint(20, 60);
		(Logo[AIRFIELD]).addPoint(-10, 50);
		(Logo[AIRFIELD]).addPoint(-20, 20);
		(Logo[AIRFIELD]).addPoint(-10, -10);
		(Logo[AIRFIELD]).addPoint(20, -20);
		(Logo[AIRFIELD]).addPoint(20, 60);
		(Logo[AIRFIELD]).addPoint(-10, 50);
		(Logo[AIRFIELD]).addPoint(50, -10);
		(Logo[AIRFIELD]).addPoint(60, 20);
		(Logo[AIRFIELD]).addPoint(50, 50);
		(Logo[AIRFIELD]).addPoint(-10, -10);
		(Logo[AIRFIELD]).addPoint(20, -20);
		(Logo[AIRFIELD]).addPoint(70, -20);
		(Logo[AIRFIELD]).addPoint(-60, -20);
		(Logo[AIRFIELD]).addPoint(-10, -20);
		(Logo[AIRFIELD]).addPoint(20, -50);
		(Logo[AIRFIELD]).addPoint(-50, 20);
		(Logo[AIRFIELD]).addPoint(-10, -20);
		(Logo[AIRFIELD]).addPoint(20, -20);

		// Set up the ship logo template.
		Logo[SHIP] = new Polygon();
		(Logo[SHIP]).addPoint(-50, 70);
		(Logo[SHIP]).addPoint(-85, -20);
		(Logo[SHIP]).addPoint(-45, -20);
		(Logo[SHIP]).addPoint(-45, -60);
		(Logo[SHIP]).addPoint(45, -60);
		(Logo[SHIP]).addPoint(45, -20);
		(Logo[SHIP]).addPoint(85, -20);
		(Logo[SHIP]).addPoint(50, 70);

		// Set up the oil rig logo template.
		Logo[OIL_RIG] = new Polygon();
		(Logo[OIL_RIG]).addPoint(-65, 50);
		(Logo[OIL_RIG]).addPoint(-65, 0);
		(Logo[OIL_RIG]).addPoint(-45, 0);
		(Logo[OIL_RIG]).addPoint(-45, -60);
		(Logo[OIL_RIG]).addPoint(-35, -60);
		(Logo[OIL_RIG]).addPoint(-35, -30);
		(Logo[OIL_RIG]).addPoint(5, -30);
		(Logo[OIL_RIG]).addPoint(5, 0);
		(Logo[OIL_RIG]).addPoint(75, 0);
		(Logo[OIL_RIG]).addPoint(75, 10);
		(Logo[OIL_RIG]).addPoint(65, 10);
		(Logo[OIL_RIG]).addPoint(65, 50);
		(Logo[OIL_RIG]).addPoint(55, 50);
		(Logo[OIL_RIG]).addPoint(55, 10);
		(Logo[OIL_RIG]).addPoint(35, 10);
		(Logo[OIL_RIG]).addPoint(35, 50);
		(Logo[OIL_RIG]).addPoint(25, 50);
		(Logo[OIL_RIG]).addPoint(25, 10);
		(Logo[OIL_RIG]).addPoint(-55, 10);
		(Logo[OIL_RIG]).addPoint(-55, 50);

		// Set up the helicopter logo template.
		Logo[HELICOPTER] = new Polygon();
		(Logo[HELICOPTER]).addPoint(-70, -30);
		(Logo[HELICOPTER]).addPoint(0, 9);
		(Logo[HELICOPTER]).addPoint(70, -30);
		(Logo[HELICOPTER]).addPoint(70, 50);
		(Logo[HELICOPTER]).addPoint(0, 11);
		(Logo[HELICOPTER]).addPoint(-70, 50);

		// Set up the UAV logo template.
		Logo[UAV] = new Polygon();
		(Logo[UAV]).addPoint(-60, -30);
		(Logo[UAV]).addPoint(-60, 0);
		(Logo[UAV]).addPoint(0, 30);
		(Logo[UAV]).addPoint(60, 0);
		(Logo[UAV]).addPoint(60, -30);
		(Logo[UAV]).addPoint(0, 0);

		// Set up the sub logo template.
		Logo[SUB] = new Polygon();
		(Logo[SUB]).addPoint(-80, 0);
		(Logo[SUB]).addPoint(-40, 45);
		(Logo[SUB]).addPoint(40, 45);
		(Logo[SUB]).addPoint(80, 0);
		(Logo[SUB]).addPoint(40, -45);
		(Logo[SUB]).addPoint(-40, -45);
		
		// The vertices at x = 58 and -58 sit just inside the outer edges at 60 and -60, leaving
		// thin slots down the sides of the outline.
		Logo[APC] = new Polygon();
		(Logo[APC]).addPoint(-60, -50);
		(Logo[APC]).addPoint(-60, 40);
		(Logo[APC]).addPoint( 60, 40);
		(Logo[APC]).addPoint( 60,-50);
		(Logo[APC]).addPoint( 58,-50);
		(Logo[APC]).addPoint( 58,-20);
		(Logo[APC]).addPoint(  0,-50);
		(Logo[APC]).addPoint(-58,-20);
		(Logo[APC]).addPoint(-58,-50);
		
		// The outline is mirror-symmetric about x = 0.
		Logo[SAM] = new Polygon();
		(Logo[SAM]).addPoint(   0, 40);
		(Logo[SAM]).addPoint( -30, 70);
		(Logo[SAM]).addPoint( -30, 50);
		(Logo[SAM]).addPoint( -13, 30);
		(Logo[SAM]).addPoint( -13,-60);
		(Logo[SAM]).addPoint(   0,-70);
		(Logo[SAM]).addPoint(  13,-60);
		(Logo[SAM]).addPoint(  13, 30);
		(Logo[SAM]).addPoint(  30, 50);
		(Logo[SAM]).addPoint(  30, 70);
		
		// The three clusters belong to one polygon. Drawing joins each cluster's last vertex to
		// the next cluster's first, and closes the last vertex back to the first.
		Logo[RADAR] = new Polygon();
		// Cluster 1
		(Logo[RADAR]).addPoint(-30,-50);
		(Logo[RADAR]).addPoint(-40,-40);
		(Logo[RADAR]).addPoint(-50,-25);
		(Logo[RADAR]).addPoint(-55,  0);
		(Logo[RADAR]).addPoint(-50, 25);
		(Logo[RADAR]).addPoint(-40, 40);
		(Logo[RADAR]).addPoint(-30, 50);
		(Logo[RADAR]).addPoint(-15, 60);
		(Logo[RADAR]).addPoint(  5, 65);
		(Logo[RADAR]).addPoint( 25, 60);
		(Logo[RADAR]).addPoint( 40, 50);
		(Logo[RADAR]).addPoint( 36, 40);
		(Logo[RADAR]).addPoint( 20, 50);
		(Logo[RADAR]).addPoint(  5, 55);
		(Logo[RADAR]).addPoint(-10, 50);
		(Logo[RADAR]).addPoint(-23, 43);
		(Logo[RADAR]).addPoint(-32, 35);
		(Logo[RADAR]).addPoint(-41, 22);
		(Logo[RADAR]).addPoint(  5,-10);
		(Logo[RADAR]).addPoint(  5, 10);
		(Logo[RADAR]).addPoint( 50,-20);
		
		// Cluster 2
		(Logo[RADAR]).addPoint( 50,-35);
		(Logo[RADAR]).addPoint( 13,-10);
		(Logo[RADAR]).addPoint( 13,-24);
		(Logo[RADAR]).addPoint(-43, 13);
		
		// Cluster 3
		(Logo[RADAR]).addPoint(-46,  0);
		(Logo[RADAR]).addPoint(-40,-22);
		(Logo[RADAR]).addPoint(-33,-33);
		(Logo[RADAR]).addPoint(-26,-41);
		
		// The vertices double back along x = 60 and x = -60, so the outline gives two side bars
		// joined by lines at y = -40 and y = 40.
		Logo[TANK] = new Polygon();
		(Logo[TANK]).addPoint( 60, 60);
		(Logo[TANK]).addPoint( 60,-60);
		(Logo[TANK]).addPoint( 60,-40);
		(Logo[TANK]).addPoint(-60,-40);
		(Logo[TANK]).addPoint(-60,-60);
		(Logo[TANK]).addPoint(-60, 60);
		(Logo[TANK]).addPoint(-60, 40);
		(Logo[TANK]).addPoint( 60, 40);
		
		// This has only two vertices, so it draws as a single vertical line and encloses no area
		// when filled.
		Logo[HQ_LOGO] = new Polygon();
		(Logo[HQ_LOGO]).addPoint(-100,  80);		
		(Logo[HQ_LOGO]).addPoint(-100, 180);
		
		// This has only two vertices, so it draws as a single diagonal line.
		Logo[RECON] = new Polygon();
		(Logo[RECON]).addPoint(-100,  80);
		(Logo[RECON]).addPoint( 100, -80);
		
		// This is a 60 by 60 square centred on the origin, so it is 60 pixels wide at ScaleFactor
		// 100.
		Logo[BOX] = new Polygon();
		(Logo[BOX]).addPoint(-30, 30);
		(Logo[BOX]).addPoint( 30, 30);
		(Logo[BOX]).addPoint( 30,-30);
		(Logo[BOX]).addPoint(-30,-30);
		
		// The outline is mirror-symmetric about x = 0. Its vertices run clockwise from the top
		// point (0, -75).
		Logo[PLANE] = new Polygon();
		(Logo[PLANE]).addPoint(   0,-75);
		(Logo[PLANE]).addPoint(  15,-70);
		(Logo[PLANE]).addPoint(  15,-50);
		(Logo[PLANE]).addPoint(  80,  0);
		(Logo[PLANE]).addPoint(  80, 20);
		(Logo[PLANE]).addPoint(  15,-10);
		(Logo[PLANE]).addPoint(  15, 40);
		(Logo[PLANE]).addPoint(  40, 60);
		(Logo[PLANE]).addPoint(  40, 80);
		(Logo[PLANE]).addPoint(  15, 80);
		(Logo[PLANE]).addPoint(   0, 75);
		(Logo[PLANE]).addPoint( -15, 80);
		(Logo[PLANE]).addPoint( -40, 80);
		(Logo[PLANE]).addPoint( -40, 60);
		(Logo[PLANE]).addPoint( -15, 40);
		(Logo[PLANE]).addPoint( -15,-10);
		(Logo[PLANE]).addPoint( -80, 20);
		(Logo[PLANE]).addPoint( -80,  0);
		(Logo[PLANE]).addPoint( -15,-50);
		(Logo[PLANE]).addPoint( -15,-70);		
	}
	/**
	 * Returns the colour associated with the given
	 * affiliation code.
	 */
	static public Color getColour(int Affiliation) {
		// Only codes 2 to 6 have their own colour. Every other value, including 0, 1 and
		// negatives, gets UnknownColour. The colour fields are not final, so reassigning one
		// changes what later calls return.
		switch(Affiliation) {
			case 2:
			case 3:
				return FriendColour;

			case 4:
				return NeutralColour;

			case 5:
			case 6:
				return HostileColour;

			default:
				return UnknownColour;
		}
	}
	/**
	 * Returns the dimension associated with the given type
	 * code.
	 */
	static public int getDimension(int Type) {
		// Types not listed here, namely NO_LOGO, RADAR, BOX, TANK, HQ_LOGO and RECON, and any
		// out-of-range value fall through to UNKNOWN_DIMENSION.
		switch(Type) {
			case CARRIER:
			case OIL_RIG:
			case SHIP:
				return SEA;

			case AIRFIELD:
			case PORT:
				return LAND_UNIT;

			case SENSOR:
			case APC:
				return LAND_EQUIP;

			case HELICOPTER:
			case UAV:
			case SAM:
			case PLANE:
				return AIR;

			case SUB:
				return SUBSURFACE;
			default:
				return UNKNOWN_DIMENSION;
		}
	}


	/**
	 * Returns a polygon that represents the logo of the indicated
	 * type.
	 */
	static public Polygon getLogo(int LogoID, int ScreenX, int ScreenY, int ScaleFactor) {
		// LogoID must be between 0 and TOTAL_LOGOS - 1, otherwise the array access throws
		// ArrayIndexOutOfBoundsException.
		return translatePolygon(Logo[LogoID], ScreenX, ScreenY, ScaleFactor);
	}


	/**
	 * Returns a rectangle that represents the border for the unknown-affiliation symbol.
	 */
	public static Rectangle getRectangle(int ScreenX, int ScreenY, int ScaleFactor) {
		// Calculate the translated drawing area for the rectangle.
        int h = (ScaleFactor * 80 / 50);
         // Multiplying before dividing keeps precision. At ScaleFactor 100, h = 8000 / 50 = 160
         // and w = 8000 / 38 = 210, since 210.5 is truncated.
         int w = (ScaleFactor * 80 / 38);
		// w/2 and h/2 truncate, so an odd size puts the extra pixel on the right or bottom edge.
		return new Rectangle((ScreenX - (w/2)), ((ScreenY - (h/2))),w,h);
    }

	/**
	 * Returns a rectangle that represents the outline for a friendly unit.
	 */
	public static Rectangle getSquare(int ScreenX, int ScreenY, int ScaleFactor) {
		// Calculate the translated drawing area for the rectangle.
        int h = (ScaleFactor * 80 / 40);
         // Both sides equal 2 * ScaleFactor, for example 200 at ScaleFactor 100.
         int w = (ScaleFactor * 80 / 40);
		return new Rectangle((ScreenX - (w/2)), ((ScreenY - (h/2))),w,h);
	}

	/**
	 * Returns the radius of the circle that represents the outline for a neutral unit.
	 */
	public static int getRadius(int ScaleFactor) {
        // The radius equals ScaleFactor, so the circle spans the same 2 * ScaleFactor as
        // getSquare.
        return ScaleFactor;
	}
	
	/**
	 * Returns a polygon that represents the outline for a hostile unit.
	 */
	public static Polygon getDiamond(int ScreenX, int ScreenY, int ScaleFactor) {
		// createSymbolTemplates must run before this call, otherwise DiamondShape is null.
		return translatePolygon(DiamondShape, ScreenX, ScreenY, ScaleFactor);
	}
	
	/*
	 * Returns polygon that represents airFromGround CommaSign when on land (upper)
	 */
	public static Polygon getArrowUp(int ScreenX, int ScreenY, int ScaleFactor) {
		// createSymbolTemplates must run before this call, otherwise ArrowShapeUp is null.
		return translatePolygon(ArrowShapeUp, ScreenX, ScreenY, ScaleFactor);
	}
	
	/*
	 * Returns polygon that represents airFromGround CommaSign when on land (lower)
	 */
	public static Polygon getArrowDown(int ScreenX, int ScreenY, int ScaleFactor) {
		// createSymbolTemplates must run before this call, otherwise ArrowShapeDown is null.
		return translatePolygon(ArrowShapeDown, ScreenX, ScreenY, ScaleFactor);
	}

	/**
	 * Returns a polygon that represents the outline for a a suspect unit.
	 */
	public static Polygon getTriangle(int ScreenX, int ScreenY, int ScaleFactor) {
		// createSymbolTemplates must run before this call, otherwise TriangleShape is null.
		return translatePolygon(TriangleShape, ScreenX, ScreenY, ScaleFactor);
	}

	/**
	 * Scales the vertices of a template polygon by ScaleFactor percent and
	 * moves them to the given screen position.
	 */
	static public Polygon translatePolygon(Polygon Template, int ScreenX, int ScreenY, int ScaleFactor) {
		// Template coordinates are added straight to screen coordinates, so positive y points down
		// the screen, as in AWT.
		Polygon Translation = new Polygon();
		// A null Template, for example before createSymbolTemplates has run, throws
		// NullPointerException here. The empty NO_LOGO template yields an empty polygon.
		for (int p = 0; p < Template.npoints; p++) {
			// Java integer division truncates toward zero, so scaling is done before the division
			// to keep precision. For example, x = -135 at ScaleFactor 50 gives -6750 / 100 = -67,
			// not -67.5. Template values times ScaleFactor must fit in an int.
			Translation.addPoint((Template.xpoints[p]) * ScaleFactor / 100 + ScreenX,
								 (Template.ypoints[p]) * ScaleFactor / 100 + ScreenY);
		}

		// A new polygon is always returned, so callers can change it without altering the shared
		// template.
		return Translation;
	}

	
	/**
	 * Calculates the maximum extent of the template long the x and y axis (assumes centre to be 0,0)
	 */
	static public int getMaximumExtent(int ScaleFactor) {
		// Adding 50 before dividing by 100 rounds to the nearest integer when ScaleFactor is
		// non-negative. For example, ScaleFactor 50 gives (11500 + 50) / 100 = 115.
		return (230 * ScaleFactor + 50 ) / 100;
	}
}
