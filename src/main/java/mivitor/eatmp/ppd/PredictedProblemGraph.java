/*
 * Plots conflicts on a graph of range (horizontal) against time (vertical, stored in seconds and
 * labelled in minutes). initialise must run first. It builds a widget manager and its layers, puts
 * the starting ranges into a km converter, adds the axes and two clickable axis-label buttons,
 * then creates a scope, a cursor displayer and a conflict symbol displayer from class names in
 * PpdDefaults. Clicking an axis label opens a ScaleMenu, and choosing a value changes that axis
 * range and recomputes every widget's bounds. A resize and refresh both end by asking the widget
 * manager for an update; refresh also has the symbol displayer refresh its conflicts.
 */
package mivitor.eatmp.ppd;

import atc.mtcd.client.ConflictService;
import atc.mtcd.entity.Conflict;

import mivitor.eatmp.ppd.conflictdisplayer.ConflictSymbolDisplayer;
import mivitor.eatmp.ppd.conflictdisplayer.DefaultConflictSymbolDisplayer;
import mivitor.eatmp.ppd.cursors.CursorDisplayer;
import mivitor.eatmp.ppd.cursors.DefaultCursorDisplayer;
import mivitor.eatmp.ppd.scope.PpdScope;
import mivitor.graphics.flightleg.layers.FlightLegLayers;
import mivitor.graphics.flightleg.layers.FlightLegLayersFactory;
import mivitor.graphics.label.ValueChosenEvent;
import mivitor.graphics.label.ValueChosenListener;

import gsdk.application.ApplicationContext;
import gsdk.aws.AwsButton;
import gsdk.aws.AwsPanel;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.event.AwsResizeListener;
import gsdk.aws.layer.AwsWidgetLayer;
import gsdk.aws.layer.AwsWidgetManager;
import gsdk.aws.panel.AwsPanelImpl;
import gsdk.aws.panel.AwsPanelManager;
import gsdk.aws.widget.AwsResizable;
import gsdk.aws.widget.AwsWidget;
import gsdk.geometry.Converter;
import gsdk.geometry.Range;
import gsdk.geometry.converter.KmConverter;
import gsdk.graph.LabelFormat;
import gsdk.resources.Resources;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.util.List;

import javax.swing.JPanel;

public class PredictedProblemGraph extends AwsPanelImpl
{
	public static final String CONFLICT_ACTION_LAYER = "ConflictAction";
	public static final String MENU_LAYER = "Menus";

	protected static final String AXIS_LAYER = "Axis";
	
	private static final String RANGE_SCALE = "Range Scale";
	private static final String TIME_SCALE = "Time Scale";

	private static final int AUTOFIT_MARGIN = 3;
	private static final Font LABEL_FONT = new Font("Times", Font.BOLD, 12);
	private static final Color LABEL_COLOUR = Color.BLACK;

	private static final int PANEL_BORDER = 3;
	private static final int MAJOR_TICK_LENGTH = 8;
	private static final int MINOR_TICK_LENGTH = 4;

	/**
	 * The order matters: widget bounds are reset first, then the label buttons are placed from the
	 * converter's current axis positions, then the graph refreshes. An open range menu is moved to
	 * the horizontal centre, 150 pixels above the bottom edge.
	 */
	private class ResizeHandler implements AwsResizeListener
	{
		public void windowResized(ComponentEvent e)
		{
			if (rangeMenu != null)
			{
				rangeMenu.setLocation(getWidth() / 2, getHeight() - 150);
			}
			resetWidgetBounds();
			positionWidgets();
			refresh();
		}
	}

	/**
	 * Each click builds a new range menu, which replaces the previous one in rangeMenu. Its
	 * bottom-right corner is placed at the click point.
	 */
	private class RangeLabelBehaviour extends AwsActionAdaptor
	{
		private class RangeAxisValueChosen implements ValueChosenListener
		{
			public void valueChosen(ValueChosenEvent e)
			{
				ScaleValueChosenEvent svce = (ScaleValueChosenEvent)e;
				// Keeps the axis origin and makes the chosen value the new range end, then moves
				// the horizontal labels and widgets to match.
				axes.setAbscissaRange(axes.getOriginX(), svce.getValue());
				axes.positionHorizontalLabels();
				resetWidgetBounds();
				widgetManager.requestUpdate();
			}
		}

