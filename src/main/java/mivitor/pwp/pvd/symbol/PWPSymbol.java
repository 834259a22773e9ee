/*
 * Draws a non-sensitive, shadowless marker at a piloted flight's position, coloured from the PWP
 * logical palette entry and highlighted with its label when the pointer enters it.
 */
package mivitor.pwp.pvd.symbol;

import atc.pm.entity.PilotedFlight;

import gsdk.aws.AwsMarker;
import gsdk.aws.transparency.AwsPalette;
import gsdk.entity.Entity;

import java.awt.Color;

/**
 * Flight symbol for PWP.
 */

public class PWPSymbol extends AwsMarker {
    private static final String PWP_SYMBOL = "PWP_SYMBOL";
    private static final Color HIGHLIGHT = AwsPalette.getLogicalColour("PWP", PWP_SYMBOL);
    /**
     * The normal colour is the same logical colour as the highlight, so highlighting on entry does
     * not change the marker's colour.
     */
    private static final Color SYMBOL = HIGHLIGHT;
    private static final int RADIUS = 5;
    @Override
    public void validate() {
        if (isInitialised()) {
            super.validate();
            Entity entity = getEntity();
            PilotedFlight pilotedFlight = (PilotedFlight) entity;
            // For example, a flight named "AB1" yields the marker name "AB1PWP_SYMBOL".
            setName(pilotedFlight.getName() + PWP_SYMBOL);
            pilotedFlight.addAssociation(this);
            setColour(SYMBOL);
            setWorldLocation(pilotedFlight.getX(), pilotedFlight.getY());
            setLabelHighlightOnEntry(true);
            setHighlightOnEntry(true);
            setHighlightColour(HIGHLIGHT);
            // Width and height are the diameter, 2 * 5 = 10.
            setSize(2 * RADIUS, 2 * RADIUS);
            setShadow(false);
            setSensitive(false);
        }
    }
}
