/*
 * Checks that a left click on the row of a rejected route proposal in EATMPMessageInWindow clears
 * the flight's route dialogue. A FlightImpl from the mock scenario is given a UnitRouteDialogue in
 * the REJECT state through its RouteCoordinationUpdater. The window is then added to a panel that
 * returns fixed context and panel manager objects, and the entry is added under a row key. A click
 * synthesised inside that row must leave the flight with no route dialogue.
 */
package mivitor.eatmp.messagewindow;

import atc.coordination.client.dialogues.UnitRouteDialogue;
import atc.coordination.client.flight.routecoordination.RouteCoordinationUpdater;
import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.common.dialogues.AgreementDialogues;
import atc.fm.entity.Flight;
import atc.fm.server.FlightImpl;

import torretec.airspace.entity.Unit;

import gsdk.application.ApplicationContext;
import gsdk.aws.container.AwsRow;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.panel.AwsPanelImpl;
import gsdk.aws.panel.AwsPanelManager;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import junit.framework.TestCase;

import test.gsdk.unit.helper.MockContext;

/**
 * Rows of the message in window.
 */
public class EATMPMessageInWindowTest extends TestCase {

    public void testClickOnRejectedRouteRowAcknowledgesIt() {
        final MockContext context = new MockContext();
        context.database.setApplicationContext(context);
        Flight flight = (Flight) context.database.addEntityManager("FLIGHT", FlightImpl.class.getName())
                .createEntity("ABC101");
        final Unit local = new Unit();
        local.setName("LOCAL");
        final Unit remote = new Unit();
        remote.setName("REMOTE");
        // An authority over the local unit only; it fills both authority arguments of the
        // dialogue.
        AtcAuthority authority = new AtcAuthority(null, new Unit[] {local});
        // A local route proposal that the remote unit rejected.
        UnitRouteDialogue rejected = new UnitRouteDialogue(null, authority, authority, remote, local,
                "TRAJ", null, AgreementDialogues.REJECT) {
            // The overrides make LOCAL the exiting unit and REMOTE the entry unit, so the proposal
            // goes from the local unit to the remote one.
            public Unit getExitingUnit() { return local; }
            public Unit getEntryUnit() { return remote; }
        };
        ((RouteCoordinationUpdater) flight.getRouteCoordination()).update(rejected);

        final AwsPanelManager panels = new AwsPanelManager(context);
        AwsPanelImpl panel = new AwsPanelImpl() {
            public ApplicationContext getContext() { return context; }
            public AwsPanelManager getPanelManager() { return panels; }
        };
        panel.setScenario(context.database);
        EATMPMessageInWindow window = new EATMPMessageInWindow();
        panel.addWidget(window);
        // The same key is used below to fetch the row that receives the click.
        window.addRouteProposalEntry("ABC101_COORD_TRAJ", 0.0, flight, rejected);

        AwsRow row = window.splitList.getRow("ABC101_COORD_TRAJ");
        // The point is the parent's window offset plus the row's offset plus 1 pixel, just inside
        // the row's top-left corner, with button 1 and a click count of 1.
        row.activateListeners(new AwsEvent(row, panel, MouseEvent.MOUSE_CLICKED, 0,
                InputEvent.BUTTON1_MASK, row.getParent().getWindowX() + row.getX() + 1,
                row.getParent().getWindowY() + row.getY() + 1, 1, false));

        assertNull(flight.getRouteCoordination().getRouteDialogue());
    }
}