		public void button1Action(AwsEvent e)
		{
			int step = 1;
			int maxRows = 7;
			// Example: with a menu range of 10 to 30 and a step of 1, rows is 21, capped to 7, and
			// the menu starts at 30 - 3 = 27.
			int rows = (((horizontalScaleMenuMax - horizontalScaleMenuMin) / step) + 1);
			rows = (rows > maxRows) ? maxRows : rows;
			rangeMenu = new ScaleMenu(horizontalScaleMenuMin, horizontalScaleMenuMax,
				0, 0, horizontalScaleMenuMax - (rows / 2), false, rows, step);
			rangeMenu.addValueChosenListener(new RangeAxisValueChosen());
			rangeMenu.setTitleFont(MENU_HDR_FONT);
			rangeMenu.setValueFont(MENU_VALUE_FONT);
			rangeMenu.setTitleString(RANGE_SCALE);
			addWidget(rangeMenu, MENU_LAYER);
			rangeMenu.setLocation(e.getX() - rangeMenu.getWidth(), e.getY()
				- rangeMenu.getHeight());
		}
	}

	/**
	 * The time menu works in whole minutes while the axis works in seconds, so the bounds are
	 * divided by 60 here and chosen values are multiplied by 60.
	 */
	private class TimeLabelBehaviour extends AwsActionAdaptor
	{
		private class TimeAxisValueChosen implements ValueChosenListener
		{
			public void valueChosen(ValueChosenEvent e)
			{
				ScaleValueChosenEvent svce = (ScaleValueChosenEvent)e;
				// Example: choosing 20 minutes sets the ordinate end to 1200 seconds.
				axes.setOrdinateRange(axes.getOriginY(), svce.getValue() * 60);
				axes.positionVerticalLabels();
				resetWidgetBounds();
				widgetManager.requestUpdate();
			}
		}

		public void button1Action(AwsEvent e)
		{
			int step = 1;
			int maxRows = 7;
			// Example: with bounds of 0 and 1800 seconds, rows is 1800/60 + 1 = 31, capped to 7;
			// the menu spans 0 to 30 minutes and starts at 27. The menu's top-left corner goes at
			// the click.
			int rows = (((verticalScaleMenuMax - verticalScaleMenuMin) / (step * 60)) + 1);
			rows = (rows > maxRows) ? maxRows : rows;
			timeMenu = new ScaleMenu(verticalScaleMenuMin / 60, verticalScaleMenuMax / 60,
				0, 0,	verticalScaleMenuMax / 60 - (rows / 2), false, rows, step);
			timeMenu.addValueChosenListener(new TimeAxisValueChosen());
			timeMenu.setTitleFont(MENU_HDR_FONT);
			timeMenu.setValueFont(MENU_VALUE_FONT);
			timeMenu.setTitleString(TIME_SCALE);
			addWidget(timeMenu, MENU_LAYER);
			timeMenu.setLocation(e.getX(), e.getY());
		}
	}

	private PpdAxes axes;

	private AwsButton timeAxisLabelButton;
	private AwsButton rangeAxisLabelButton;
	protected AwsWidgetManager widgetManager;
	private Range verticalRange;
	private Range horizontalRange;

	/**
	 * Bounds for the scale menus. The vertical pair is in seconds.
	 */
	private int horizontalScaleMenuMax;
	private int horizontalScaleMenuMin;
	private int verticalScaleMenuMax;
	private int verticalScaleMenuMin;

	private ScaleMenu timeMenu;
	private ScaleMenu rangeMenu;
	protected Color backgroundColour;
	private Color axesColour;
	private Color axisButtonColour;

	protected static final Font MENU_HDR_FONT =
		Resources.getFont(null, "PPD_SCALE_MENU_HDR");
	protected static final Font MENU_VALUE_FONT =
		Resources.getFont(null, "PPD_SCALE_MENU_VAL");
	
