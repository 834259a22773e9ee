/*
 * Looks up the border map name and border feature type for a resource context, passing "BORDERS"
 * and "POLITICAL_BOUNDARY" as the defaults to Resources.getString.
 */
package gsdk.map;

import gsdk.resources.Resources;

public class MapDefaults
{
	public static final String MAP_BORDERS ="MAP.BORDER.NAME";
	public static final String MAP_BORDER_TYPE ="MAP.BORDER.TYPE";
	public static final String DEFAULT_BORDER_MAP = "BORDERS";
	public static final String DEFAULT_BORDER_TYPE = "POLITICAL_BOUNDARY";
	 
	public static String getBorderMap(String context)
	{
		return Resources.getString(context, MAP_BORDERS, DEFAULT_BORDER_MAP);
	}
	
	public static String getBorderType(String context)
	{
		return Resources.getString(context, MAP_BORDER_TYPE, DEFAULT_BORDER_TYPE);
	}
}
