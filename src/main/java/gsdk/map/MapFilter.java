package gsdk.map;

import gsdk.aws.AwsPanel;
import gsdk.aws.layer.AwsWidgetLayer;
import gsdk.aws.transparency.AwsPalette;
import gsdk.resources.ResourceIterator;
import gsdk.resources.Resources;
import gsdk.utilities.Reporter;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * A two-level tree of class filters, one per non-empty feature manager, each holding type filters
 * with colours. Display state is kept in panel layers named mapName.class_type, not here.
 */
public class MapFilter
{
	public static final int NONE    = -1;
	public static final int OFF     = 0;
	public static final int ON      = 1;
	public static final int INVERT  = 2;
    
	private AwsPanel                  display;
	private List             filter;//<ItemFilter>
	private String mapName;

	private class ItemFilter
	{
		String name;
		Color colour;
		List subFilters;
		
		public ItemFilter(String name)
		{
			this.name = name;
			colour = null;
			subFilters = null;
		}
		
		public void add(ItemFilter subFilter)
		{
			if (subFilters == null) subFilters = new ArrayList();
			subFilters.add(subFilter);
		}
	}

	public MapFilter(Map map,  AwsPanel display)
	{
		this.mapName = map.getName();
		this.display = display;
		filter    = new ArrayList();

		ItemFilter classFilter;
		ItemFilter typeFilter;

		// Build list of feature classes and types
		for (int fm = 0 ; fm < map.getFeatureManagerCount() ; fm++)
		{
			FeatureManager FM = map.getFeatureManager(fm);

			if (FM.getTypeCount() > 0)
			{
				classFilter = new ItemFilter(FM.getClassName());
				filter.add(classFilter);
				    
				for (int ft = 0 ; ft < FM.getTypeCount(); ft++)
				{
					typeFilter = new ItemFilter(FM.getTypeName(ft));
					classFilter.add(typeFilter);
				}
			}
		}
		// GRID is added before colours are allocated, because setColour changes only filters
		// already in the tree.
		addGrid();

		// Set default filter
		String context = display.getName();
		setDefaultFilter(context);
		allocateColourMap(context);
	}

	// Add a feature ("GRID") to the LINEAR filter.
	private void addGrid()
	{
		ItemFilter IF;
		boolean linearFound = false;
		
		for (int i = 0; i < filter.size() && !linearFound; i++)
		{
			IF = (ItemFilter)filter.get(i);
			if ( IF.name.equals("LINEAR") )
			{
				linearFound = true;
				ItemFilter typeFilter = new ItemFilter("GRID");
				IF.add(typeFilter);
			}
		} 
		
		// A map without linear features still gets a LINEAR class, so GRID always has a filter.
		if ( !linearFound )
		{
			ItemFilter classFilter = new ItemFilter("LINEAR");
			filter.add(classFilter);
			classFilter.add(new ItemFilter("GRID"));
		}
	}
	
	/*
 	 *	Set the map feature to the specified colour.
 	 *	If typeName is null then the colour is applied to the class.
 	 */
	public void setColour(
		String className,
		String typeName,
		Color colour)
	{
		// An unknown class or type is ignored, and a null type colours the class itself.
		ItemFilter IF = findFilter(className, filter);
		if (IF != null)
		{
			if (typeName != null)
			{
				IF = findFilter(typeName, IF.subFilters);
			}
			if (IF != null)
			{
				IF.colour = colour;
			}
		}
	}
	
	/*
 	 *	Return the colour of the map feature.
 	 *	If typeName is null then the colour is that assigned to the class.
 	 */
	public Color getColour(
		String className,
		String typeName)
	{
		ItemFilter IF = findFilter(className, filter);
		
		if (IF != null)
		{
			if (typeName != null)
			{
				IF = findFilter(typeName, IF.subFilters);
			}
			if (IF != null)
			{
				return IF.colour;
			}
		}
		return null;
	}
	