	protected FlightLegLayers flightLegLayers = FlightLegLayersFactory.getFlightLegLayers();	

	private PpdDefaults ppdDefaults;
	private	ConflictSymbolDisplayer conflictSymbolDisplayer;

	// Formats a value in seconds as whole minutes
	private	class MinutesFormat implements LabelFormat
	{
		/**
		 * Truncates toward zero, so 150 seconds becomes "2".
		 */
		public String Format(double Value)
		{
			return Integer.toString((int)(Value / 60));
		}
	}

	public void
	initialise(AwsPanelManager panelMgr,
		   AwsPanel parent,
		   String name,
		   ConflictService conflictService,
		   int width,
		   int height,
		   boolean isTactical)
	{
		// The base panel must be initialised before its layer manager and converter are used
		// below.
		super.initialise(panelMgr, name);

		ppdDefaults = new PpdDefaults(panelMgr.getName());
		backgroundColour = PpdDefaults.backgroundColour;
		axesColour = PpdDefaults.foregroundColour;
		axisButtonColour = PpdDefaults.headerColour;

		setBackground(backgroundColour);
	
		createDefaultWidgetManagers();
		// This manager has to exist before createWidgetLayers adds layers to it and before the
		// resize listener is attached.
		widgetManager = getLayerManager().getWidgetManager("WIDGET MANAGER");		
		createWidgetLayers();

		widgetManager.addResizeListener(new ResizeHandler());

		// First set the starting ranges and then set the ranges to which the Range menu
		// can be scrolled
		horizontalRange = new Range(
			ppdDefaults.getHorizontalRangeMin(), ppdDefaults.getHorizontalRangeMax());
		horizontalScaleMenuMin = ppdDefaults.getHorizontalScaleMenuMin();
		horizontalScaleMenuMax = ppdDefaults.getHorizontalScaleMenuMax();
		
		// Only the starting vertical range depends on isTactical. Both branches read the same
		// scale-menu maximum.
		if (isTactical)
		{
			verticalRange = new Range(0, ppdDefaults.getVerticalRangeTacticalMax());
			verticalScaleMenuMax = ppdDefaults.getVerticalScaleMenuMax();
		}
		else
		{
			verticalRange = new Range(0, ppdDefaults.getVerticalRangePlanningMax());
			verticalScaleMenuMax = ppdDefaults.getVerticalScaleMenuMax();
		}
		verticalScaleMenuMin = ppdDefaults.getVerticalScaleMenuMin();

		// The converter maps the world ranges onto a window of the dialog's size. positionWidgets
		// later uses it to place the axis-label buttons.
		Converter con = new KmConverter();
		con.setWindowSize(width, height);
		con.setWorldURange(horizontalRange);
		con.setWorldVRange(verticalRange);
		setConverter(con);
		addAxes();
	
		// The conflict symbol displayer is created last and kept; refresh depends on it, so
		// refresh must not be called before initialise.
		ApplicationContext context = panelMgr.getScenario().getApplicationContext();
		getPpdScope(context);
		getPpdCursorDisplayer(context);
		conflictSymbolDisplayer = getPpdConflictSymbolDisplayer(context);
	}
	
	public ConflictSymbolDisplayer getConflictSymbolDisplayer()
	{
		return conflictSymbolDisplayer;
	}
	
	/**
	 * Adds the manager that every layer below is attached to, and removes the manager named
	 * PRIMARY_LAYERS.
	 */
	protected void createDefaultWidgetManagers()
	{
		addWidgetManager("WIDGET MANAGER");
		getLayerManager().removeWidgetManager("PRIMARY_LAYERS");
	}
	
