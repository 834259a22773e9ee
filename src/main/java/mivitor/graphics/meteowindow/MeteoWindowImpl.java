package mivitor.graphics.meteowindow;

import torretec.meteo.entity.Weather;
import torretec.meteo.entity.WeatherElements;

import gsdk.aws.AwsFrame;
import gsdk.aws.AwsList;
import gsdk.aws.container.AwsRowLayout;
import gsdk.aws.event.AwsWidgetChangeEvent;
import gsdk.aws.transparency.AwsPalette;
import gsdk.aws.widget.AwsWidget;
import gsdk.entity.Entity;
import gsdk.entity.EntityCreationEvent;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.geometry.Point4D;
import gsdk.resources.Resources;
import gsdk.utilities.Reporter;

import java.awt.Color;
import java.rmi.RemoteException;

/**
 * This class contains the main frame for the meteo-window, which lists wind characteristics of the weather layers at the meteo display point.
 * Uses a fixed width layout suitable for displaying a table form.
 */
public class MeteoWindowImpl extends MeteoWindow {
    /**
     * Column widths, added to the layout in the order layer, label, speed, direction.
     */
    private static final int LABEL_WIDTH   = 100;
    private static final int LAYER_WIDTH  = 120;
    private static final int SPEED_WIDTH = 40;
    private static final int DIRECTION_WIDTH = 40;
    private static final String LIST = "MeteoList_";
    private static final Color     HEADER_COLOUR = AwsPalette.getLogicalColour(null, "METEO_WINDOW_HEADER");
    private static final Color     HEADER_TEXT_COLOUR = AwsPalette.getLogicalColour(null, "METEO_WINDOW_HEADER_TEXT");
    private static final Color     BACKGROUND = AwsPalette.getLogicalColour(null, "METEO_WINDOW_BACKGROUND");
    private static final boolean transparencyRequired = false;

    private static final boolean closeButtonRequired = false;
    private static final boolean iconiseButtonRequired = true;
    private static final boolean              displayRequired = true;
    /**
     * The widgets and objects which make up this frame.
     */
    protected AwsRowLayout layout;
    protected AwsList list;
    protected String name = METEO_WINDOW;
    protected boolean iconiseRequired = iconiseButtonRequired;
    protected boolean displayed = displayRequired;
    protected EventScheduler eventScheduler;
    protected EntityManager weatherManager;
    /**
     * Read once when the class loads; defaults to 60.0 when the resource is absent.
     */
    private static final double UPDATE_INTERVAL = Resources.getReal("METEO_WINDOW", "UPDATE_INTERVAL", 60.0); // interval between weather updates

    /**
     * Builds the window and shows the initial weather.
     */
    public void validate() {
        if (isInitialised()) {
            super.validate();

            // create layout
            layout = new AwsRowLayout();
            // Field formats are positional, one for each of the four fields an entry adds, in the
            // order entries add them.
            layout.addFieldFormat(LAYER_WIDTH);
            layout.addFieldFormat(LABEL_WIDTH);
            layout.addFieldFormat(SPEED_WIDTH);
            layout.addFieldFormat(DIRECTION_WIDTH);

            // create scrolling list
            list = new AwsList(this, LIST + getName());
            // Every resize of the list resizes the frame to fit it.
            list.registerFor(new FrameResizer(this), AwsWidget.RESIZE);
            list.setTransparent(transparencyRequired);
            list.setBackground(BACKGROUND);
            setPane(list);

            // Meteo window bar
            setName(name);
            setTitle(name);
            setCloseButton(closeButtonRequired);
            setIconiseButton(iconiseRequired);
            setTitleBarTextColour(HEADER_TEXT_COLOUR);
            setTitleBarFillColour(HEADER_COLOUR);
            setBackground(HEADER_COLOUR);
            setFrameInfillColour(HEADER_COLOUR);

            eventScheduler = getDisplay().getScenario().getEventManager();;
            // This schedules the first update. Each WeatherUpdater run schedules the next, so
            // refreshes repeat every UPDATE_INTERVAL.
            eventScheduler.scheduleAfter(new WeatherUpdateEvent(), UPDATE_INTERVAL);
            weatherManager = getDisplay().getScenario().getEntityManager("WEATHER");
            // Only the first weather entity is shown. With none, the list stays empty until a
            // Weather is created or a later update finds one.
            if (weatherManager.getEntityCount() > 0) {
                Weather  initialWeather     = (Weather) weatherManager.getEntity(0);
                addEntry(initialWeather);
            }
        }
    }

