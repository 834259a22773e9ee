/*
 * Lays out a flight list beside a keypoint table, with a label below them showing how many rows
 * the flight list's model holds. The constructor builds the FlightList from the database's
 * FLIGHTPLAN, FLIGHT and PILOT entity managers, and getTabularDisplay builds the keypoint table
 * and registers its model with the event scheduler. Selection flows both ways: choosing a keypoint
 * row calls selectSimpleKeypoint on the model, and a DisplayKeypointSelectionEvent moves the table
 * selection to the matching keypoint. A TableModelListener keeps the count label in step with the
 * flight model.
 */
package mivitor.graphics.pvt.swing;

import atc.fm.client.SystemFlightPlanEvent;
import atc.pm.client.TrajectoryEvent;
import atc.tools.pvt.event.DisplayKeypointSelectionEvent;
import atc.tools.pvt.event.FlightSelectionEvent;
import atc.tools.pvt.server.PVTDatabase;
import atc.tools.pvt.util.SimpleKeypointExtracter;

import mivitor.graphics.model.FlightTabularDisplayModel;
import mivitor.graphics.pvt.FlightSelectionManager;
import mivitor.graphics.swing.GenericTable;

import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.utilities.TimeManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class TrafficPanel extends JPanel
{

    // flight list //
    private FlightList flightList;

    // graphics
    private JSplitPane lists;
    private JLabel textPane;
    /**
     * MessageFormat fills {0} with the row count, so 12 rows give " 12 flights"; the number uses
     * the default locale's grouping, so 1234 shows as " 1,234 flights" in an English locale.
     */
    private static String textPattern =   " {0} flights" ;


    public TrafficPanel(EventScheduler eventManager, PVTDatabase database,
                        TimeManager simClock, IFPLEditorManager ifplEditorManager,
                        Frame frame, FlightSelectionManager flightSelectionManager)
    {
        super(new BorderLayout());

        // create flight table objects
        FlightList flightList = new FlightList(eventManager,
                                               simClock,
                                               ifplEditorManager,
                                               frame,
                                               database.getEntityManager("FLIGHTPLAN"),
                                               flightSelectionManager,
                                               database.getFlightTag(),
                                               database.getEntityManager("FLIGHT"),
                                               database.getEntityManager("PILOT"));
        // The constructor's local variable of the same name is stored in the field here, and
        // getFlightList returns this field.
        this.flightList = flightList;

        // main panel //
        this.lists = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, flightList, getTabularDisplay(eventManager,
                                                                                 database.getWaypointExtracter(),
                                                                                 simClock,
                                                                                 database.getFlightTag()));
        // The divider is 4 pixels wide and starts 330 pixels from the left, which is the flight
        // list's initial width.
        lists.setDividerSize(4);
        lists.setDividerLocation(330);

        // text pane //
        Object[] nbFlights = new Object[]
            {new Integer(flightList.getModel().getRowCount())};
        this.textPane = new JLabel(MessageFormat.format(textPattern, nbFlights));

        add(BorderLayout.CENTER, lists);
        add(BorderLayout.SOUTH, this.textPane);

        // The listener is attached only after textPane exists, because tableChanged writes to it.
        FlightTableListener tableListener = new FlightTableListener(flightList.getModel());
        flightList.getModel().addTableModelListener(tableListener);
    }

    /**
     * Builds the keypoint table. The six widths assume at least six model columns. The model is
     * registered without a filter for flight selection, system flight plan and trajectory events.
     * DisplayKeypointSelectionEvent goes to a separate listener, because moving the selection
     * needs the JTable as well as the model.
     */
    private Component getTabularDisplay(EventScheduler eventManager, SimpleKeypointExtracter extracter, TimeManager timeManager,
                                        String flightTag)
    {
        // model //
        FlightTabularDisplayModel model = new FlightTabularDisplayModel(extracter, timeManager, eventManager, flightTag);

        // table //
        GenericTable localList = new GenericTable(model);
        localList.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        JTable jtable = localList.getJTable();

        // width... //
        jtable.getColumnModel().getColumn(0).setPreferredWidth(150);
        jtable.getColumnModel().getColumn(1).setPreferredWidth(65);
        jtable.getColumnModel().getColumn(2).setPreferredWidth(55);
        jtable.getColumnModel().getColumn(3).setPreferredWidth(120);
        jtable.getColumnModel().getColumn(4).setPreferredWidth(90);
        jtable.getColumnModel().getColumn(5).setPreferredWidth(130);



        // listeners //
        localList.addSelectionListener(new BeaconSelectionListener(model, jtable));

        // events to manage //
        // flight selection
        eventManager.registerForEvent(FlightSelectionEvent.class.getName(), model);

        // flight plan events //
        eventManager.registerForEvent(SystemFlightPlanEvent.class.getName(), model);
        // trajectory events //
        eventManager.registerForEvent(TrajectoryEvent.class.getName(), model);

        // display keypoint selection //
        eventManager.registerForEvent(DisplayKeypointSelectionEvent.class.getName(),
                                      new DisplayKeypointSelectionListener(jtable, model));

        return localList;
    }

    public FlightList getFlightList()
    {
        return flightList;
    }

    // listener class selection events on keypoints
    private final class BeaconSelectionListener implements ListSelectionListener
    {

        private FlightTabularDisplayModel _model;
        private JTable _jtable;

        public BeaconSelectionListener(FlightTabularDisplayModel model, JTable jtable)
        {
            _model = model;
            _jtable = jtable;
        }

        public void valueChanged(ListSelectionEvent e)
        {
            // Adjusting events are skipped so only the settled selection counts, and the -1 that
            // getSelectedRow returns when no row is selected never reaches the model.
            if (e.getValueIsAdjusting())
            {
                return;
            }
            int index = _jtable.getSelectedRow();
            if (index >= 0)
            {
                _model.selectSimpleKeypoint(index);
            }
        }

    }

    // display keypoint selection listener
    private final class DisplayKeypointSelectionListener implements EventListener
    {

        private JTable _table;

        private FlightTabularDisplayModel _model;

        public DisplayKeypointSelectionListener(JTable table, FlightTabularDisplayModel model)
        {
            super();
            _table = table;
            _model = model;
        }

        public void notify(EventObject e)
        {
            // Other event types are ignored, and events whose isSelection is false leave the table
            // as it is.
            if (e instanceof DisplayKeypointSelectionEvent)
            {
                DisplayKeypointSelectionEvent evt = (DisplayKeypointSelectionEvent) e;
                if (evt.isSelection())
                {
                    // change selection
                    int index = _model.indexOf(evt.getSimpleKeypoint());
                    // With toggle and extend both false, changeSelection clears the old selection
                    // and selects only this row, scrolling it into view when the table
                    // autoscrolls.
                    _table.changeSelection(index, index, false, false);
                }
            }

        }

    }

    private class FlightTableListener implements TableModelListener
    {

        // flight plan model //
        private TableModel _flightModel;

        public FlightTableListener(TableModel flightModel)
        {
            super();
            _flightModel = flightModel;
        }

        public void tableChanged(TableModelEvent e)
        {
            // Every change to the flight model, whatever its rows or type, rereads the full row
            // count and rewrites the label with the same pattern.
            Object[] nbFlights = new Object[]
                {new Integer(_flightModel.getRowCount())};
            textPane.setText(MessageFormat.format(textPattern, nbFlights));
        }

    }

}
