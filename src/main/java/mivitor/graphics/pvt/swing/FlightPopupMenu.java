/*
 * Builds the context menu for one flight with five actions: create, edit, duplicate, delete and
 * export trajectory. Create is enabled according to canCreate, and the other four only when a
 * flight was given. Create and duplicate open a NewFlightPlanWindow, edit hands the flight's
 * initial plan to the IFPL editor manager, and delete only schedules a deletion request event.
 * Export writes the flight's ground trajectory to a CSV file.
 */
package mivitor.graphics.pvt.swing;

import atc.tools.pvt.entity.PVTFlight;
import atc.tools.pvt.event.RequestFlightPlanDeletionEvent;

import torretec.airspace.entity.Airport;

import gsdk.entity.EntityController;
import gsdk.entity.EntityManager;
import gsdk.events.EventScheduler;
import gsdk.trajectory.Trajectory;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

/** Popup menu of a flight in the flight list */
public class FlightPopupMenu
{
    // Command to create a IFPL
    private static final String CREATE_IFPL = "Create IFPL";
    // Command to edit a IFPL
    private static final String EDIT_IFPL = "Edit IFPL";
    // Command to delete a IFPL
    private static final String DELETE_IFPL = "Delete IFPL";
    // Command to duplicate a IFPL
    private static final String DUPLICATE_IFPL = "Duplicate IFPL";
    // Command to export trajectory
    private static final String EXPORT_TRAJECTORY = "Export Trajectory";

    // Menu
    private JPopupMenu _menu;
    // The flight
    private PVTFlight _flight;

    // Father frame
    private Frame _father;
    // ifpl editor manager
    private IFPLEditorManager _ifplEditorManager;
    // flight plan manager
    private EntityManager _flightPlanManager;
    // event manager
    private EventScheduler _eventManager;

    public FlightPopupMenu(
        Frame father,
        PVTFlight flight,
        IFPLEditorManager ifplEditorManager,
        EntityManager flightPlanManager)
    {
        super();

        _father = father;
        _flight = flight;
        _ifplEditorManager = ifplEditorManager;
        _flightPlanManager = flightPlanManager;
        // The event manager is taken from the flight plan manager and is used only by the delete
        // action.
        _eventManager = flightPlanManager.getEventManager();
        _menu = new JPopupMenu();

        // Create IFPL
        JMenuItem create = new JMenuItem(CREATE_IFPL);
        create.setActionCommand(CREATE_IFPL);
        // Creation does not depend on the clicked flight, only on the airspace data available to
        // the flight plan manager.
        create.setEnabled(canCreate(flightPlanManager));
        create.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (e.getActionCommand().equals(CREATE_IFPL))
                {
                    NewFlightPlanWindow dialog =
                        new NewFlightPlanWindow(_father, _flightPlanManager, "Flight plan creation", null);
                    dialog.show();
                }
            }
        });
        _menu.add(create);

        // Edit IFPL command
        JMenuItem edit = new JMenuItem(EDIT_IFPL);
        edit.setActionCommand(EDIT_IFPL);
        edit.setEnabled(flight != null);
        edit.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    if (e.getActionCommand().equals(EDIT_IFPL))
                    {
                        Airport origin = _flight.getInitialFlightPlan().getOriginAirport();
                        // The final argument is true when the initial plan has no origin airport.
                        _ifplEditorManager.addEditor(_flight.getInitialFlightPlan(), _flight, _flight.getController(), origin == null);
                    }
                }
            });
        _menu.add(edit);

        // Duplicate IFPL
        JMenuItem duplicate = new JMenuItem(DUPLICATE_IFPL);
        duplicate.setActionCommand(DUPLICATE_IFPL);
        duplicate.setEnabled(flight != null);
        duplicate.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (e.getActionCommand().equals(DUPLICATE_IFPL))
                {
                    NewFlightPlanWindow dialog =
                        new NewFlightPlanWindow(
                            _father,
                            _flightPlanManager,
                            "Flight plan duplication",
                            _flight.getInitialFlightPlan());
                    dialog.show();
                }
            }
        });
        _menu.add(duplicate);

        // Delete IFPL command
        JMenuItem delete = new JMenuItem(DELETE_IFPL);
        delete.setActionCommand(DELETE_IFPL);
        delete.setEnabled(flight != null);
        delete.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    if (e.getActionCommand().equals(DELETE_IFPL))
                    {
                        // The flight is not removed here; a deletion request is scheduled for
                        // immediate dispatch and left to whatever handles that event.
                        RequestFlightPlanDeletionEvent deletionEvent = new RequestFlightPlanDeletionEvent(_flight);
                        _eventManager.scheduleNow(deletionEvent);
                    }
                }
            });
        _menu.add(delete);

        // Export Trajectory command
        JMenuItem export = new JMenuItem(EXPORT_TRAJECTORY);
        export.setActionCommand(EXPORT_TRAJECTORY);
        export.setEnabled(flight != null);
        export.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    if (e.getActionCommand().equals(EXPORT_TRAJECTORY))
                    {
                        // The trajectory comes from the "GROUND" system flight plan. It is fetched
                        // outside the try block, so a failure here is not shown in the error
                        // dialog.
                        Trajectory t = _flight.getSystemFlightPlan("GROUND").getTrajectory();
                        try
                        {
                            // The file is written to the working directory and named from the
                            // callsign. For example, callsign ABC123 gives "ABC123traj.csv", and
                            // an existing file of that name is overwritten.
                            File f = new File(_flight.getCallsign() + "traj.csv");
                            FileWriter fw = new FileWriter(f);
                            try
                            {
                                fw.write(t.toCSV());
                            }
                            finally
                            {
                                // Closing in finally releases the file even if the write fails,
                                // and that failure still reaches the catch below.
                                fw.close();
                            }
                        }
                        catch (Exception e1)
                        {
                            // Any exception from opening, writing or closing is reported with its
                            // message in a modal dialog.
                            JOptionPane.showMessageDialog(
                                _father,
                                "Could not export trajectory: " + e1.getMessage(),
                                EXPORT_TRAJECTORY,
                                JOptionPane.ERROR_MESSAGE);
                        }
                    }
                }
            });
        _menu.add(export);
    }

    public JPopupMenu getComponent()
    {
        return _menu;
    }

    /* In order to create IFPL, at least one route, two airports and
    two fixes must exist */
    private boolean canCreate(EntityManager manager)
    {
        EntityController controller = manager.getController();
        EntityManager fixes = controller.getEntityManager("FIX");
        EntityManager airports = controller.getEntityManager("AIRPORT");
        EntityManager routes = controller.getEntityManager("ROUTE");
        // For example, 1 route, 2 airports and 2 fixes enable creation, while a single airport
        // disables it.
        if (routes.getEntityCount() > 0 && airports.getEntityCount() > 1 && fixes.getEntityCount() > 1)
        {
            return true;
        }
        return false;
    }
}
