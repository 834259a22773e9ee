/*
 * Shows airports in a left table and the runways of one airport in a right table, side by side in
 * a horizontal split. The airport list model is registered for the airport manager's creation and
 * destruction events, and row selections in its table are published through
 * EntitySelectionListener. The runway model is registered for EntitySelectionEvent filtered to the
 * Airport class. The panel itself listens for runway creation and destruction to add or drop rows,
 * and for airport destruction to rebuild the runway table when its displayed airport goes away.
 */
package mivitor.graphics.pvt.swing;

import atc.common.utilities.EntityClassFilter;
import atc.tools.pvt.event.EntitySelectionEvent;

import torretec.airspace.entity.Airport;
import torretec.airspace.entity.Runway;

import mivitor.graphics.model.AirportListModel;
import mivitor.graphics.model.AirportTabularDisplayModel;
import mivitor.graphics.model.EntityModelImpl;
import mivitor.graphics.pvt.listener.EntitySelectionListener;
import mivitor.graphics.swing.GenericTable;

import gsdk.entity.Entity;
import gsdk.entity.EntityCreationEvent;
import gsdk.entity.EntityDestructionEvent;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;

import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Split panel which displays airports and the runways of the selected
 * airport.
 */
public class AirportPanel extends JSplitPane implements EventListener {

    /** The runway table. */
    protected GenericTable runwayTable;

    /** The airportTable. */
    protected GenericTable airportTable;

    /** The airportManager. */
    protected EntityManager airportManager;

    /** The runwayManager. */
    protected EntityManager runwayManager;

    /** The eventManager. */
    protected EventScheduler eventManager;

    /**
     * The runway model manages the interaction with the data to be displayed.
     */
    private AirportTabularDisplayModel model;

    /**
     * Divider position in pixels, applied at construction and again whenever the runway table is
     * rebuilt.
     */
    public static final int MINIMUM_LIST_WIDTH = 260;

    /**
     * Constructor.
     * 
     * @param eventManager
     *            The event manager.
     * @param airportManager
     *            The airport manager.
     */
    public AirportPanel(EventScheduler eventManager, EntityManager airportManager) {
        super(JSplitPane.HORIZONTAL_SPLIT);
        this.airportManager = airportManager;
        this.eventManager = eventManager;

        // The runway manager is taken from the same controller as the airport manager, under the
        // "RUNWAY" key.
        this.runwayManager = airportManager.getController().getEntityManager("RUNWAY");

        EntityClassFilter airportFilter;
        EntityClassFilter runwayFilter;

        {
            // This block-scoped model shadows the runway model field; only airportFilter and the
            // table outlive the block.
            EntityModelImpl model = new AirportListModel();
            airportFilter = new EntityClassFilter(airportManager.getGenerator());
            eventManager.registerForEvent(airportManager.getCreationEventClass().getName(), model, airportFilter);
            eventManager.registerForEvent(airportManager.getDestructionEventClass().getName(), model, airportFilter);
            airportTable = new GenericTable(model, 2);
            airportTable.addSelectionListener(new EntitySelectionListener(eventManager, model, airportTable.getJTable()));
        }

        // getTabularDisplay also assigns the model field, which notify later compares against;
        // null means no airport is shown at first.
        runwayTable = getTabularDisplay(eventManager, runwayManager, null);

        setLeftComponent(airportTable);
        setRightComponent(runwayTable);
        setDividerSize(4);
        setDividerLocation(MINIMUM_LIST_WIDTH);

        runwayFilter = new EntityClassFilter(runwayManager.getGenerator());
        // These registrations use the generic EntityCreationEvent and EntityDestructionEvent class
        // names rather than the manager's own event classes, with the runway filter deciding which
        // subjects reach notify.
        eventManager.registerForEvent(EntityCreationEvent.class.getName(), this, runwayFilter);
        eventManager.registerForEvent(EntityDestructionEvent.class.getName(), this, runwayFilter);

        // Airport destructions also reach notify, filtered the same way as for the airport list
        // model.
        eventManager.registerForEvent(EntityDestructionEvent.class.getName(), this, airportFilter);

    }

