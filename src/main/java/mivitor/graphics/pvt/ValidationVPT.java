/*
 * Vertical profile panel that plots trajectory time on the horizontal axis against altitude on the
 * vertical axis. It has layers for axes, sectors, flight legs and leg markers. initialise must run
 * before any other method: it sets up the panel, layers and axes, then creates a
 * VPTFlightSelectionListener. It registers that listener with the database's event scheduler for
 * keypoint selection, flight selection, flight plan, trajectory, entity destruction and conflict
 * destruction events. The listener is given the flight leg and sector layer names. setRanges and
 * setTimes later change the axis ranges and request a full redraw. A mouse listener posts a
 * geographic info event each time the pointer enters the panel.
 */
package mivitor.graphics.pvt;

import atc.fm.client.SystemFlightPlanEvent;
import atc.mtcd.entity.Conflict;
import atc.mtcd.entity.ConflictDestructionEvent;
import atc.pm.client.TrajectoryEvent;
import atc.tools.pvt.event.FlightSelectionEvent;
import atc.tools.pvt.event.GeoInfoEvent;
import atc.tools.pvt.event.SimpleKeypointSelectionEvent;
import atc.tools.pvt.server.PVTDatabase;

import mivitor.graphics.pvt.listener.VPTFlightSelectionListener;

