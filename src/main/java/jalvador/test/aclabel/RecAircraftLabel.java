/*
 * Supplies the field-building hooks of EATMPAccLabel for an aircraft label. Each hook constructs a
 * button bound to this label and its aircraft and hands it to addField. Beyond the shared pattern,
 * a few fields differ. The heading button also takes the aircraft symbol. The next-sector field
 * uses a per-aircraft text colour instead of the shared foreground function. The CFL field starts
 * hidden, and the exit waypoint field depends on the label's display being a PVD.
 */
package jalvador.test.aclabel;

import mivitor.eatmp.colourfunctions.NextSectorTextColour;
import mivitor.eatmp.displayfunctions.NextSectorDisplayer;
import mivitor.eatmp.label.EATMPAccLabel;
import mivitor.echoes.aclabel.buttons.AssignedHeadingButton;
import mivitor.echoes.aclabel.buttons.AssignedROCDButton;
import mivitor.echoes.aclabel.buttons.AssignedSpeedButton;
import mivitor.graphics.pvd.PVD;

import jalvador.test.aclabel.buttons.CflButton;
import jalvador.test.aclabel.buttons.ExitWaypointButton;
import jalvador.test.aclabel.buttons.NextSectorButton;
import jalvador.test.aclabel.displayfunctions.AssignedHeadingDisplayer;
import jalvador.test.aclabel.displayfunctions.AssignedROCDDisplayer;
import jalvador.test.aclabel.displayfunctions.AssignedSpeedDisplayer;
import jalvador.test.aclabel.displayfunctions.CflDisplayer;
import jalvador.test.aclabel.displayfunctions.ExitWaypointDisplayer;

/**
 * Account label whose fields come from the jalvador.test.aclabel button and displayer classes; the
 * assigned heading, speed and ROCD buttons are those of mivitor.echoes.aclabel.buttons.
 * Every add method configures a field the same way: shared listener, displayer, colours, then
 * addField.
 */
public class RecAircraftLabel extends EATMPAccLabel {

    /**
     * Adds three fields in order: assigned heading, assigned speed, then assigned rate of climb or
     * descent. Only the heading button receives aircraftSymbol as well as the aircraft.
     */
    protected void addLine4() {

        AssignedHeadingButton assignedHeadingButton = new AssignedHeadingButton(this, aircraftSymbol, aircraft);
        assignedHeadingButton.addValueChosenListener(labelFieldListener);
        assignedHeadingButton.setFieldDisplayer(new AssignedHeadingDisplayer(aircraft, this));
        assignedHeadingButton.setBackground(backgroundColourFunction);
        assignedHeadingButton.setForeground(foregroundColourFunction);
        addField(assignedHeadingButton);

        // Uses the echoes speed button with this package's own displayer, so the shown text comes
        // from AssignedSpeedDisplayer.
        AssignedSpeedButton assignedSpeedButton = new AssignedSpeedButton(this, aircraft);
        assignedSpeedButton.addValueChosenListener(labelFieldListener);
        assignedSpeedButton.setFieldDisplayer(new AssignedSpeedDisplayer(aircraft, this));
        assignedSpeedButton.setBackground(backgroundColourFunction);
        assignedSpeedButton.setForeground(foregroundColourFunction);
        addField(assignedSpeedButton);

        // Like speed, the ROCD button is paired with this package's own ROCD displayer.
        AssignedROCDButton assignedROCDButton = new AssignedROCDButton(this, aircraft);
        assignedROCDButton.addValueChosenListener(labelFieldListener);
        assignedROCDButton.setFieldDisplayer(new AssignedROCDDisplayer(aircraft, this));
        assignedROCDButton.setBackground(backgroundColourFunction);
        assignedROCDButton.setForeground(foregroundColourFunction);
        addField(assignedROCDButton);
    }


    /**
     * The displayer is built with null as its first argument, and its foreground colour is
     * computed from this aircraft rather than from the label-wide function.
     */
    protected void addNextSectorButton() {
        NextSectorButton nextSectorButton = new NextSectorButton(this, aircraft);
        nextSectorButton.addValueChosenListener(labelFieldListener);
        nextSectorButton.setFieldDisplayer(new NextSectorDisplayer(null, aircraft, this));
        nextSectorButton.setBackground(backgroundColourFunction);
        nextSectorButton.setForeground(new NextSectorTextColour(aircraft));
        addField(nextSectorButton);
    }

    protected void addCflButton() {
        CflButton cflButton = new CflButton(this, aircraft);
        cflButton.addValueChosenListener(labelFieldListener);
        cflButton.setFieldDisplayer(new CflDisplayer(aircraft, this));
        // The field is still wired with its listener and colours before being added, but it is not
        // visible.
        cflButton.setVisible(false);
        cflButton.setBackground(backgroundColourFunction);
        cflButton.setForeground(foregroundColourFunction);
        addField(cflButton);
    }

    protected void addExitWaypointButton() {
        // The cast throws ClassCastException if the label sits on a display that is not a PVD. The
        // PVD's overlap manager is passed to the exit waypoint displayer.
        PVD pvd = (PVD)getDisplay();
        ExitWaypointButton exitWaypointButton = new ExitWaypointButton(this, aircraft);
        exitWaypointButton.addValueChosenListener(labelFieldListener);
        exitWaypointButton.setFieldDisplayer(new ExitWaypointDisplayer(pvd.getOverlapManager(),
                                                                       aircraft,
                                                                       this));
        exitWaypointButton.setBackground(backgroundColourFunction);
        exitWaypointButton.setForeground(foregroundColourFunction);
        addField(exitWaypointButton);
    }
}
