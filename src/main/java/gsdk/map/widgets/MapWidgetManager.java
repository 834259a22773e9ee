/*
 * Builds and manages the display widgets for Map entities on a panel. initialise makes sure a MAPS
 * widget manager exists, derives a resource context from the application's class name and the
 * panel name, sets the panel background, and reads the stored fill and outline settings before
 * calling the superclass. For each Map, createForEntity attaches a MapFilter and creates one layer
 * for each class and type, plus one widget for each feature, all collected under a MapWidget
 * container. Removing a map asks for those same layers to be removed. setFilled and setOutlined
 * push a change to every existing area widget and write it back to the resources.
 */
package gsdk.map.widgets;

import gsdk.application.ApplicationContext;
import gsdk.aws.AwsPanel;
import gsdk.aws.layer.AwsWidgetLayer;
import gsdk.aws.layer.AwsWidgetManager;
import gsdk.aws.panel.AwsEntityGraphicsManager;
import gsdk.aws.transparency.AwsPalette;
import gsdk.aws.widget.AwsWidget;
import gsdk.entity.Entity;
import gsdk.map.AreaFeature;
import gsdk.map.Feature;
import gsdk.map.FeatureManager;
import gsdk.map.LinearFeature;
import gsdk.map.Map;
import gsdk.map.MapFilter;
import gsdk.map.PointFeature;
import gsdk.map.RasterFeature;
import gsdk.resources.ResourceIterator;
import gsdk.resources.Resources;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.awt.Color;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class MapWidgetManager extends AwsEntityGraphicsManager
{
	/**
	 * The name of the widget manager under which every feature layer is added.
	 */
	public static final String MAPS = "MAPS";
	public static final String MAP_COLOUR = "B1";
	private ApplicationContext context;
	private String resourceContext;
	/**
	 * Maps "class_type" keys to Boolean initial visibilities. Entries accumulate across calls, and
	 * a repeated key takes the latest value.
	 */
	private HashMap initialDisplay = new HashMap();
	private boolean drawOutlined;
	private boolean drawFilled;

	public MapWidgetManager()
	{
		super(Map.TYPE_ID);
	}
	
	public void initialise(AwsPanel panel)
	{		
		// register a MAP widget layer on the display
		AwsWidgetManager manager = panel.getLayerManager().getWidgetManager(MAPS);
		// Adds the MAPS manager only if the panel has none, so a second initialise does not
		// register another.
		if(manager == null)
			panel.addWidgetManager(MAPS, 0);
		
		Scenario scenario = panel.getScenario();
		if(scenario != null)
		{
			context = scenario.getApplicationContext();
		}
		
		// With no scenario, or no context from it, resourceContext keeps its earlier value, which
		// is null at first.
		if(context != null)
		{
			String application = context.application.getClass().getName();
			// Keeps only the text after the last dot. For example, "a.b.Viewer" on a panel named
			// "Main" gives "Viewer.Main". A name with no dot is kept whole, because lastIndexOf
			// returns -1.
			application = application.substring(application.lastIndexOf('.') + 1);
			resourceContext = application + "." + panel.getName();
		}
		
		panel.setBackground(AwsPalette.getLogicalColour(resourceContext, MAP_COLOUR));
		
		// These reads use resourceContext, so they must come after it is set. Outline defaults to
		// false and fill defaults to true.
		determineDrawOutlined();
		determineDrawFilled();
		
		// The flags are settled before this call, so area widgets created from here on start with
		// the stored settings.
		super.initialise(panel);
	}
	
	public boolean isGraphicsManagerRequired(AwsPanel panel)
	{
		return true;
	}
	
	public AwsWidget createForEntity(Entity entity) 
	{
		if(entity instanceof Map)
		{
			Map map = (Map)entity;
			// The filter is attached before createMapWidgets, which takes feature colours from
			// map.getMapFilter().
			MapFilter filter = new MapFilter(map, display);
			map.setMapFilter(filter);
			// The panel name, not resourceContext, is the context in which the MAP.FILTER
			// visibility list is looked up.
			return createMapWidgets(display.getName(), map);
		}
		// Other entity types get no widget.
		return null;
	}

	
	public void setFilled(boolean filled)
	{
		drawFilled = filled;
		// Each entry's value is the MapWidget container built for a map. Only its area children
		// change, and linear and point widgets are left alone.
		Set mapContainers = getEntityWidgetPairs();
		Iterator iterator = mapContainers.iterator();
		while(iterator.hasNext())
		{
			java.util.Map.Entry mapPair = (java.util.Map.Entry)iterator.next();
			MapWidget map = (MapWidget)mapPair.getValue();
			Iterator widgIterator = map.getChildren().iterator();
			while(widgIterator.hasNext())
			{
				AwsWidget mapFeature = (AwsWidget)widgIterator.next();
				if(mapFeature instanceof MapAreaWidget)
					((MapAreaWidget)mapFeature).setFilled(filled);
			}
		}
		// Saves the new setting under the context-qualified FILL key.
		Resources.addProperty(resourceContext+".GSDK.MAP.FILL", drawFilled);
	}
	
	public void setOutlined(boolean outlined)
	{
		drawOutlined = outlined;
		Set mapContainers = getEntityWidgetPairs();
		Iterator iterator = mapContainers.iterator();
		while(iterator.hasNext())
		{
			java.util.Map.Entry mapPair = (java.util.Map.Entry)iterator.next();
			MapWidget map = (MapWidget)mapPair.getValue();
			Iterator widgIterator = map.getChildren().iterator();
			while(widgIterator.hasNext())
			{
				AwsWidget mapFeature = (AwsWidget)widgIterator.next();
				if(mapFeature instanceof MapAreaWidget)
					((MapAreaWidget)mapFeature).setOutlined(outlined);
			}
		}
		// Saves the new setting under the context-qualified OUTLINE key.
		Resources.addProperty(resourceContext+".GSDK.MAP.OUTLINE", drawOutlined);
	}
	
	private void determineDrawOutlined()
	{
		drawOutlined = Resources.getBoolean(resourceContext, "GSDK.MAP.OUTLINE", false);
	}
	
	private void determineDrawFilled()
	{
		drawFilled = Resources.getBoolean(resourceContext, "GSDK.MAP.FILL", true);
	}
	
	// create the widgets for each visible map feature
	private AwsWidget createMapWidgets(String context, Map map)
	{
		// get the initial map feature visibilities from the resources
		getInitialFeatureVisibility(context);
		
		MapWidget containerWidget = new MapWidget(display);
		AwsWidgetLayer layer = null;
		for(int fm=0; fm<map.getFeatureManagerCount(); fm++)
		{
			FeatureManager manager = map.getFeatureManager(fm);
			for(int ft=0; ft<manager.getTypeCount(); ft++)
			{
				String type = manager.getTypeName(ft);
				String className = manager.getClassName();
				String featureName = className+"_"+type;
				// For example, a map "Coast" with class "POINT" and type "TOWN" gives the feature
				// name "POINT_TOWN" and the layer "Coast.POINT_TOWN". removeMapLayers rebuilds
				// these same names.
				String layerName = map.getName()+"."+featureName;
				
				// add a layer for this feature type
				layer = display.addLayer(layerName, MAPS);
				
				Boolean displayable = (Boolean)initialDisplay.get(featureName);
				// set the visible flag
				if(displayable != null)
				{
					layer.setLayerDisplayed(displayable.booleanValue());
				} 
				else
				{
					// A feature type with no entry in the filter list starts hidden.
					layer.setLayerDisplayed(false);
				}
				
				// get a colour for this feature type
				Color colour = map.getMapFilter().getColour(className, type);
				
				// for each feature of this type
				List features = manager.getFeatureList(type);
				// Counts with the list's size but fetches each feature through the manager. Null
				// results are skipped.
				for(int fl=0; fl<features.size(); fl++)
				{
					Feature feature = manager.getFeature(type, fl);
					if(feature != null)
					{
						AwsWidget widget = null;
						
						// create an appropriate widget for the map object
						if(className == "LINEAR")
						{
							widget = createLinearFeature((LinearFeature)feature);
						}
						else if(className == "POINT")
						{
							widget = createPointFeature((PointFeature)feature);
						}
						else if(className == "RASTER")
						{
							widget = createRasterFeature((RasterFeature)feature);
						}
						else
						{
							widget = createAreaFeature((AreaFeature)feature);
						}
						
						// A null widget, as raster features give, is neither coloured nor added.
						if(widget != null)
						{
							widget.setBackground(colour);
							display.addWidget(widget, layer.getName());
							// The widget goes both on the display layer, for drawing, and into the
							// container, so that setFilled, setOutlined and destroy can reach it.
							containerWidget.addWidget(widget);
						}
					}
				}
			}
		}
		return containerWidget;
	}
	
	protected void removeForEntity(Entity entity)
	{
		if(entity instanceof Map)
		{
			Map map = (Map)entity;
			// Layers are requested for removal before the superclass removes the entity's widgets.
			removeMapLayers(map);
		}
		super.removeForEntity(entity);
	}	
	
	private void removeMapLayers(Map map)
	{
		for(int fm=0; fm<map.getFeatureManagerCount(); fm++)
		{
			FeatureManager manager = map.getFeatureManager(fm);
			for(int ft=0; ft<manager.getTypeCount(); ft++)
			{
				String type = manager.getTypeName(ft);
				String className = manager.getClassName();
				String featureName = className+"_"+type;
				String layerName = map.getName()+"."+featureName;	
				
				display.requestRemoveLayer(layerName);
			}
		}		
	}
	
	private void getInitialFeatureVisibility(String context)
	{		
		// Each list element holds a class, a type and a flag, in that order. For example, "AREA",
		// "LAKE", true gives the key "AREA_LAKE" set to true, which matches the feature names
		// built in createMapWidgets.
		ResourceIterator filterList = Resources.getIterator(context,"MAP.FILTER");
		while(! filterList.isEmpty())
		{
			// get each list element
			ResourceIterator itr = filterList.nextListElement();
			
			String layerName = itr.nextStringElement();
			layerName = layerName + "_" + itr.nextStringElement();
			boolean displayed = itr.nextBooleanElement();
			initialDisplay.put(layerName, new Boolean(displayed));					
		}
	}
	
	public HashMap getInitialMapFeatureVisibility()
	{
		// Returns the same map that this manager fills, so changes made by the caller are seen
		// here.
		return initialDisplay;
	}

	private AwsWidget createLinearFeature(LinearFeature feature)
	{	
		// send in the feature info
		MapLinearWidget widget = new MapLinearWidget();
		widget.setFeature(feature);
		return widget;
	}
	
	private AwsWidget createPointFeature(PointFeature feature)
	{
		MapPointWidget widget = new MapPointWidget();
		widget.setFeature(feature);
		return widget;
	}
	
	private AwsWidget createRasterFeature(RasterFeature feature)
	{
		// Reports an error and returns null, so raster features get no widget.
		Reporter.Error("Create Raster Feature Unimplemented");
		return null;
	}
	
	private AwsWidget createAreaFeature(AreaFeature feature)
	{
		MapAreaWidget widget = new MapAreaWidget();
		// send in the feature info
		widget.setFeature(feature);
		// New area widgets take the current manager-wide flags.
		widget.setOutlined(drawOutlined);
		widget.setFilled(drawFilled);
		return widget;		
	}
}
