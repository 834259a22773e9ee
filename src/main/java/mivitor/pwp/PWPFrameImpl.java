/*
 * Builds the pilot working position window. initialise reads the frame and plan-view sizes from
 * the context's resources and sets up a kilometre converter as the default world-to-window
 * mapping. It then creates and initialises the plan view display, fixes the frame size and lays
 * out the plan view, datalink, flight-strip, detail and two bottom panels around it. Those panels
 * are registered with a PanelManager, which also receives a PWPListener behaviour whose class
 * comes from resources. setSize must run before createPWPPanels, because every panel size there is
 * derived from the frame's width and height.
 */
package mivitor.pwp;

import atc.pwp.MASSPWPListener;
import atc.pwp.PWPFrame;
import atc.pwp.PWPListener;

import mivitor.graphics.pvd.PVDMenuBar;
import mivitor.pwp.datalinkpanel.DatalinkPanel;
import mivitor.pwp.detailedpanel.DetailedPanel;
import mivitor.pwp.fsp.FlightStripsPanel;
import mivitor.pwp.panels.BottomPanel;
import mivitor.pwp.panels.PanelManager;
import mivitor.pwp.pvd.PVD;

import gsdk.application.ApplicationContext;
import gsdk.aws.AwsDefaults;
import gsdk.aws.panel.AwsPanelManager;
import gsdk.geometry.Converter;
import gsdk.geometry.Range;
import gsdk.geometry.converter.KmConverter;
import gsdk.resources.Resources;
import gsdk.scenario.Scenario;
import gsdk.utilities.ObjectFactory;

import java.awt.Dimension;
import java.awt.Image;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * Subclasses can override createPVD to supply a different plan view display. All sizes otherwise
 * come from resources under the context name.
 */
