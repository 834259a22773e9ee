/*
 * Builds the main validation window. initialise wraps the context database as a PVTDatabase and
 * lays out a flight-info strip above a vertical split. The top half pairs the plan view display
 * with the flight plan editor, and the bottom half pairs the vertical profile display with a
 * tabbed pane of entity panels and tables. The panels are wired to the database's event scheduler
 * and to one FlightSelectionManager created in initialise. show attaches the conflict service just
 * before the frame appears, so initialise must run first. Callers can list, add or remove tabs by
 * title.
 */
package mivitor.graphics.pvt.swing;

import atc.common.utilities.EntityClassFilter;
import atc.fm.client.SystemFlightPlanEvent;
import atc.mtcd.client.ConflictService;
import atc.tools.pvt.event.FlightSelectionEvent;
import atc.tools.pvt.server.PVTDatabase;
import atc.tools.pvt.server.PVTWindow;

import torretec.airspace.entity.Fix;

import mivitor.graphics.model.EntityModel;
import mivitor.graphics.model.EntityModelImpl;
import mivitor.graphics.model.FixListModel;
import mivitor.graphics.model.RouteListModel;
import mivitor.graphics.pvt.FlightSelectionManager;
import mivitor.graphics.pvt.ValidationPVD;
import mivitor.graphics.pvt.ValidationVPT;
import mivitor.graphics.pvt.listener.EntitySelectionListener;
import mivitor.graphics.swing.GenericTable;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;
import gsdk.events.EventScheduler;
import gsdk.geometry.Converter;
import gsdk.geometry.Point2D;
import gsdk.geometry.Range;
import gsdk.geometry.converter.BasicConverter;
import gsdk.geometry.converter.KmConverter;
import gsdk.resources.Resources;
import gsdk.utilities.TimeManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class PVTWindowImpl extends JFrame implements PVTWindow
{
    /**
     * Created by createPlanViewDisplay and configured in configurePVD; its size later sets the
     * initial top and vertical divider positions.
     */
    protected ValidationPVD pvd;

    protected IFPLEditorManager ifplEditorManager;

    protected JTabbedPane tabbedPane;

    protected PVTDatabase database;

    protected FlightInfoDisplayer infos;

    protected TrafficPanel trafficPanel;

    protected FlightSelectionManager flightSelectionManager;

    protected AirportPanel airports;

    /**
     * Stays null unless the flight tag is GROUND, because only then is the fix popup wired to the
     * fix table.
     */
    protected FixListListener fixTablePopup;

    protected GenericTable fixTable;

    protected JSplitPane topBottomSplitPane;

    protected JSplitPane topSplitPane;

    protected JSplitPane bottomSplitPane;

    private ConflictPanel conflictPanel;

    /**
     * The steps depend on each other: pvd must be configured before its size is read. The
     * selection manager must exist before createIFPLEditorManager reads it. The editor manager
     * must exist before the traffic and conflict panels receive it.
     */
    @Override
    public void initialise(ApplicationContext context)
    {
        // Set title
        this.setTitle(new StringBuilder().append("Profile Validation Tool - ")
                .append(Resources.getString("IFPL", "SCENARIO", "unknown scenario")).append(" ")
                .append(Resources.getString(context.name, "FLIGHT_TAG", "GROUND (default)")).toString());

        // The cast fails with ClassCastException if the context supplies any other database type.
        this.database = (PVTDatabase) context.database;

        EventScheduler events = this.database.getEventManager();

        // Get flight info
        getFlightInfoDisplayer(events, context.simClock);
        // getFlightInfoDisplayer stores its result in the infos field, so the returned value is
        // not kept and the component is read from infos instead.
        Component flightInfos = infos.getComponent();

        // Register as top-level for panel management
        context.panelManager.register(this);

        // Create and config PVD
        pvd = createPlanViewDisplay();
        // pvd.initialise runs inside configurePVD with the configured PVD.WIDTH and PVD.HEIGHT,
        // which happens before pvd.getWidth() and getHeight() are read for the dividers.
        configurePVD(context);

        // instantiate the flight selection manager
        flightSelectionManager = new FlightSelectionManager(events);
        // Create IFPL Editor Manager
        ifplEditorManager = createIFPLEditorManager(events);

        // build topSplitPane between PVD and flight plan editor
        topSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, pvd, ifplEditorManager.getComponent());
        topSplitPane.setDividerSize(4);
        topSplitPane.setDividerLocation(pvd.getWidth());

        // Create and config vertical profile display
        ValidationVPT vpt = getVerticalProfileDisplay(context);

        tabbedPane = new JTabbedPane(JTabbedPane.TOP, JTabbedPane.SCROLL_TAB_LAYOUT);

        this.trafficPanel = new TrafficPanel(context.database.getEventManager(), (PVTDatabase) context.database,
                context.simClock, this.ifplEditorManager, this, this.flightSelectionManager);
        this.tabbedPane.addTab("FLIGHTS", this.trafficPanel);
        // The conflict panel gets no conflict service here; show supplies it later.
        this.conflictPanel = new ConflictPanel(events, this.ifplEditorManager, this,
                ((PVTDatabase) context.database).getEntityManager("FLIGHTPLAN"), this.flightSelectionManager);

        this.tabbedPane.addTab("CONFLICTS", this.conflictPanel.getComponent());

        LOAPanel loas = new LOAPanel(events);

        this.tabbedPane.addTab("LOA Points", loas.getComponent());

        EntityModelImpl fixListModel = new FixListModel();

        this.fixTable = getEntityTable(events, fixListModel, this.database.getEntityManager("FIX"));

        // The fix popup menu is only available for the GROUND flight tag
        if (this.database.getFlightTag().equals("GROUND"))
        {
            this.fixTablePopup = new FixListListener(this.fixTable.getJTable(), // table
                    fixListModel, // model
                    this, this.database.getEntityManager("FLIGHT"), this.database.getEntityManager("FIX"),
                    this.database.getEntityManager("ROUTE"), this.database.getEntityManager("LOA"),
                    this.flightSelectionManager, this.database.getFlightTag());

            // Right clicks on the fix table now open a FixPopupMenu for the clicked fix.
            this.fixTable.getJTable().addMouseListener(this.fixTablePopup);
        }

        this.tabbedPane.addTab("FIXES", this.fixTable);

        SectorPanel sectors = new SectorPanel(events, this.database.getEntityManager("SECTOR"));
        this.tabbedPane.addTab("SECTORS", sectors.getComponent());

        this.airports = new AirportPanel(events, this.database.getEntityManager("AIRPORT"));
        this.tabbedPane.addTab("AIRPORTS", this.airports);

        GenericTable lanes = getEntityTable(events, new RouteListModel(), this.database.getEntityManager("ROUTE"));

        this.tabbedPane.addTab("AIRLANES", lanes);

        SIDPanel sids = new SIDPanel(events, this.database.getEntityManager("SID"));
        this.tabbedPane.addTab("SIDS", sids.getComponent());

        STARPanel stars = new STARPanel(events, this.database.getEntityManager("STAR"));
        this.tabbedPane.addTab("STARS", stars.getComponent());

        AgreementPanel agreements = new AgreementPanel(this, events, this.database.getEntityManager("AGREEMENT"),
                this.database.getEntityManager("FIX"), this.database.getEntityManager("AIRPORT"),
                this.database.getEntityManager("SID"), this.database.getEntityManager("STAR"),
                this.database.getEntityManager("ROUTE"), this.database.getEntityManager("FLIGHT"),
                this.flightSelectionManager, this.database.getFlightTag());
        this.tabbedPane.addTab("AGREEMENTS", agreements.getComponent());

        // build bottomSplitPane between VPDisplay and tabbedPane
        bottomSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, vpt, this.tabbedPane);
        bottomSplitPane.setDividerSize(4);
        // Setting the divider to the profile display's width gives the profile its full width and
        // leaves the rest to the tabs.
        bottomSplitPane.setDividerLocation(vpt.getWidth());

        // build topBottomSplitPane for the entire layout
        topBottomSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, topSplitPane, bottomSplitPane);
        topBottomSplitPane.setDividerSize(4);
        // Setting the vertical divider to the PVD height gives the top split room for the whole
        // plan view.
        topBottomSplitPane.setDividerLocation(pvd.getHeight());

        JPanel container = new JPanel();
        container.setLayout(new BorderLayout());
        container.add(infos, BorderLayout.NORTH);
        container.add(topBottomSplitPane, BorderLayout.CENTER);

        Dimension pvdDim = pvd.getPreferredSize();
        Dimension vptDim = vpt.getPreferredSize();

        PVTCommandBar commands = new PVTCommandBar(this.database, this, pvd);

        commands.setFlightList(trafficPanel.getFlightList());

        setJMenuBar(commands);

        // Size the window
        this.setSize((int) (pvdDim.getWidth() + RouteEditorImpl.getPreferredWidth() + 130),
                (int) (pvdDim.getHeight() + vptDim.getHeight() + flightInfos.getHeight()));

        this.setContentPane(container);

        // Closing this window ends the whole application.
        this.setDefaultCloseOperation(EXIT_ON_CLOSE);
    }

    /**
     * This is an overridable factory, and it reads flightSelectionManager, so it must be called
     * after that field is set.
     */
    protected IFPLEditorManager createIFPLEditorManager(EventScheduler events)
    {
        return new IFPLEditorManager(events, this.database.getController(), this.flightSelectionManager);
    }

    public PVTDatabase getDatabase()
    {
        return this.database;
    }

    public IFPLEditorManager getIFPLEditorManager()
    {
        return this.ifplEditorManager;
    }

    /**
     * Returns a new array of titles in the current tab order.
     */
    public String[] getTabbedPaneList()
    {
        String[] tabs = new String[tabbedPane.getTabCount()];
        for (int t = 0; t < tabs.length; t++)
        {
            tabs[t] = tabbedPane.getTitleAt(t);
        }

        return tabs;
    }

    public JTabbedPane getTabbedPane()
    {
        return tabbedPane;
    }

    /**
     * Removes every tab whose title equals name. The t-- step re-checks the same index after a
     * removal shifts later tabs left. For example, with tabs [A, X, X, B] and name X, index 1 is
     * removed, t returns to 1, and the second X is removed too.
     */
    public void removeTabbedPane(String name)
    {
        String title;
        // only remove the specified tabs
        for (int t = 0; t < tabbedPane.getTabCount(); t++)
        {
            title = tabbedPane.getTitleAt(t);
            if (name.equals(title))
            {
                tabbedPane.removeTabAt(t);
                t--;
            }
        }
    }

    public void addTabbedPane(String title, Component pane)
    {
        tabbedPane.addTab(title, pane);
    }

    /**
     * The displayer is registered for flight selection and system flight plan events, so the info
     * strip follows the selected flight and its plan changes.
     */
    private Component getFlightInfoDisplayer(EventScheduler eventManager, TimeManager timeManager)
    {
        infos = new FlightInfoDisplayer(timeManager, new Font("Arial", Font.PLAIN, 10));
        eventManager.registerForEvent(FlightSelectionEvent.class.getName(), infos);
        eventManager.registerForEvent(SystemFlightPlanEvent.class.getName(), infos);

        return infos;
    }

    /**
     * Subclasses can override this to supply a different plan view display.
     */
    protected ValidationPVD createPlanViewDisplay()
    {
        ValidationPVD planViewDisplay = new ValidationPVD();

        return planViewDisplay;
    }

    /**
     * The PVD centre comes from per-application PVD.LATITUDE and PVD.LONGITUDE keys. These fall
     * back to the global projection centre and then to 52.0 and 0.0. The centre is projected
     * through the context projector before it is given to a km-based converter.
     */
    private void configurePVD(ApplicationContext context)
    {
        double scale = Resources.getReal(context.name, "PVD.SCALE");

        double defaultLatitude = Resources.getReal(null, "PROJECTION.CENTRE.LATITUDE", 52.0);
        double defaultLongitude = Resources.getReal(null, "PROJECTION.CENTRE.LONGITUDE", 0.0);

        double centreLatitude = Resources.getReal(context.name, "PVD.LATITUDE", defaultLatitude);
        double centreLongitude = Resources.getReal(context.name, "PVD.LONGITUDE", defaultLongitude);
        Point2D centrePoint = context.projector.toProjection(centreLatitude, centreLongitude);

        int width = Resources.getInteger(context.name, "PVD.WIDTH");
        int height = Resources.getInteger(context.name, "PVD.HEIGHT");

        Converter winConverter = new KmConverter();
        winConverter.setWindowSize(width, height);

        // The world range runs from 10.0 up to the configured PVD.SCALE.
        Range range = new Range(10.0, scale);

        winConverter.setWorldRange(range);
        winConverter.setWorldMapCentre(centrePoint.x, centrePoint.y);

        pvd.initialise(context, "PVD", winConverter, width, height);
        // The converter becomes the default only after the PVD has been initialised with it.
        winConverter.setAsDefault();
    }

    /**
     * The profile display uses fixed ranges: time from 0 to 1800 on the horizontal axis and
     * altitude from 0 to 40000 on the vertical axis. Only its window size comes from VPT.WIDTH and
     * VPT.HEIGHT.
     */
    private ValidationVPT getVerticalProfileDisplay(ApplicationContext context)
    {
        // Configure
        Range timeRange = new Range(0.0, 1800.0);

        Range altitudeRange = new Range(0.0, 40000.0);

        int width = Resources.getInteger(context.name, "VPT.WIDTH");
        int height = Resources.getInteger(context.name, "VPT.HEIGHT");

        Converter converter = new BasicConverter();
        converter.setWindowSize(width, height);

        converter.setWorldURange(timeRange);
        converter.setWorldVRange(altitudeRange);

        ValidationVPT profile = new ValidationVPT();

        profile.initialise(context, "VPD", converter, timeRange, altitudeRange, width, height);

        return profile;
    }

    /**
     * The list model is registered for the manager's creation and destruction events. The filter
     * keeps only entities from this manager's generator, so the table tracks just that entity
     * type. A multi-selection table is returned, with a selection listener tied to the same
     * scheduler and model.
     */
    public GenericTable getEntityTable(EventScheduler eventManager, EntityModelImpl listModel,
            EntityManager manager)
    {
        // Only listen for creations and deletions from this manager's generator
        EntityClassFilter filter = new EntityClassFilter(manager.getGenerator());

        eventManager.registerForEvent(manager.getCreationEventClass().getName(), listModel, filter);
        eventManager.registerForEvent(manager.getDestructionEventClass().getName(), listModel,
                filter);

        GenericTable entityTable = new GenericTable(listModel, ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        entityTable.addSelectionListener(
                new EntitySelectionListener(eventManager, listModel, entityTable.getJTable()));

        return entityTable;
    }

    public ValidationPVD getPVD()
    {
        return this.pvd;
    }

    /**
     * Handles right clicks on the fix table by opening a popup menu for the clicked fix. It
     * carries every manager and the flight tag that the menu needs.
     */
    private final class FixListListener extends MouseAdapter
    {
        private JTable _jtable = null;
        private EntityModel _model = null;
        private JFrame _frame = null;
        private EntityManager _flightManager = null;
        private EntityManager _fixManager = null;
        private EntityManager _routeManager = null;
        private EntityManager _loaManager = null;
        private FlightSelectionManager _flightSelectionManager = null;
        private String _tag = null;

        public FixListListener(JTable jtable, EntityModel model, JFrame frame, EntityManager flightManager,
                EntityManager fixManager, EntityManager routeManager, EntityManager loaManager,
                FlightSelectionManager flightSelectionManager, String tag)
        {
            super();
            this._jtable = jtable;
            this._model = model;
            this._frame = frame;
            this._flightManager = flightManager;
            this._fixManager = fixManager;
            this._routeManager = routeManager;
            this._loaManager = loaManager;
            this._flightSelectionManager = flightSelectionManager;
            this._tag = tag;
        }

        @Override
        public void mouseClicked(MouseEvent mouseEvent)
        {
            // Only the right button acts. The clicked row is selected first so that the
            // highlighted row matches the fix shown in the menu.
            if (mouseEvent.getButton() == MouseEvent.BUTTON3)
            {
                int rowSelected = this._jtable.rowAtPoint(mouseEvent.getPoint());
                this._jtable.changeSelection(rowSelected, rowSelected, false, false);

                // The cast relies on the fix table's model holding Fix entities.
                Fix fix = (Fix) this._model.getEntity(rowSelected);
                FixPopupMenu fixPopupMenu = new FixPopupMenu(this._frame, this._flightManager,
                        this._fixManager, this._routeManager, this._loaManager, fix,
                        this._flightSelectionManager, this._tag);
                fixPopupMenu.show(this._jtable, mouseEvent.getX(), mouseEvent.getY());

            }
        }
    }

    /**
     * The conflict service is looked up from the database each time the frame is shown, so
     * initialise must already have set database and conflictPanel.
     */
    @Override
    public void show()
    {

        conflictPanel.setConflictService((ConflictService) this.database.getService(ConflictService.class));

        super.show();
    }

}
