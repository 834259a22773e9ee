/*
 * Builds one grid row of the flight strips panel for a single flight: nine FlightStripButtons,
 * each made from the same PilotedFlight and most also given the shared EventScheduler. The buttons
 * are added in the column order that ROW_FORMAT and the panel's header row follow. The row is
 * named after the callsign, which is how the panel finds it again, and highlight passes one flag
 * to every button in the row.
 */
package mivitor.pwp.fsp;

import atc.pm.entity.PilotedFlight;

import mivitor.pwp.fsp.buttons.AsasButton;
import mivitor.pwp.fsp.buttons.CallsignButton;
import mivitor.pwp.fsp.buttons.DatalinkButton;
import mivitor.pwp.fsp.buttons.ETAButton;
import mivitor.pwp.fsp.buttons.FlightStripButton;
import mivitor.pwp.fsp.buttons.FrequencyButton;
import mivitor.pwp.fsp.buttons.HeadingButton;
import mivitor.pwp.fsp.buttons.LevelButton;
import mivitor.pwp.fsp.buttons.NextWaypointButton;
import mivitor.pwp.fsp.buttons.ReportsButton;

import gsdk.aws.container.AwsGridRow;
import gsdk.aws.transparency.AwsPalette;
import gsdk.events.EventScheduler;

import java.awt.Color;

public class FlightStrip extends AwsGridRow {
    public static final Color NON_DATALINK_BG = AwsPalette.getLogicalColour("PWP", "PWP_FSP_NORMAL_BG");

    public static final Color DATALINK_BG = AwsPalette.getLogicalColour("PWP", "PWP_FSP_DATALINK_BG");

    public static final Color HIGHLIGHT = AwsPalette.getLogicalColour("PWP", "PWP_FSP_HIGHLIGHT_BG");

    public static final Color HIGHLIGHT_OFF_PLAN = AwsPalette.getLogicalColour("PWP", "PWP_FSP_HIGHLIGHT_OFF_PLAN_BG");

    public static final Color NON_ACTIVE = AwsPalette.getLogicalColour("PWP", "PWP_FSP_NON_ACTIVE_BG");

    public static final Color TEXT = AwsPalette.getLogicalColour("PWP", "PWP_FSP_BUTTON_TEXT");

    public static final Color NAV_START = AwsPalette.getLogicalColour("PWP", "PWP_FSP_NAV_START");

    public static final Color INCOMING_DATALINK = AwsPalette.getLogicalColour("PWP", "PWP_FSP_INCOMING_DATALINK");

    public static final Color ADVISORY = AwsPalette.getLogicalColour("PWP", "PWP_FSP_ADVISORY");

    /**
     * One entry per column, nine in all, matching the nine buttons added in the constructor and
     * the nine headers; the panel takes its grid's column count from this array's length.
     */
    static final int[] ROW_FORMAT = { 10, 5, 5, 12, 5, 12, 14, 8, 25 };

    public FlightStrip(PilotedFlight pilotedFlight, EventScheduler eventScheduler) {
        // The panel's findFlightStrip looks rows up by this name, so it has to stay equal to the
        // callsign.
        setName(pilotedFlight.getCallsign());
        FlightStripButton callsign = new CallsignButton(pilotedFlight, eventScheduler);
        addWidget(callsign);
        FlightStripButton dlButton = new DatalinkButton(pilotedFlight, eventScheduler);
        addWidget(dlButton);
        FlightStripButton asasButton = new AsasButton(pilotedFlight, eventScheduler);
        addWidget(asasButton);
        FlightStripButton level = new LevelButton(pilotedFlight, eventScheduler);
        addWidget(level);
        FlightStripButton frequency = new FrequencyButton(pilotedFlight, eventScheduler);
        addWidget(frequency);
        FlightStripButton heading = new HeadingButton(pilotedFlight, eventScheduler);
        addWidget(heading);
        FlightStripButton nextWaypoint = new NextWaypointButton(pilotedFlight, eventScheduler);
        addWidget(nextWaypoint);
        // Unlike the other buttons, the ETA button is built without the scheduler.
        FlightStripButton eta = new ETAButton(pilotedFlight);
        addWidget(eta);
        FlightStripButton reports = new ReportsButton(pilotedFlight, eventScheduler);
        addWidget(reports);
        pilotedFlight.addAssociation(this, false);
    }

    public void highlight(boolean highlight) {
        // The cast relies on every widget in this row being one of the FlightStripButtons added by
        // the constructor.
        for (int i = 0; i < getSize(); i++) {
            FlightStripButton b = (FlightStripButton) getWidget(i);
            b.highlight(highlight);
        }
    }

}
