/*
 * Keeps a list of contour heights and, in Generate(), passes each one in the order it was added to
 * the per-height Generate overload. FileName builds a tile file name from whole-degree latitude
 * and longitude plus the configured suffix.
 */
package gsdk.map.contour;

import java.text.DecimalFormat;
import java.util.Vector;

/**
* This class holds the heights to generate contours for
*/
public class ContourGenerator
{
	String MapSuffix;
	Vector ContourHeights;

	public ContourGenerator(String MapDir)
	{
		this(MapDir,".DTED");
	}

	/**
	 * The suffix set here is appended by FileName to every tile name.
	 */
	public ContourGenerator(String MapDir, String MapSuffix)
	{
		ContourHeights = new Vector();
		this.MapSuffix = MapSuffix;
	}

	public void AddHeight(int Height)
	{
		ContourHeights.addElement(new Integer(Height));
	}
	
	public void Generate()
	{
		for(int h=0;h<ContourHeights.size();h++)
		{
			Integer Height = (Integer)ContourHeights.elementAt(h);
			Generate(Height.intValue());
		}
	}
		
	public void Generate(int height)
	{
	}

	/**
	* This method gets a file name for this particular contour tile
	*/
	String FileName(int Latitude, int Longitude)
	{
		DecimalFormat EW = new DecimalFormat("000");
		DecimalFormat NS = new DecimalFormat("00");
		char ChNS = (Latitude<0?'S':'N');
		char ChEW = (Longitude<0?'W':'E');
		// East or west comes first with three digits, then north or south with two, then the
		// suffix. For example, latitude -5 and longitude 12 give "E012S05.DTED" with the default
		// suffix. Zero counts as N or E because the tests are strictly less than zero.
		return ChEW+EW.format(Math.abs(Longitude))+ChNS+NS.format(Math.abs(Latitude))+MapSuffix;
	}
}
