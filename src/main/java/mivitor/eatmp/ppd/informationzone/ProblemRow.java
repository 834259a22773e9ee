/*
 * Base for zone rows, holding the zone and the conflict that the row describes; subclasses supply
 * getField and the Selectable callbacks. It builds the widgets the cells are made from: the
 * conflict's symbol from the configured problem-symbol factory, callsign buttons wired to their
 * flight, and plain text buttons. highlightFlight is the shared path from selection to the
 * display, and it goes through the flight's association.
 */
package mivitor.eatmp.ppd.informationzone;

import atc.fm.entity.Flight;
import atc.mtcd.entity.AbstractConflict;

import mivitor.eatmp.buttons.EATMPCallsignButton;
import mivitor.eatmp.colourfunctions.EatmpCallsignTextColour;
import mivitor.eatmp.label.EATMPLabelListener;
import mivitor.eatmp.ppd.PPDCallsignBackgroundColour;
import mivitor.eatmp.ppd.PpdDefaults;
import mivitor.eatmp.ppd.problemsymbol.ProblemSymbolFactory;
import mivitor.graphics.buttons.CallsignButton;
import mivitor.graphics.label.AircraftLabelListener;
import mivitor.graphics.label.ValueChosenEvent;
import mivitor.graphics.label.ValueChosenListener;
import mivitor.graphics.menus.CallsignChosenEvent;

import gsdk.aws.AwsButton;
import gsdk.observer.Association;
import gsdk.utilities.ObjectFactory;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class ProblemRow implements InformationRow, Selectable {

    protected InformationZone zone;
    
    protected AbstractConflict conflict;
    
    /**
     * Forwards a callsign choice from a button's menu to an EATMP label listener, with the chosen
     * flight and request; other value events are ignored. Each button gets its own listener and
     * list.
     */
    private class CallsignListener implements
                              ValueChosenListener {

        ArrayList labelListeners = new ArrayList();

        CallsignListener() {

            labelListeners.add(new EATMPLabelListener());
        }

        /**
         * @see mivitor.graphics.label.ValueChosenListener#valueChosen(mivitor.graphics.label.ValueChosenEvent)
         */
        public void valueChosen(ValueChosenEvent valueChosenEvent) {

            if (valueChosenEvent instanceof CallsignChosenEvent) {

                CallsignChosenEvent cce =
                    (CallsignChosenEvent) valueChosenEvent;

                Iterator i = labelListeners.iterator();

                while (i.hasNext()) {

                    AircraftLabelListener lL = (AircraftLabelListener) i
                        .next();

                    /*
                     * Trigger the action that has been chosen for the selected
                     * aircraft label.
                     */
                    lL.callsignActionChosen(cce.getFlight(), cce.getRequest());
                }

            }

        }

    }

    public ProblemRow(InformationZone zone, AbstractConflict conflict) {
        
        this.zone = zone;
        this.conflict = conflict;
    }
    
    public AwsButton getSymbol() {
        
        ProblemSymbolFactory factory = PpdDefaults.getProblemSymbolFactory();

        return factory.createInformationZoneSymbol(conflict);
    }

    protected CallsignButton createCallsignButton(Flight flight) {

        // The button class comes from configuration keyed by the flight's component name, with a
        // default, and the cast requires it to be an EATMPCallsignButton.
        ObjectFactory factory =
            new ObjectFactory(flight.getComponentName(),
              "PVD.CALLSIGN_BUTTON", EATMPCallsignButton.DEFAULT_CALLSIGN_CLASS);

        EATMPCallsignButton callsignButton = (EATMPCallsignButton) factory
          .createObject();

        callsignButton.setParent(zone);
        
        callsignButton.setFlight(flight);
        callsignButton.setBackground(new PPDCallsignBackgroundColour(callsignButton));
        callsignButton.setForeground(new EatmpCallsignTextColour(flight));
        callsignButton.setShadow(false);
        callsignButton.setFont(PpdDefaults.informationTextFont);
        
        flight.addAssociation(callsignButton, true);

        callsignButton.addValueChosenListener(new CallsignListener());

        return callsignButton;
    }

    protected AwsButton createButton(String label) {
        
        AwsButton button = new AwsButton();
            
        // Auto-fit sizes the button to its label, and the zone then sizes each column to its
        // widest button.
        button.setAutoFit(true);
        button.setForeground(PpdDefaults.foregroundColour);
        button.setBackground(PpdDefaults.informationBackgroundColour);
        button.setShadow(false);
        button.setFont(PpdDefaults.informationTextFont);
        button.setLabel(label);
        // Highlight and active colours equal the background, so the button's look does not change
        // when it is pointed at or pressed.
        button.setHighlightColour(PpdDefaults.informationBackgroundColour);
        button.setActiveColour(PpdDefaults.informationBackgroundColour);
        
        return button;
    }

    protected void highlightFlight(Flight flight, boolean highlight) {

        Association association = flight.getAssociation();

        // A flight without an association is left unchanged.
        if (association != null) {
            association.setHighlight(highlight);
        }
    }
}
