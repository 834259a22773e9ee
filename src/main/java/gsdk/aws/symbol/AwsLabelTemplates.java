package gsdk.aws.symbol;

/**
 * Offsets for the eight compass directions, scaled to a requested length. Screen y grows
 * downwards, so north is negative.
 */
public class AwsLabelTemplates
{
	public static final int NORTH = 0;
	public static final int NORTH_WEST = 1;
	public static final int WEST = 2;
	public static final int SOUTH_WEST = 3;
	public static final int SOUTH = 4;
	public static final int SOUTH_EAST = 5;
	public static final int EAST = 6;
	public static final int NORTH_EAST = 7;
	public static final int TOTAL_OFFSETS = 8;
	static int[] OffsetX = new int[8];
	static int[] OffsetY = new int[8];
	
	/*
		  1        0         7	
		   \.       .       /
		  2...............* 6   Position in label
		   /       .       \
		  3         4        5
	 */
	
	public static final int NONE = 0;   /* Don't use label */
	public static final int CENTRE = 1; /* Place label over icon centre */
	public static final int CORNER = 2; /* Place label away from figure at corner point */
	public static final int EDGE = 3;   /* Place label away from figure at edge point in space */
	public static final int COMPLEX = 4;	/* Place label along the length of the complex */
	
	public static final int SMALL = 10;
	public static final int MEDIUM = 20;
	public static final int LARGE = 30;
	
	static
	{
		// Diagonals use 71, about 100 divided by the square root of 2, so every direction has a
		// length near 100.
		OffsetX[0] = 0; OffsetY[0] = -100;
		OffsetX[1] = -71; OffsetY[1] = -71;
		OffsetX[2] = -100; OffsetY[2] = 0;
		OffsetX[3] = -71; OffsetY[3] = 71;
		OffsetX[4] = 0; OffsetY[4] = 100;
		OffsetX[5] = 71; OffsetY[5] = 71;
		OffsetX[6] = 100; OffsetY[6] = 0;
		OffsetX[7] = 71; OffsetY[7] = -71;
	}
	
	public static int getOffsetX (int Direction, int Length)
	{
		// Integer division truncates toward zero: direction 1 with length 30 gives -2130/100 =
		// -21. A direction outside 0 to 7 throws ArrayIndexOutOfBoundsException.
		return (OffsetX[Direction]*Length)/100;
	}
	
	public static int getOffsetY (int Direction, int Length)
	{
		return (OffsetY[Direction]*Length)/100;
	}
}
