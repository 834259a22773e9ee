/*
 * Shows flights in a multi-select Swing table and keeps its row selection in step with a shared
 * flight selection manager, in both directions. A single inner listener sends user selections to
 * the manager, applies FlightSelectionEvents from the event scheduler back onto the rows, and
 * re-adds cached flights when the model changes. The cached list is the state shared between these
 * paths: notify fills it on type 2 events and tableChanged reads it. Unless the tag is "AIRCRAFT",
 * a right click selects the row under the pointer and opens a FlightPopupMenu for that flight.
 */
package mivitor.graphics.pvt.swing;

import atc.tools.pvt.entity.PVTFlight;
import atc.tools.pvt.event.FlightSelectionEvent;

import mivitor.graphics.model.FlightListModel;
import mivitor.graphics.pvt.FlightSelectionManager;
import mivitor.graphics.swing.GenericTable;

import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.utilities.TimeManager;

import java.awt.Frame;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.ListIterator;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * Table listing the flights, kept in sync with the flight selection.
 */
public class FlightList extends GenericTable
{
    private javax.swing.JTable _jtable;		// Table GUI
    private IFPLEditorManager _ifplEditorManager;// Editor manager

    private FlightListModel _model;			// Model
    private FlightSelectionManager _flightSelectionManager;
    /**
     * Replaced by each type 2 selection event and read by tableChanged, so it holds the flights
     * from the most recent such event.
     */
    private java.util.ArrayList cachedFlightSelections;