    /**
     * Return the tabular display of the runways of an airport.
     * 
     * @param eventManager
     *            The event manager.
     * @param manager
     *            The entity manager.
     * @param airport
     *            The airport to display, or null.
     * @return The runway table.
     */
    public GenericTable getTabularDisplay(EventScheduler eventManager, EntityManager manager, Airport airport) {
        // Each call replaces the model field, so notify only ever compares against the most
        // recently built runway model.
        model = new AirportTabularDisplayModel(eventManager);
        model.setAirport(airport);

        GenericTable list = new GenericTable(model);

        list.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        JTable jtable = list.getJTable();

        // Minimum widths for the first three columns; the model must expose at least three columns
        // or getColumn fails.
        jtable.getColumnModel().getColumn(0).setMinWidth(80);
        jtable.getColumnModel().getColumn(1).setMinWidth(90);
        jtable.getColumnModel().getColumn(2).setMinWidth(90);

        EntityClassFilter airportFilter = new EntityClassFilter(Airport.class);
        eventManager.registerForEvent(EntitySelectionEvent.class.getName(), model, airportFilter);

        // Runway row selections go to the model's selectThreshold through the inner listener
        // below.
        list.addSelectionListener(new FixSelectionListener(model, jtable));

        return list;
    }

    public JTable getAirportTable() {
        return airportTable.getJTable();
    }

    public void setAirportTable(GenericTable table) {
        setLeftComponent(table);

        // The left component is swapped, and the existing airportTable wrapper is handed the new
        // JTable; the field itself keeps its old GenericTable.
        airportTable.setJTable(table.getJTable());
    }

    /**
     * Updates the runway table if a runway is added or removed, and resets it
     * if the displayed airport is destroyed.
     * 
     * @param event
     *            An event
     */
    @Override
    public void notify(EventObject event) {

        // Creation events arrive only through the runway filter, so the subject is cast to Runway
        // without a check.
        if (event instanceof EntityCreationEvent) {
            EntityCreationEvent ece = (EntityCreationEvent) event;
            Entity subject = ece.getSubject();
            Runway runway = (Runway) subject;
            runwayTable.addDataItem(runway);
        } else if (event instanceof EntityDestructionEvent) {
            EntityDestructionEvent ede = (EntityDestructionEvent) event;
            Entity subject = ede.getSubject();

            // Destruction events come from both the runway and the airport registrations, so the
            // subject's type chooses the branch.
            if (subject instanceof Runway) {
                Runway runway = (Runway) subject;
                runwayTable.removeDataItem(runway);
            } else if (subject instanceof Airport && subject.equals(model.getAirport())) {
                // Only destroying the airport currently shown resets the view: a new table with a
                // null airport replaces the right side and the divider is put back at
                // MINIMUM_LIST_WIDTH.
                runwayTable = getTabularDisplay(eventManager, runwayManager, null);
                setRightComponent(runwayTable);
                setDividerLocation(MINIMUM_LIST_WIDTH);
            }
        }
    }

    private final class FixSelectionListener implements ListSelectionListener {

        private AirportTabularDisplayModel _model;

        private JTable _jtable;

        public FixSelectionListener(AirportTabularDisplayModel model, JTable jtable) {
            _model = model;
            _jtable = jtable;
        }

        public void valueChanged(ListSelectionEvent e) {
            // Skips intermediate events while the selection is still changing, so the model only
            // sees the settled row.
            if (e.getValueIsAdjusting()) {
                return;
            }

            int index = _jtable.getSelectedRow();
            // getSelectedRow gives -1 when nothing is selected, and that value is passed to the
            // model unchanged.
            _model.selectThreshold(index);
        }
    }
}