public class PWPFrameImpl
    extends JFrame
    implements PWPFrame {

    /** context name used to retrieve PWP specific system resources **/
    public static final String PWP_CONTEXT = "PWP";

    /** Resource key to indicate whether mass pwp allows pilots to automatically wilco a clearance */
    private static final String AUTOMATIC_WILCO = "AUTOMATIC_WILCO";

    /** Resource keys to retrieve the PWP and PVD dimensions **/
    private static final String PWP_HEIGHT = "PWP_HEIGHT";
    /**
     * Prefix for the plan-view keys: joined with "." and SCALE, WIDTH or HEIGHT it gives keys such
     * as PWP_PVD.SCALE and PWP_PVD.WIDTH.
     */
    public static final String PVD = "PWP_PVD";
    private static final String SCALE = "SCALE";
    private static final String PWP_WIDTH = "PWP_WIDTH";
    private static final String WIDTH_TAG = "WIDTH";
    private static final String HEIGHT_TAG = "HEIGHT";

    /** Resource keys to retrieve the panel heights **/
    protected static final String DATALINK_HEIGHT = "DATALINK.HEIGHT";
    /**
     * Like DATALINK_HEIGHT, these keys are looked up with a "PWP_" prefix in createPWPPanels,
     * giving for example PWP_DETAILS.HEIGHT.
     */
    protected static final String DETAILS_HEIGHT = "DETAILS.HEIGHT";
    protected static final String BOTTOM_HEIGHT = "BOTTOM.HEIGHT";

    /** Resource key to retrieve the Left Panel width. **/
    protected static final String ORDERENTRY_WIDTH = "ORDER_ENTRY.WIDTH";

    /** Default sizes for the panels. **/
    protected static final int DATALINK_HEIGHT_DEFAULT = 100;
    /**
     * Used whenever the matching prefixed resource is absent, for example a 300 pixel bottom row
     * and a 640 pixel order entry panel.
     */
    protected static final int DETAILS_HEIGHT_DEFAULT = 150;
    protected static final int BOTTOM_HEIGHT_DEFAULT = 300;
    protected static final int ORDERENTRY_WIDTH_DEFAULT = 640;

    /**
     * Lower bound of the converter's world range; the configured PVD scale is the upper bound.
     */
    private static final double MIN_WIDTH_KILOMETERS = 10.0;

    private static final String BEHAVIOUR = "BEHAVIOUR";

    private static final String CLASS = "CLASS";

    /**
     * Class name the factory falls back to when no BEHAVIOUR.CLASS resource is set.
     */
    private static final String DEFAULT_BEHAVIOUR_CLASS = MASSPWPListener.class.getName();

    /**
     * Static, so one factory serves every frame; it reads key BEHAVIOUR.CLASS under the fixed PWP
     * context, not under the context name passed to initialise.
     */
    private static final ObjectFactory behaviourFactory = new ObjectFactory(PWP_CONTEXT, BEHAVIOUR + "." +
        CLASS, DEFAULT_BEHAVIOUR_CLASS);

    /**
     * Initialises the PWPFrame with  the application context.
     */
    @Override
    public void initialise(ApplicationContext context, double[] allocatedFrequencies, boolean supervisor) {
        // The value read from PWP_PVD.SCALE becomes the upper end of the world range below.
        double scale = Resources.getReal(context.name,
            PVD + "." + SCALE);
        // Stored on the context so the same manager is handed to every panel built in
        // createPWPPanels.
        context.panelManager = new AwsPanelManager(context);
        int width = Resources.getInteger(context.name, PWP_WIDTH);
        int height = Resources.getInteger(context.name, PWP_HEIGHT);

        int pvdWidth = Resources.getInteger(context.name,
            PVD + "." + WIDTH_TAG);
        int pvdHeight = Resources.getInteger(context.name,
            PVD + "." + HEIGHT_TAG);

        Converter winConverter;
        winConverter = new KmConverter();

        // Maps the PVD's pixel size onto a world range from MIN_WIDTH_KILOMETERS to scale. It is
        // made the default before the PVD is created and initialised with it.
        winConverter.setWindowSize(pvdWidth, pvdHeight);
        Range range = new Range(MIN_WIDTH_KILOMETERS, scale);
        winConverter.setWorldRange(range);
        winConverter.setAsDefault();

        // Created through the overridable createPVD so a subclass's display gets the same
        // initialisation.
        PVD planViewDisplay = createPVD();
        planViewDisplay.initialise(context, winConverter);

        // Must precede createPWPPanels, which derives the right-hand width, the data entry width
        // and the top height from getWidth and getHeight. Not resizable, so those fixed child
        // sizes keep matching the frame.
        setSize(width, height);
        setResizable(false);

        PanelManager pwpPanelManager = new PanelManager(context.database.getEventManager(),
            context.database.getEntityManager("PILOT"), context.database.getEntityManager("SECTOR"),
            allocatedFrequencies);
        // The configured class is cast to PWPListener, so a class that does not implement it fails
        // here with a ClassCastException.
        Object anObject = behaviourFactory.createObject();
        PWPListener behaviour = (PWPListener) anObject;
        pwpPanelManager.addPWPListener(behaviour);

        // Automatic wilco defaults to false when the resource is missing.
        getContentPane().add(createPWPPanels(planViewDisplay, context.database, context.panelManager, pwpPanelManager,
            Resources.getBoolean(context.name, AUTOMATIC_WILCO, false), context.name, supervisor));
        // Operator titles list each frequency followed by a space: context PWP1 with frequencies
        // 120.5 and 131.0 gives "PWP1 Frequencies 120.5 131.0 ". Supervisor titles show no
        // frequencies.
        if (!supervisor) {
            StringBuffer temp = new StringBuffer();
            for (int i = 0; i < allocatedFrequencies.length; i++) {
                temp.append(new StringBuilder(String.valueOf(allocatedFrequencies[i])).append(" ").toString());
            }
            setTitle(new StringBuilder(String.valueOf(context.name)).append(" Frequencies ").append(temp.toString()).toString());
        }
        else {
            setTitle(new StringBuilder(String.valueOf(context.name)).append(" Supervisor").toString());
        }
        setJMenuBar(new PVDMenuBar(planViewDisplay, 0));
        // 0 is WindowConstants.DO_NOTHING_ON_CLOSE, so the window's close button alone does not
        // close the frame.
        setDefaultCloseOperation(0);
        // The icon is optional; when none is found the platform default stays.
        Image icon = AwsDefaults.getGrafficaIcon(this);
        if (icon != null) {
            setIconImage(icon);
        }
    }

    /**
     * Factory hook for the plan view display; initialise sets it up after creation.
     */
    protected PVD createPVD() {
        PVD planViewDisplay;
        planViewDisplay = new PVD();
        return planViewDisplay;
    }

    /**
     * Creates the pilot working position panels around the given plan view display.
     */
    public JPanel createPWPPanels(mivitor.pwp.pvd.PVD planViewDisplay, Scenario scenario, AwsPanelManager awsPanelManager,
        PanelManager pwpPanelManager, boolean automaticWilco, String contextName, boolean supervisor) {
        // BoxLayout axis 1 is Y_AXIS, so the top row is stacked above the bottom row.
        JPanel pwpPanel = new JPanel();
        BoxLayout mainLayout = new BoxLayout(pwpPanel, 1);
        pwpPanel.setLayout(mainLayout);
        //
        // scale the screen into windows
        // panels
        //
        Dimension pvdPrefSize = planViewDisplay.getPreferredSize();
        // The PVD keeps its preferred width and the right column takes the rest: a 1280 pixel
        // frame with a 900 pixel PVD leaves 380 for the strips and details.
        int topLeftWidth = pvdPrefSize.width;
        int topRightWidth = getWidth() - topLeftWidth;

        // Read under key PWP_ORDER_ENTRY.WIDTH; the data entry panel gets the frame width minus
        // this value.
        int orderEntryWidth = Resources.getInteger(contextName, PWP_CONTEXT + "_" +
            ORDERENTRY_WIDTH, ORDERENTRY_WIDTH_DEFAULT);
        int dataEntryWidth = getWidth() - orderEntryWidth;

        int bottomHeight = Resources.getInteger(contextName, PWP_CONTEXT + "_" +
            BOTTOM_HEIGHT, BOTTOM_HEIGHT_DEFAULT);
        int topHeight = getHeight() - bottomHeight;

        int datalinkHeight = Resources.getInteger(contextName, PWP_CONTEXT + "_" +
            DATALINK_HEIGHT, DATALINK_HEIGHT_DEFAULT);
        int detailsHeight = Resources.getInteger(contextName, PWP_CONTEXT + "_" +
            DETAILS_HEIGHT, DETAILS_HEIGHT_DEFAULT);

        // Each top column subtracts its own lower panel from the top height. With a 1024 frame and
        // default sizes, top is 724, the radar map 624 and the strips 574. Resources larger than
        // the frame give negative heights.
        int radarMapHeight = topHeight - datalinkHeight;
        int aircraftStripsHeight = topHeight - detailsHeight;

        // top panel holds the top left and top right windows side by side.
        //
        Box topPanel = new Box(0);
        // A horizontal Box added first, so it sits above the bottom row.
        pwpPanel.add(topPanel);

        //
        // top left window has PVD window above datalink window.
        Box topLeftPanel = new Box(1);
        // A vertical box, so the PVD sits above the datalink panel.
        topPanel.add(topLeftPanel);

        // The PVD's height changes to radarMapHeight while its width stays. Both size and
        // preferred size are set, so the box layout uses the computed values.
        Dimension pvdDimension = new Dimension(topLeftWidth, radarMapHeight);
        planViewDisplay.setSize(pvdDimension);
        planViewDisplay.setPreferredSize(pvdDimension);
        topLeftPanel.add(planViewDisplay);

        JPanel datalinkPanel = new DatalinkPanel(awsPanelManager, pwpPanelManager, scenario.getEventManager(), automaticWilco);
        Dimension datalinkSize = new Dimension(topLeftWidth, datalinkHeight);
        datalinkPanel.setSize(datalinkSize);
        datalinkPanel.setPreferredSize(datalinkSize);
        topLeftPanel.add(datalinkPanel);

        //
        // top right window has flight strips above the detailed panel.
        //
        Box topRightPanel = new Box(1);
        topPanel.add(topRightPanel);

        // The supervisor flag is passed on to the strips panel.
        FlightStripsPanel flightStripsPanel = new FlightStripsPanel(awsPanelManager, scenario.getEventManager(), supervisor);
        Dimension flightStripSize = new Dimension(topRightWidth, aircraftStripsHeight);
        flightStripsPanel.setSize(flightStripSize);
        flightStripsPanel.setPreferredSize(flightStripSize);
        topRightPanel.add(flightStripsPanel);

        // Registered so the panel manager can reach the strips panel.
        pwpPanelManager.setFlightStripsPanel(flightStripsPanel);

        DetailedPanel detailedPanel = new DetailedPanel(awsPanelManager, scenario.getEventManager());
        Dimension detailedSize = new Dimension(topRightWidth, detailsHeight);
        detailedPanel.setSize(detailedSize);
        detailedPanel.setPreferredSize(detailedSize);
        topRightPanel.add(detailedPanel);

        //
        // create a pilot working position and put in the bottom half.
        //
        Box bottomPanel = new Box(0);
        pwpPanel.add(bottomPanel);

        // Make a left hand panel.
        BottomPanel orderEntryPanel = new BottomPanel();
        // Initialised with "left" and registered as the manager's left-hand panel before it is
        // sized.
        orderEntryPanel.initialise(awsPanelManager, scenario.getEventManager(), "left");
        pwpPanelManager.setLeftHandPanel(orderEntryPanel);
        Dimension orderEntrySize = new Dimension(orderEntryWidth, bottomHeight);
        orderEntryPanel.setSize(orderEntrySize);
        orderEntryPanel.setPreferredSize(orderEntrySize);
        bottomPanel.add(orderEntryPanel);

        // Make a right hand panel.
        BottomPanel dataEntryPanel = new BottomPanel();
        // Its width is whatever the order entry panel leaves, so the two bottom panels together
        // span the frame width.
        dataEntryPanel.initialise(awsPanelManager, scenario.getEventManager(), "right");
        pwpPanelManager.setRightHandPanel(dataEntryPanel);
        Dimension dataEntrySize = new Dimension(dataEntryWidth, bottomHeight);
        dataEntryPanel.setSize(dataEntrySize);
        dataEntryPanel.setPreferredSize(dataEntrySize);
        bottomPanel.add(dataEntryPanel);

        return pwpPanel;
    }

    @Override
    public void setToolbar(JToolBar toolbar) {
        // The content pane's default BorderLayout puts the toolbar at the top. The panel from
        // initialise was added without a constraint, so it sits in the centre.
        getContentPane().add(toolbar, "North");
    }

}