import gsdk.application.ApplicationContext;
import gsdk.aws.layer.AwsLayerManager;
import gsdk.aws.panel.AwsPanelImpl;
import gsdk.entity.EntityDestructionEvent;
import gsdk.events.EventScheduler;
import gsdk.geometry.Converter;
import gsdk.geometry.Range;
import gsdk.graph.Axes;
import gsdk.graph.LabelFormat;
import gsdk.utilities.Reporter;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class ValidationVPT extends AwsPanelImpl
{
    /**
     * Created in initialise; buildAxes, setRanges and setTimes all rely on it being set.
     */
    private Axes _axes;

    /**
     * Keeps the altitude range given to initialise, because setTimes changes only the time axis
     * and reapplies this range.
     */
    private Range _altitudeRange;

    /**
     * Scheduler taken from the PVTDatabase; the mouse listener posts its events through it.
     */
    private EventScheduler _eventManager;

    private static final String AXES_LAYER_NAME = "Axes";

    /**
     * Name returned by getLegMarkerLayerName; initialise adds a layer with the same literal.
     */
    private static final String LEG_MARKER_LAYER = "LegMarkers";

    private static final String FLIGHT_LEG_LAYER_NAME = "Flight leg";

    private static final String SECTOR_LAYER_NAME = "Sector";

    public void initialise(
            ApplicationContext context,
            String panelName,
            Converter converter,
            Range time,
            Range altitude,
            int xSize,
            int ySize)
    {
        // context.database must be a PVTDatabase, or the cast below throws ClassCastException.
        super.initialise(
                context.panelManager,
                panelName,
                converter,
                context.projector,
                context.database,
                xSize,
                ySize);
        setClockOn(false);
        setSize(xSize, ySize);
        _altitudeRange = altitude;
        PVTDatabase db = (PVTDatabase) context.database;
        _eventManager = db.getEventManager();
        AwsLayerManager layerManager = getLayerManager();
        // Without a layer manager no layers are added and only a debug message is written, but the
        // axes are still added under the axes layer name.
        if (layerManager != null)
        {
            // The widget manager named "WIDGET MANAGER" is created first because every layer below
            // is attached to it by that name.
            createDefaultWidgetManagers();
            addLayer(AXES_LAYER_NAME, "WIDGET MANAGER");
            addLayer(SECTOR_LAYER_NAME, "WIDGET MANAGER");
            addLayer(FLIGHT_LEG_LAYER_NAME, "WIDGET MANAGER");
            addLayer("LegMarkers", "WIDGET MANAGER");
        }
        else
        {
            Reporter.Debug("NO layer manager");
        }

        setBackground(PVTDefaults.PVD_BACKGROUND);
        // Fetches the same scheduler as _eventManager a second time.
        EventScheduler eventScheduler = db.getEventManager();
        // These margins are reapplied with the same values in setRanges and setTimes.
        getConverter().setWindowMargins(30, 30, 10, 40);
        _axes = new Axes(PVTDefaults.AXES_COLORS, time, altitude);
        _axes.setSensitive(true);
        addWidget(_axes, AXES_LAYER_NAME);
        buildAxes();
        VPTFlightSelectionListener flightListener =
                new VPTFlightSelectionListener(
                        this,
                        FLIGHT_LEG_LAYER_NAME,
                        SECTOR_LAYER_NAME,
                        db.getWaypointExtracter(),
                        db.getEntityManager(Conflict.getTypeId(Conflict.class)),
                        db.getFlightTag());
        // All six event types go to the same listener instance.
        eventScheduler.registerForEvent(SimpleKeypointSelectionEvent.class.getName(), flightListener);
        eventScheduler.registerForEvent(FlightSelectionEvent.class.getName(), flightListener);
        eventScheduler.registerForEvent(SystemFlightPlanEvent.class.getName(), flightListener);
        eventScheduler.registerForEvent(TrajectoryEvent.class.getName(), flightListener);
        eventScheduler.registerForEvent(EntityDestructionEvent.class.getName(), flightListener);
        eventScheduler.registerForEvent(ConflictDestructionEvent.class.getName(), flightListener);
        this.addMouseListener(new LatLongMouseListener());
    }

    protected void createDefaultWidgetManagers()
    {
        addWidgetManager("WIDGET MANAGER");
        // Removes the PRIMARY_LAYERS manager, so the layers added in initialise sit under "WIDGET
        // MANAGER".
        getLayerManager().removeWidgetManager("PRIMARY_LAYERS");
    }

    /**
     * Time sets the horizontal axis and altitude the vertical axis. _altitudeRange is not updated
     * here, so a later setTimes puts the vertical axis back to the altitude given in initialise.
     */
    public void setRanges(Range time, Range altitude)
    {
        Converter converter = getConverter();
        converter.setWindowMargins(30, 30, 10, 40);
        _axes.setOrdinateRange(altitude);
        _axes.setAbscissaRange(time);
        requestFullUpdate();
    }
    /**
     * The time axis runs from minorTime to majorTime; for example, setTimes(0, 3600) spans 3600
     * units, shown as 0 to 60 minutes.
     */
    public void setTimes(double minorTime, double majorTime)
    {
        Converter converter = getConverter();
        Range timeRange = new Range(minorTime, majorTime);
        converter.setWindowMargins(30, 30, 10, 40);
        _axes.setOrdinateRange(_altitudeRange);
        _axes.setAbscissaRange(timeRange);
        requestFullUpdate();
    }

    /**
    * This method build the axes of the trajectory vertical profile.
    */
    private void buildAxes()
    {
        // The vertical labels show value divided by 100, with the int cast dropping the fraction,
        // so 35000 shows as 350 and 150 as 1.
        _axes.setHorizontalTickMarks(600.0, 60.0, true);
        _axes.setVerticalTickMarks(1000.0, 5000.0, true);
        _axes.setVerticalTickLabelFormat(new LabelFormat() {
            public String Format(double value)
            {
                double newValue = value / 100;
                return Integer.toString((int) newValue);
            }
        });
        // The horizontal labels show value divided by 60 and truncated; the axis title gives
        // minutes, so a tick at 600 shows as 10 and 90 shows as 1.
        _axes.setHorizontalTickLabelFormat(new LabelFormat() {
            public String Format(double value)
            {
                double newValue = value / 60;
                return Integer.toString((int) newValue);
            }
        });
        // Only the horizontal axis gets a title.
        _axes.setHorizontalLabel("Trajectory Progress Time (mins)");
    }

    public String getLegMarkerLayerName()
    {
        return LEG_MARKER_LAYER;
    }

    /**
     * Inner class, so it reaches the panel's event scheduler directly.
     */
    private final class LatLongMouseListener extends MouseAdapter
    {
        /**
        * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
        */
        public void mouseEntered(MouseEvent mEvent)
        {
            // Each time the mouse enters, it posts a GeoInfoEvent with a null first argument and
            // an empty string, right away.
            GeoInfoEvent gEvent = new GeoInfoEvent(null, "");
            _eventManager.scheduleNow(gEvent);
        }
    }
}
