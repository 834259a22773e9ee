package mivitor.graphics.pvt.swing;

import atc.fm.entity.Flight;
import atc.tools.pvt.event.RequestAgreementChangeEvent;

import torretec.airspace.entity.Agreement;

import mivitor.graphics.pvt.FlightSelectionManager;

import gsdk.entity.EntityManager;
import gsdk.events.EventScheduler;
import gsdk.trajectory.ConstraintList;
import gsdk.trajectory.ConstraintPoint;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * AgreementPopupMenu Utility class that proposes a menu used to edit, delete an
 * agreement and find the affected flights.
 */

public class AgreementPopupMenu {

    // Edit menu item
    private static final String EDIT = "Edit agreement...";

    // Delete menu item
    private static final String DELETE = "Delete";

    // Find flight menu item
    private static final String FIND_FLIGHTS = "Find flights...";

    // Menu container
    private JPopupMenu _menu = new JPopupMenu();

    private Agreement _agreement;

    private EntityManager _flightManager;

    private FlightSelectionManager _flightSelectionManager;

    private Frame _father;

    private String _tag;

    /**
     * Creates a new agreement pop-up menu for the specified agreement.
     * 
     * @param agreementManager
     * @param fixManager
     * @param airportManager
     * @param sidManager
     * @param starManager
     * @param routeManager
     * @param flightManager
     *            Manager for flights
     * @param eventManager
     *            Event manager
     * @param agreement
     *            Agreement for which menu is displayed
     * @param flightSelectionManager
     * @param father
     *            Parent frame
     * @param tag
     */
    public AgreementPopupMenu(Frame father, EntityManager agreementManager, EntityManager fixManager,
            EntityManager airportManager, EntityManager sidManager, EntityManager starManager, EntityManager routeManager,
            EntityManager flightManager, EventScheduler eventManager, Agreement agreement,
            FlightSelectionManager flightSelectionManager, String tag) {
        _agreement = agreement;
        _flightManager = flightManager;
        _flightSelectionManager = flightSelectionManager;
        _father = father;
        _tag = tag;

        // Copied into final locals so the anonymous edit listener below can reach them. Only the
        // agreement, flight manager, selection manager, frame and tag are kept as fields.
        final EntityManager agreements = agreementManager;
        final EntityManager fixes = fixManager;
        final EntityManager airports = airportManager;
        final EntityManager sids = sidManager;
        final EntityManager stars = starManager;
        final EntityManager routes = routeManager;
        final EventScheduler eventManager2 = eventManager;

        // Edit menu item
        JMenuItem edit = new JMenuItem(EDIT);
        edit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // A new edition window is built on every click, using the managers captured when
                // the menu was constructed.
                AgreementEditionWindow window = new AgreementEditionWindow(_father, agreements, fixes, airports, sids,
                        stars, routes, eventManager2, _agreement);
                window.show();

            }
        });

        // Delete menu item
        JMenuItem delete = new JMenuItem(DELETE);
        delete.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // 3: deletion request
                RequestAgreementChangeEvent evt = new RequestAgreementChangeEvent(_agreement, 3);
                // The deletion is only requested through the scheduler; this menu never removes
                // the agreement itself.
                eventManager.scheduleNow(evt);
            }
        });

        JMenuItem findFlights = new JMenuItem(FIND_FLIGHTS);
        findFlights.addActionListener(new FindFlightsListener());
        // The tag must not be null or construction fails here. The same tag selects which
        // constraint list computeFlightList reads.
        findFlights.setEnabled(!_tag.equals("AIRCRAFT"));

        // Fill the container
        _menu.add(edit);
        _menu.add(delete);
        _menu.addSeparator();
        _menu.add(findFlights);
    }

    /**
     * Returns the menu container.
     */
    public JPopupMenu getComponent() {
        return _menu;
    }

    /**
     * Process to list flights affected by this agreement.
     */
    private final class FindFlightsListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // Recomputed on every click, so the dialog shows the flights present at that moment.
            List flights = computeFlightList();
            String content;
            if (flights.size() == 0) {
                content = new StringBuilder("No flight affected by the agreement ").append(_agreement.getName())
                        .append(".").toString();
            } else {
                content = new StringBuilder(String.valueOf(flights.size())).append(" flights affected by agreement ")
                        .append(_agreement.getName()).append(":").toString();
            }

            // The dialog receives callsigns, not flights, together with the managers it needs to
            // select them.
            JDialog dialog = new CallsignListDialog(_father, new StringBuilder("Flights affected by ")
                    .append(_agreement.getName()).toString(), content, _flightSelectionManager, _flightManager,
                    flights);
            dialog.show();

        }

    }

    /**
     * Returns the callsigns of all flights having a constraint that refers to
     * this agreement.
     */
    private List computeFlightList() {
        // Every entity of the flight manager must be a Flight or the cast fails. Matching is by
        // agreement name, so agreements sharing a name match the same flights.
        List flights = new ArrayList();

        for (int i = 0; i < _flightManager.getEntityCount(); i++) {
            Flight flight = (Flight) _flightManager.getEntity(i);

            ConstraintList constraints = flight.getConstraintList(_tag);

            // Flights with no constraint list under this tag are skipped.
            if (constraints != null) {
                // For each flight, look up all list of constraints
                for (int j = 0; j < constraints.getSize(); j++) {
                    ConstraintPoint constraint = constraints.getConstraint(j);

                    // Constraints without an agreement are skipped. The break makes each flight
                    // contribute its callsign at most once.
                    if (constraint.getAgreement() != null && constraint.getAgreement().equals(_agreement.getName())) {
                        flights.add(flight.getCallsign());
                        break;
                    }
                }
            }
        }

        return flights;
    }

}