    /**
     * @param tag	Table mode.
     */
    public FlightList(
        EventScheduler eventManager,
        TimeManager timeManager,
        IFPLEditorManager ifplEditorManager,
        Frame frame,
        EntityManager flightPlanMng,
        FlightSelectionManager flightSelectionManager,
        String tag,
        EntityManager flightManager,
        EntityManager pilotedFlightManager)
    {
        // The flight model is built here from the managers, and multiple-interval selection lets
        // the user pick several flights at once.
        super(
            new FlightListModel(timeManager, eventManager, tag, flightPlanMng, flightManager, pilotedFlightManager),
            ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        _ifplEditorManager = ifplEditorManager;

        _model = (FlightListModel) getTableModel();
        _jtable = getJTable();

        // Columns size
        _jtable.getColumnModel().getColumn(0).setPreferredWidth(65);
        // Columns 0 to 5 are sized by index, so the model must expose at least six columns or
        // getColumn throws.
        _jtable.getColumnModel().getColumn(1).setPreferredWidth(60);
        _jtable.getColumnModel().getColumn(2).setPreferredWidth(50);
        _jtable.getColumnModel().getColumn(3).setPreferredWidth(50);
        _jtable.getColumnModel().getColumn(4).setPreferredWidth(40);
        _jtable.getColumnModel().getColumn(5).setPreferredWidth(60);

        setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        // Register listeners
        FlightSelectionListener selectsAndChangesListener = new FlightSelectionListener(eventManager, _model);
        // The same listener object also registers with the event scheduler in its constructor and
        // with the table model below, so it reacts to user clicks, selection events and model
        // changes.
        addSelectionListener(selectsAndChangesListener);
        // Tables created with the "AIRCRAFT" tag get no popup menu.
        if (!(tag.equals("AIRCRAFT")))
        {
            MouseListener listener =
                new RightClickListener(_model, flightPlanMng, frame);
            _jtable.addMouseListener(listener);
        }

        _model.addTableModelListener(selectsAndChangesListener);

        _flightSelectionManager = flightSelectionManager;
        // The cache starts empty, so tableChanged restores nothing until a type 2 event has
        // arrived.
        cachedFlightSelections = new java.util.ArrayList();
    }

    /**
     * @return TableModel
     */
    public TableModel getModel()
    {
        return _model;
    }

    /**
     * Returns the _jtable.
     *
     * @return JTable
     */
    public JTable getTable()
    {
        return _jtable;
    }

    /**
     * Synchronises the table selection with the flight selection events and model changes.
     */
    private final class FlightSelectionListener implements ListSelectionListener, EventListener, TableModelListener
    {
        // Event Manager
        private EventScheduler xeventManager;
        // Flight List Model
        private FlightListModel xmodel;

        public FlightSelectionListener(EventScheduler eventManager, FlightListModel model)
        {
            xeventManager = eventManager;
            xmodel = model;
            xeventManager.registerForEvent(FlightSelectionEvent.class.getName(), this);
        }

        public void valueChanged(ListSelectionEvent e)
        {
            // Intermediate events are skipped, both while the user drags and while notify or
            // tableChanged has raised the adjusting flag. This keeps a selection that came from
            // the manager from being sent straight back to it.
            if (e.getValueIsAdjusting())
            {
                return;
            }
            // Any route edition in progress is cleared before the new selection is pushed out.
            _ifplEditorManager.clearRouteEdition();
            applySelections();

        }

        /**
         * Passes the selected rows on to the flight selection manager.
         */
        private void applySelections()
        {
            // Get the current selection
            ArrayList selectedFlights = new ArrayList();
            // Each model row index is checked against the table's row selection. For example, if
            // rows 2 and 5 are selected, a list of those two flights is collected.
            for (int i = 0; i < xmodel.getRowCount(); i++)
            {
                PVTFlight flight = xmodel.getFlight(i);
                if (_jtable.isRowSelected(i))
                {
                    selectedFlights.add(flight);
                }
            }

            // Any non-empty list, whether one flight or several, goes to the manager unchanged.
            if (selectedFlights.size() == 1)
            {
                _flightSelectionManager.selectFlights(selectedFlights);
            }

            if (selectedFlights.size() >= 2)
            {
                _flightSelectionManager.selectFlights(selectedFlights);
            }

            if (selectedFlights.size() == 0)
            {
                // Reset the current selection
                _flightSelectionManager.selectFlights(null);
            }

        }

        public void notify(EventObject e) throws RemoteException
        {
            // The cast holds because the constructor registers this listener only for
            // FlightSelectionEvent.
            FlightSelectionEvent event = (FlightSelectionEvent) e;
            if (event.getSelectionType() == 1)
            {
                // The adjusting flag is raised before changing rows so valueChanged ignores the
                // change. The flag is lowered only at the end of tableChanged.
                _jtable.getSelectionModel().setValueIsAdjusting(true);
                _jtable.clearSelection();

            }
            else if (event.getSelectionType() == 3)
            {
                // For type 3, a null array clears the rows and a single flight selects its row
                // found by callsign. An array of two or more flights leaves the table as it is.
                PVTFlight[] flights = event.getSelectedFlights();
                if (flights == null)
                {
                    _jtable.getSelectionModel().setValueIsAdjusting(true);
                    _jtable.clearSelection();
                }
                else if (flights.length == 1)
                {
                    int index = xmodel.indexOf(flights[0].getCallsign());
                    if (index >= 0)
                    {
                        _jtable.getSelectionModel().setValueIsAdjusting(true);
                        _jtable.setRowSelectionInterval(index, index);
                    }
                }
            }
            else if (event.getSelectionType() == 4)
            {
                // replace the current selection with the selected flights
                _jtable.getSelectionModel().setValueIsAdjusting(true);
                _jtable.clearSelection();
                // The rows are already cleared at this point, so an empty array leaves the table
                // with nothing selected.
                PVTFlight[] flights = event.getSelectedFlights();

                // keeps the flight selection when an aircraft is deleted

                if (flights.length <= 0)
                    return;

                // The first flight found sets the selection and the remaining ones are added to
                // it. Flights whose callsign is not in the model (index -1) are skipped.
                int index = xmodel.indexOf(flights[0].getCallsign());
                if (index >= 0)
                {
                    _jtable.getSelectionModel().setValueIsAdjusting(true);
                    _jtable.setRowSelectionInterval(index, index);
                }

                for (int i = 1; i < flights.length; i++)
                {
                    index = xmodel.indexOf(flights[i].getCallsign());
                    if (index >= 0)
                    {
                        _jtable.getSelectionModel().setValueIsAdjusting(true);
                        _jtable.addRowSelectionInterval(index, index);
                    }
                }

            }
            else if (event.getSelectionType() == 2)
            {
                // cache all the flight selections
                cachedFlightSelections = new ArrayList();
                // Type 2 only fills the cache and leaves the table untouched; the cached flights
                // are applied on the next model change.
                PVTFlight[] flights = event.getSelectedFlights();
                if(flights!=null)
                {
                    int noOfSelectedFlights = flights.length;
                    for(int flightIndex=0; flightIndex<noOfSelectedFlights; flightIndex++)
                    {
                        PVTFlight flight = flights[flightIndex];
                        cachedFlightSelections.add(flight);
                    }
                }
            }
        }

        /**
         * Restores the cached selections after the model changed.
         */
        public void tableChanged(TableModelEvent e)
        {
            // Each cached flight is looked up by callsign and its row is added to whatever is
            // already selected, without clearing first. Flights no longer in the model are
            // skipped.
            for(ListIterator it = cachedFlightSelections.listIterator();it.hasNext();)
            {
                PVTFlight selectedFlight = (PVTFlight) it.next();
                int model_index = xmodel.indexOf(selectedFlight.getCallsign());
                if (model_index >= 0)
                {
                    _jtable.getSelectionModel().setValueIsAdjusting(true);
                    _jtable.addRowSelectionInterval(model_index, model_index);
                }
            }
            // Lowering the flag ends the adjusting run started here or in notify, so later
            // selection changes reach valueChanged again.
            _jtable.getSelectionModel().setValueIsAdjusting(false);
        }
    }

    /**
     * Shows the flight popup menu on a right click.
     */
    private final class RightClickListener extends MouseAdapter
    {
        private FlightListModel xmodel;
        private EntityManager _flightPlanManager;
        private Frame _frame;

        public RightClickListener(FlightListModel model, EntityManager manager, Frame frame)
        {
            xmodel = model;
            _flightPlanManager = manager;
            _frame = frame;
        }

        public void mouseClicked(MouseEvent mouseEvent)
        {

            // Only a single right-button click opens the menu; left clicks and double clicks fall
            // through to normal selection.
            if (((mouseEvent.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK)
                && (mouseEvent.getClickCount() == 1))
            {
                int rowSelected = _jtable.rowAtPoint(mouseEvent.getPoint());
                // With toggle and extend both false, the clicked row becomes the only selected
                // one. Through valueChanged, the manager therefore receives that single flight
                // before the menu appears.
                _jtable.changeSelection(rowSelected, rowSelected, false, false);
                PVTFlight flight = xmodel.getFlight(rowSelected);

                // A new menu is built on every click, so item enablement reflects the flight and
                // the entity counts at that moment.
                FlightPopupMenu menu = new FlightPopupMenu(_frame, flight, _ifplEditorManager, _flightPlanManager);
                menu.getComponent().show(_jtable, mouseEvent.getX(), mouseEvent.getY());
            }
        }

    }
}