	/*
 	 *	Set the layer for the map feature to the specified state.
 	 */
	public void setDisplay(
		String className,
		String typeName,
		int state)
	{
		// For map "WORLD", class "AREA" and type "LAKE" the layer is "WORLD.AREA_LAKE"; a null
		// type gives "WORLD.AREA_null".
		String layerName = mapName+"."+className+"_"+typeName;
		// First check that a layer exists with the specified name
		AwsWidgetLayer widgetLayer = display.getLayer(layerName);

		// If no layer has that name, nothing changes.
		if (widgetLayer != null)
			widgetLayer.setLayerDisplayed(setState(widgetLayer.isLayerDisplayed(), state));
	}

	/*
 	 *	Set the default filter.
 	 */
	public void setDefaultFilter(
		String context)
 	{
		ResourceIterator filterList = Resources.getIterator(context, "MAP.FILTER");
	    
		while (!filterList.isEmpty())
		{
			ResourceIterator filterDef = filterList.nextListElement();
			String className = filterDef.nextStringElement();
			String typeName = filterDef.isStringNext() ? filterDef.nextStringElement() : null;
			// Each MAP.FILTER entry is a class, an optional type and a boolean. A missing type
			// addresses the class_null layer.
			int state  = filterDef.nextBooleanElement() ? ON : OFF;
			setDisplay(className, typeName, state);
		}
	}
 	
	// Return specified new state for the specified map feature.
	private static boolean setState(
		boolean display,
		int state)
	{
		// NONE and any unknown state hide the layer.
		switch (state)
		{
		case OFF:
			return false;
		case ON:
			return true;
		case INVERT:
			return !display;
		default:
		    return false;
		}
	}
	
	public boolean isDisplayed(
		String className)
	{
		return isDisplayed(className, null);
	}
	
	public boolean isDisplayed(
		String className,
		String typeName)
	{
		// The one-argument form passes null, so it looks up the class_null layer. A missing layer
		// counts as not displayed.
		String layerName = mapName+"."+className+"_"+typeName;
		// First check that a layer exists with the specified name
		AwsWidgetLayer widgetLayer = display.getLayer(layerName);
		return widgetLayer != null ? widgetLayer.isLayerDisplayed() : false;
	}
	
	// Return the filter with the specified name, or null if there is none.
	private ItemFilter findFilter(
		String name,
		List filters)
	{
		ItemFilter IF;
		ItemFilter matchFilter = null;
		
		for (int i = 0; i < filters.size(); i++)
		{
			IF = (ItemFilter)filters.get(i);
			// The match is exact and case-sensitive, the first filter with the name wins, and name
			// must not be null.
			if (name.equals(IF.name)) {matchFilter = IF; break;}
		}
		return matchFilter;
	}

	private void allocateColourMap(String context)
	{
		// Palette entries are read without a context, but colour names are resolved against the
		// display context.
		ResourceIterator mapIterator = Resources.getIterator(null, "PALETTE.MAPFEATURES");	
		String className = null;
		String typeName = null;
		String colourName = null;
		boolean noProblems = true;

		while (!mapIterator.isEmpty())
		{
			ResourceIterator iterator = mapIterator.nextListElement();      
			if (iterator.isStringNext())
				className = iterator.nextStringElement();
			else 
			{
				Reporter.Warning("First Expected String in PALETTE.MAPFEATURES not found.");
				noProblems = false;
			}
			if ( iterator.isStringNext() )
				typeName = iterator.nextStringElement();
			else 
			{ 
				if ( iterator.isIntegerNext() )
					typeName = new StringBuilder().append(iterator.nextIntegerElement()).toString(); 
				else
				{
					Reporter.Warning("Second Expected String or Contour height in PALETTE.MAPFEATURES not found.");
					noProblems = false;
				}
			}
			if ( iterator.isStringNext() )
				colourName = iterator.nextStringElement();
			else
			{
				Reporter.Warning("Third Expected String in PALETTE.MAPFEATURES not found.");
				noProblems = false;
			}
			// A malformed entry is skipped with a warning, and the flag is reset so the next entry
			// is judged on its own.
			if ( noProblems )
				setColour(className, typeName, AwsPalette.getLogicalColour(context, colourName));
			noProblems = true;
		}
    }
}