	/**
	 * Layers are added in a fixed order: scope, axis, axis cursor, the conflict-symbol layers,
	 * conflict actions, information, and then menus.
	 */
	protected void createWidgetLayers()
	{
		addLayer("Scope", "WIDGET MANAGER");
		addLayer(AXIS_LAYER, "WIDGET MANAGER");
		addLayer("Axis_Cursor_Layer", "WIDGET MANAGER");
		
        List flLayers = flightLegLayers.getLayers();
		for (int i = 0; i < flLayers.size(); i++)
		{
			String layerName = (String)flLayers.get(i);
			// Only the flight-leg layers that flightLegLayers marks as conflict-symbol layers are
			// added; the others are skipped.
			if (flightLegLayers.isConflictSymbolLayer(layerName))
			{			
				addLayer(layerName, "WIDGET MANAGER");
			}
		}
		
		addLayer(PredictedProblemGraph.CONFLICT_ACTION_LAYER, "WIDGET MANAGER");
		addLayer("Information", "WIDGET MANAGER");
		addLayer(MENU_LAYER, "WIDGET MANAGER");
	}

	/**
	 * The axes take the starting ranges directly, and the vertical tick labels are shown in
	 * minutes. The two label buttons are added to the same axis layer after the axes.
	 */
	private void addAxes()
	{
		axes = new PpdAxes(axesColour, backgroundColour, horizontalRange, verticalRange);
		axes.setHorizontalTickMarks(ppdDefaults.getMajorHorizontalTicks(), ppdDefaults.getMinorHorizontalTicks(), true);
		axes.setVerticalTickMarks(ppdDefaults.getMajorVerticalTicks(), ppdDefaults.getMinorVerticalTicks(), true);
		axes.setVerticalTickLabelFormat(new MinutesFormat());
		axes.setFillVerticalTickLabel(backgroundColour);
		axes.setFillHorizontalTickLabel(backgroundColour);
		addWidget(axes, AXIS_LAYER);
		axes.setMajorTickLength(MAJOR_TICK_LENGTH);
		axes.setMinorTickLength(MINOR_TICK_LENGTH);
		
		timeAxisLabelButton = addAxisLabelButton(ppdDefaults.getVerticalLabel());
		timeAxisLabelButton.addActionListener(new TimeLabelBehaviour());
		
		rangeAxisLabelButton = addAxisLabelButton(ppdDefaults.getHorizontalLabel());
		rangeAxisLabelButton.addActionListener(new RangeLabelBehaviour());
	}

	/**
	 * The button sizes itself to its label. It highlights in a brighter version of the header
	 * colour and shows a darker one when active.
	 */
	private AwsButton addAxisLabelButton(String label)
	{
		AwsButton button = new AwsButton();
		button.setAutoFit(true);
		button.setMargin(AUTOFIT_MARGIN);
		button.setFont(LABEL_FONT);
		button.setBackground(axisButtonColour);
		button.setHighlightColour(axisButtonColour.brighter());
		button.setActiveColour(axisButtonColour.darker());
		button.setForeground(LABEL_COLOUR);
		button.setLabel(label);
		addWidget(button, AXIS_LAYER);
		return button;
	}

	/**
	 * A conflict is shown only while the current time is before its closest approach and its risk
	 * is not 1. Example: time 100, closest approach 300, risk 2 gives true.
	 */
	protected boolean showConflict(Conflict conflict)
	{
		if (getTime() < conflict.getTimeOfClosestApproach()
			&& conflict.getRisk() != 1)
		{
			return true;
		}
		return false;
	}

	public double getAxesEndY()
	{
		return axes.getEndY();
	}

	public double getAxesOriginY()
	{
		return axes.getOriginY();
	}

	public double getAxesEndX()
	{
		return axes.getEndX();
	}
	
	public double getAxesOriginX()
	{
		return axes.getOriginX();
	}

	/**
	 * Goes through every widget in every layer of this manager. Resizable widgets recompute their
	 * bounds; all others only update their screen location.
	 */
	public void resetWidgetBounds()
	{
		AwsWidgetLayer layer;
		AwsWidget currentWidget;
		List widgets;
		int layerSize = widgetManager.getLayerCount();
		int widgetSize;
		
		for(int x = 0; x < layerSize; x++)
		{
			layer = widgetManager.getLayer(x);
			widgets = layer.getWidgets();
			widgetSize = widgets.size();
			
			for(int y = 0; y < widgetSize; y++)
			{
				currentWidget = (AwsWidget)widgets.get(y);		
				if (currentWidget instanceof AwsResizable)
				{		
					AwsResizable resizable = (AwsResizable) currentWidget;
					resizable.resetBounds();
				}		
				else
				{								
					currentWidget.updateScreenLocation();
				}
			}
		}
	}

