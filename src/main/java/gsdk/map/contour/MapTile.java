/*
 * Holds a grid of integer elevations together with a map name, width, height and a header record
 * for a tile. The header records the tile's identifier, version, classification, south-west
 * corner, record and point counts, and maximum and minimum heights. The status constants give
 * callers fixed values to compare against.
 */
package gsdk.map.contour;

import java.io.DataInputStream;

/**
* This class provides an class for storing map tile data
*/
public class MapTile
{
	/**
	 * Groups the descriptive fields of a tile. FileIdentifier always holds three characters.
	 */
	class TileHeader
	{
		char [] FileIdentifier;
		int VersionNumber;
		char Classification;
		int LatitudeSW;
		int LongitudeSW;
		int ProcessedDataRecordCount;
		int ProcessedPointsPerDataRecord;
		int RawDataRecordCount;
		int RawPointsPerDataRecord;
		int MaximumHeight;
		int MinimumHeight;
		
		public TileHeader()
		{
			FileIdentifier = new char[3];
		}
	}
	String MapName;
	int Width;
	int Height;
	int wPoints;
	int hPoints;
	int [][] Elevations;
	TileHeader Header;

	public MapTile(String MapName,int wPoints,int hPoints, int Width, int Height)
	{
		this.MapName = MapName;
		this.Width = Width;
		this.Height = Height;
		this.wPoints = wPoints;
		this.hPoints = hPoints;
		// The first index runs over wPoints and the second over hPoints. A negative count throws
		// NegativeArraySizeException.
		Elevations = new int[wPoints][hPoints];
	}

	/**
	 * Distinct tile status values that callers may compare against.
	 */
	public static final int TILE_STATUS_UNKNOWN 	= 0;
	public static final int TILE_AVAILABLE 		= 1;
	public static final int TILE_IN_MEMORY 		= 2;
	public static final int TILE_UNAVAILABLE 	= 3;
	
	public void Read(String MapName)
	{
		TileHeader Header = null;
		DataInputStream MapStream = null;
	}

	
}
