package mivitor.graphics.flightleg.appearance.decoration;

import atc.fm.entity.Flight;

import mivitor.graphics.flightleg.FlightLeg;
import mivitor.screenmanager.displays.CwpDisplayEnum;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsMarker;
import gsdk.aws.AwsPanel;
import gsdk.aws.container.AwsPolylineActionAdaptor;
import gsdk.aws.container.AwsVertex;
import gsdk.aws.container.AwsWidgetGroup;
import gsdk.aws.widget.AwsGenericButton;
import gsdk.resources.Resources;
import gsdk.trajectory.Waypoint;
import gsdk.utilities.Reporter;

import java.awt.Color;
import java.awt.Font;

/**
 * Adapter class for adding markers and labels at vertices for the flight leg polyline. These are standard
 * AWS buttons; labels are associated with the flight and added to a separate container.
 *
 */
public class FlightLegVertexAdapter extends AwsPolylineActionAdaptor
{
  /** The flight and the flight leg on which the label is to appear */
  private Flight flight;
  private FlightLeg flightLeg;

  /** Highlight label when mouse enters */
  private boolean labelHighlightOnEntry;

  /** Highlight marker when mouse enters */
  private boolean markerHighlightOnEntry;

  /** Factory for creating labels */
  private Class labelFactory;

  /** Factory for creating waypoint markers */
  private Class wptMarkerFactory;

  /** The container for any labels that are created */
  private AwsWidgetGroup container;

  /** Default marker size */
  private static final int DEFAULT_WPT_MARKER_SIZE = 12;
  
  /** The actual marker size */
  private int markerSize;
  
  /** Label font */
  private static final Font labelFont = Resources.getFont(null, "FLEG_LABEL");

  /**
   * Create a flight leg vertex adapter.
   * 
   * @param panel_ The panel whose widget manager is used for the label container
   * @param flightLeg_ The flight leg on which the label is to appear
   * @param displayKind_ The display on which the vertex labels should appear
   */
  public FlightLegVertexAdapter(final AwsPanel panel_,
                                final FlightLeg flightLeg_,
                                final CwpDisplayEnum displayKind_)
  {
    // Labels go into a new group named "Info" on the panel's "WIDGET MANAGER" widget manager.
    this(new AwsWidgetGroup("Info", panel_.getWidgetManager("WIDGET MANAGER")),
         flightLeg_,
         displayKind_);
  }

  /**
   * Create a flight leg vertex adapter.
   * 
   * @param container_ The container for any labels that are created
   * @param flightLeg_ The flight leg on which the label is to appear
   * @param displayKind_ The display on which the vertex labels should appear
   */
  public FlightLegVertexAdapter(final AwsWidgetGroup container_,
                                final FlightLeg flightLeg_,
                                final CwpDisplayEnum displayKind_)
  {
    this.container = container_;
    this.flightLeg = flightLeg_;

    // Cached once; every marker is given this flight as its entity.
    flight = flightLeg.getFlight();

    // Create a default label based upon defaults for given display
    labelFactory = getDefaultFlightLegLabelClass(displayKind_.toString());

    // Create a default waypoint marker based upon defaults for given display
    wptMarkerFactory = getDefaultFlightLegWptMarkerClass(displayKind_.toString());

    // Marker highlighting on entry is read from resources
    markerHighlightOnEntry = Resources.getBoolean(displayKind_.toString(), "FLIGHTLEG.WPT_MARKER.HIGHLIGHT_ON_ENTRY");
    
    // Falls back to 12 when the display has no size resource. The size is applied only to
    // WaypointMarker markers.
    markerSize = Resources.getInteger(displayKind_.toString(), "FLIGHTLEG.WPT_MARKER.SIZE", DEFAULT_WPT_MARKER_SIZE);    
  }

  /**
   * Set the highlight on label mouse entry mode
   * @param labelHighlightOnEntry_
   */
  public void setHighlightOnLabelEntry(final boolean labelHighlightOnEntry_)
  {
    this.labelHighlightOnEntry = labelHighlightOnEntry_;
  }

  /**
   * Set the highlight on marker mouse entry mode
   * @param markerHighlightOnEntry_
   */
  public void setHighlightOnMarkerEntry(final boolean markerHighlightOnEntry_)
  {
    this.markerHighlightOnEntry = markerHighlightOnEntry_;
  }