	public JPanel getSouthPanel()
	{
		return null;
	}

	public void refresh()
	{    
		conflictSymbolDisplayer.refreshConflicts();         
		widgetManager.requestUpdate();
	}
	
	private void positionWidgets()
	{
		positionTimeAxisLabelButton();
		positionRangeAxisLabelButton();
	}
	
	/**
	 * Centres the button horizontally on the left vertical axis, moved left by the axis offset, at
	 * the top border. Example: axis at x=60, offset 10, button width 40 gives x=30.
	 */
	private void positionTimeAxisLabelButton()
	{
		Point position = new Point();
		getConverter().windowXY(axes.getLeftVerticalAxis().getOriginX(), 0, position);
		int yAxisXCoord = position.x - PpdDefaults.verticalAxisOffset;
		
		int x = yAxisXCoord - (timeAxisLabelButton.getWidth() / 2);
		int y = PANEL_BORDER;				
		timeAxisLabelButton.setLocation(x, y);
	}

	/**
	 * Right-aligns the button against the panel border and centres it vertically on the bottom
	 * axis. Example: panel width 400, button width 50 gives x=347.
	 */
	private void positionRangeAxisLabelButton()
	{
		Point position = new Point();
		getConverter().windowXY(0, axes.getBottomHorizontalAxis().getOriginY(), position);
		int xAxisYCoord = position.y;
		
		int x = getWidth() - rangeAxisLabelButton.getWidth() - PANEL_BORDER;
		int y = xAxisYCoord - (rangeAxisLabelButton.getHeight() / 2);				
		rangeAxisLabelButton.setLocation(x, y);
	}
	
	/**
	 * A missing class name, or any failure to load or create the class, leaves the scope null and
	 * uninitialised, and null is returned.
	 */
	protected PpdScope getPpdScope(ApplicationContext context)
	{
		String className = PpdDefaults.getPpdScopeClassName();

		PpdScope scope = null;
		if (className != null)
		{
			try
			{
				scope = (PpdScope)Class.forName(className).newInstance();
			}
			catch (Exception e)
			{
			}
		}

		if (scope != null)
		{
			scope.initialise(context, this, ppdDefaults);
		}
		return scope;
	}	
	
	/**
	 * Uses DefaultConflictSymbolDisplayer when the configured class is absent or cannot be
	 * created. The displayer is initialised before it loads the initial conflicts.
	 */
	protected ConflictSymbolDisplayer getPpdConflictSymbolDisplayer(ApplicationContext context)
	{
		String className = PpdDefaults.getPpdConflictSymbolDisplayerClassName();

		ConflictSymbolDisplayer csd = null;
		if (className != null)
		{
			try
			{
				csd = (ConflictSymbolDisplayer)Class.forName(className).newInstance();
			}
			catch (Exception e)
			{
			}
		}
		
		if (csd == null)
		{
			csd = new DefaultConflictSymbolDisplayer();
		}
		
		csd.initialise(context, this, ppdDefaults);
		csd.loadInitialConflicts();
		return csd;
	}	
	
	/**
	 * Falls back to DefaultCursorDisplayer in the same way, and initialises the displayer before
	 * adding the cursors.
	 */
	protected CursorDisplayer getPpdCursorDisplayer(ApplicationContext context)
	{
		String className = PpdDefaults.getPpdCursorDisplayerClassName();

		CursorDisplayer cd = null;
		if (className != null)
		{
			try
			{
				cd = (CursorDisplayer)Class.forName(className).newInstance();
			}
			catch (Exception e)
			{
			}
		}	
				
		if (cd == null)
		{
			cd = new DefaultCursorDisplayer();
		}

		cd.initialise(context, this, ppdDefaults);
		cd.addCursors();
		return cd;
	}	
}