    /**
     * Replaces the list contents with the layers of the given weather, sampled at the meteo display point.
     */

    public void addEntry(Weather weather) {
        // When the window is not displayed nothing changes and the old rows remain.
        if (isDisplayed()) {
            // Rows are rebuilt from scratch on every call, so repeated updates never accumulate.
            list.removeAllRows();
            for (int i = 0; i < weather.getNumberOfMeteoLayers(); i++) {
                int base = weather.getLayer(i).getBase();
                int ceiling = weather.getLayer(i).getCeiling();

                // samples the weather at the base of the layer
                WeatherElements element = weather.getMeteo(new Point4D(meteoDisplayPoint.x, meteoDisplayPoint.y, base, getDisplay().getTime()));
                // Row names are "MET" plus the base, for example "MET2000"; two layers with the
                // same base get the same name.
                list.addRow(new MeteoEntryImpl(list, "MET" + base, layout, element, base, ceiling));
            }
        }
    }

    /**
     * Registers for weather creation and periodic weather update events.
     */

    public void registerForEvents(EventScheduler scheduler) {
        // Both listeners are matched by event class name, so this must be called before creation
        // or update events are to be seen.
        scheduler.registerForEvent(EntityCreationEvent.class.getName(), new WeatherListener());
        scheduler.registerForEvent(WeatherUpdateEvent.class.getName(), new WeatherUpdater());
    }

    /*
     * Inner class containing method  to resize frame.
     */
    private class FrameResizer implements EventListener {
        private AwsFrame frame;

        public FrameResizer(AwsFrame frame) {
            this.frame = frame;
        }

        public void notify(EventObject e) {
            AwsWidgetChangeEvent changeEvent = (AwsWidgetChangeEvent) e;
            frame.resize();
            Reporter.Debug("Widget " + changeEvent.getWidget().getName() + " type " + changeEvent.getTopic()); // debug print out
        }
    }

    /*
     * Listener class for registration with entity manager is listening to Weather Entity creation.
     */
    private class WeatherListener implements EventListener {
        /**
         * Any newly created Weather replaces the list contents, whether or not it is entity 0.
         */
        public void notify(EventObject e) throws RemoteException {
            EntityCreationEvent creationEvent   = (EntityCreationEvent) e;
            Entity              entity          = creationEvent.getSubject();
            if (entity instanceof Weather) {
                addEntry((Weather) entity);
            }
        }
    }

    /**
     * Repeated weather update event.
     */
    private class WeatherUpdateEvent extends EventObject {
        /**
         * It carries no behaviour; it only triggers WeatherUpdater through its class name.
         */
        public void process() {
        }
    }

    /**
     * Listener class for handling weather update events
     */
    private class WeatherUpdater implements EventListener {
        public void notify(EventObject e) throws RemoteException {
            // schedules next update
            eventScheduler.scheduleAfter(new WeatherUpdateEvent(), UPDATE_INTERVAL);

            // Same rule as in validate: only entity 0 is shown.
            if (weatherManager.getEntityCount() > 0) {
                // get first weather object in the list
                Weather  initialWeather = (Weather) weatherManager.getEntity(0);
                addEntry(initialWeather);
            }
        }
    }

    /**
     * Returns the displayed flag
     */
    protected boolean isDisplayed() {
        return displayed;
    }

    /**
     * Sets the displayed flag
     */
    protected void setDisplayed(boolean displayed) {
        this.displayed = displayed;
    }
}