  /**
   * Indicate whether a marker is needed. Return true if the vertex corresponds to a waypoint which
   * is a fix or a constraint; such waypoints are the ones that we are interested in.
   * 
   * @see gsdk.aws.container.AwsPolylineActionAdaptor#markerRequired(gsdk.aws.container.AwsVertex)
   * 
   * @param vertex_
   * @return true if and only if a marker is required for the given vertex
   */
  public boolean markerRequired(final AwsVertex vertex_)
  {
    final Waypoint w = (Waypoint)vertex_.getObject();

    // Vertices carrying no waypoint get no marker.
    if (w == null)
    {
      return false;
    }
    
    if (w.isFix() || w.isConstraint())
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * @see gsdk.aws.container.AwsPolylineActionAdaptor#markerValidation(gsdk.aws.container.AwsVertex)
   * 
   * @param vertex_
   */
  public void markerValidation(final AwsVertex vertex_)
  {
    final AwsGenericButton marker = vertex_.getMarker();

    // Marker owned by the flight 
    marker.setEntity(flight);
    
    // Mouse entry mode
    marker.setHighlightOnEntry(markerHighlightOnEntry);

    // Markers are not sensitive
    marker.setSensitive(false);

    // Set marker background the same as the flight leg object
    marker.setBackground(flightLeg.getWidget().getBackground());

    // For extra functionality if it is a waypoint marker
    if (marker instanceof WaypointMarker)
    {
      final WaypointMarker wptMarker = (WaypointMarker)marker;

      // Markers of other classes get only the generic settings above and keep their own size.
      wptMarker.initialise(flightLeg, (Waypoint)vertex_.getObject());
      
      wptMarker.setSize(markerSize);
    }
  }

  /**
   * @see gsdk.aws.container.AwsPolylineActionAdaptor#labelCreation(gsdk.aws.container.AwsVertex)
   * 
   * @param vertex_
   */
  public void labelCreation(final AwsVertex vertex_)
  {
    final AwsButton label = (AwsButton)vertex_.getLabel();

    // FlightLegLabel.validate reads this back as its waypoint, so it holds the vertex's Waypoint
    // or null.
    label.setWindowData(vertex_.getObject());

    // Mouse entry mode
    label.setAnchorHighlightOnEntry(labelHighlightOnEntry);

    //
    // The flight leg label needs to have foreground that matches the line colour
    //
    label.setForeground(flightLeg.getFlightLegAppearance().lineColour);
    
    //
    // Highlight colour for the label
    //
    label.setHighlightColour(Color.BLACK);

    label.setFont(labelFont);

    // Associate the label with the flight
    flightLeg.getFlight().addAssociation(label, false);

    // All labels from this adapter share one container.
    container.addMember(label);

    // Labels start highlighted; for FlightLegLabel this makes its buttons opaque with black text.
    label.setWidgetHighlight(true);
  }

  /**
   * @return Returns the labelFactory.
   */
  public Class getLabelFactory()
  {
    return labelFactory;
  }

  /**
   * @param labelFactory_ The labelFactory to set.
   */
  public void setLabelFactory(final Class labelFactory_)
  {
    // Replaces the resource-based default chosen in the constructor.
    this.labelFactory = labelFactory_;
  }

  /**
   * @return Returns the wptMarkerFactory.
   */
  public Class getWptMarkerFactory()
  {
    return wptMarkerFactory;
  }

  /**
   * @param wptMarkerFactory_ The wptMarkerFactory to set.
   */
  public void setWptMarkerFactory(final Class wptMarkerFactory_)
  {
    this.wptMarkerFactory = wptMarkerFactory_;
  }

  //=========================================================================================
  //
  // Static helper methods
  //
  //=========================================================================================

  /**
   * Get default label class from resources.
   * 
   * @param kind_
   * @return default label class
   */
  private static final Class getDefaultFlightLegLabelClass(final String kind_)
  {
    Class c;
    Class defaultFlightLegLabel;
    // The resource section is the display name in upper case. A missing key yields null and takes
    // the fallback below.
    final String labelClassName = Resources.getString(kind_.toUpperCase(), "FLIGHTLEG.LABEL.CLASS", null);

    try
    {
      c = labelClassName != null ? Class.forName(labelClassName) : null;
      defaultFlightLegLabel = FlightLegLabel.class;

      // If the resource requests a class that doesn't extend AwsGenericButton then
      // revert to the default waypoint label instead.
      if ((c == null) || (!AwsGenericButton.class.isAssignableFrom(c)))
      {
        // Only the PVD display falls back to FlightLegLabel; every other display gets null,
        // meaning no label class.
        c = kind_.equals(CwpDisplayEnum.PVD_DISPLAY.toString()) ? defaultFlightLegLabel : null;
      }
    }
    catch (ClassNotFoundException cnfe)
    {
      // A class name that cannot be loaded is logged and treated like a missing one.
      Reporter.Debug("FlightLegRequestEvent: couldn't find FlightLeg label class (" +
                     labelClassName +
                     ")");

      c = kind_.equals(CwpDisplayEnum.PVD_DISPLAY.toString()) ? FlightLegLabel.class : null;
    }

    return c;
  }

  /**
   * Get default waypoint marker class from resources.
   * 
   * @param kind_
   * @return default waypoint marker class
   */
  private static final Class getDefaultFlightLegWptMarkerClass(final String kind_)
  {
    Class c;
    Class defaultWptMarker;
    final String wptMarkerClassName = Resources.getString(kind_.toUpperCase(), "FLIGHTLEG.WPT_MARKER.CLASS", null);

    try
    {
      c = wptMarkerClassName != null ? Class.forName(wptMarkerClassName) : null;
      defaultWptMarker = AwsMarker.class;

      // If the resource requests a class that doesn't extend AwsGenericButton then
      // revert to the default waypoint marker instead.
      if ((c == null) || (!AwsGenericButton.class.isAssignableFrom(c)))
      {
        // Markers follow the same rule: AwsMarker on the PVD display, null elsewhere.
        c = kind_.equals(CwpDisplayEnum.PVD_DISPLAY.toString()) ? defaultWptMarker : null;
      }
    }
    catch (ClassNotFoundException cnfe)
    {
      Reporter.Debug("FlightLegRequestEvent: couldn't find FlightLeg wpt marker class (" +
                     wptMarkerClassName +
                     ")");

      c = kind_.equals(CwpDisplayEnum.PVD_DISPLAY.toString()) ? AwsMarker.class : null;
    }

    return c;
  }
}
