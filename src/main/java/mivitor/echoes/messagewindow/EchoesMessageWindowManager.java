package mivitor.echoes.messagewindow;

import atc.fm.entity.Clearance;
import atc.fm.entity.Flight;

import mivitor.eatmp.messagewindow.EATMPMessageWindowManager;

import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

/**
 * Rebuilds the datalink rows of both message windows whenever a flight's DatalinkState changes.
 */
public class EchoesMessageWindowManager extends EATMPMessageWindowManager {

    /**
     * Separator in datalink keys. For flight "ABC123" the key is "ABC123_DL_" followed by the
     * clearance's string form.
     */
    private final String DL = "_DL_";

    public EchoesMessageWindowManager() {
        super();
    }

    /**
     * The key is the flight name plus clearance to allow separate clearance entries
     * to be set per flight.
     */
    private void update(
            Flight flight,
            Clearance clr,
            int dialogue
            )
    {
        EchoesMessageInWindow inWindow = (EchoesMessageInWindow) messageInWindow;
        EchoesMessageOutWindow outWindow = (EchoesMessageOutWindow) messageOutWindow;
        String keyCategory = flight.getName() + DL;
        /* If a different clearance then the key will be different. */
        String key = keyCategory + clr;

        /* The case values are datalink dialogue states. */
        switch (dialogue) {
        // State 0 adds an out-window row, and state 1 adds nothing. States 4, 5 and 6 add standby,
        // unable and no-reply rows to the in window. Any other state is reported as an error and
        // adds no row.
        case 0:
            outWindow.addDatalinkEntry(
                    flight.getTime(),
                    key,
                    flight,
                    clr
                    );
            break;
        case 1:
            break;
        case 4:
            inWindow.addDatalinkStandbyEntry(
                    flight.getTime(),
                    key,
                    flight,
                    clr
                    );
            break;
        case 5:
            inWindow.addDatalinkUnableEntry(
                    flight.getTime(),
                    key,
                    flight,
                    clr
                    );
            break;
        case 6:
            inWindow.addDatalinkNoReplyEntry(
                    flight.getTime(),
                    key,
                    flight,
                    clr
                    );
            break;
        default:
            Reporter.Error("Unexpected datalink request " + dialogue);
        }
    }

    private EventListener datalinkClearanceListener = new EventListener() {
        public void notify(EventObject e) {
            // Relies on the listener being registered with the FLIGHT entity manager, so the
            // subject is a Flight.
            Flight flight = (Flight)((EntityChangeEvent) e).getSubject();

            /* Ignore events if the window/s hasn't been created.
             */
            if (messageOutWindow != null) {
                String flightKeyCategory = flight.getName();

                // Entries under the flight name are cleared in both windows before rows are
                // re-added from the current dialogue states.
                messageInWindow.clearEntry(flightKeyCategory);
                messageOutWindow.clearEntry(flightKeyCategory);

                /* The lateral clearance is shown, and the profile clearance
                 * too when it is a different clearance.
                 */
                Clearance lateralClr = null;
                Clearance profileClr = null;
                if (flight.getGroundDatalink().hasLateralClearanceDialogue()) {
                    lateralClr = flight.getGroundDatalink().getLateralClearanceDialaogue().getClearance();
                    int lateralState = flight.getGroundDatalink().getLateralDialaogueState();
                    update(flight, lateralClr, lateralState);
                }
                if (flight.getGroundDatalink().hasProfileClearanceDialogue()) {
                    profileClr = flight.getGroundDatalink().getProfileClearanceDialaogue().getClearance();
                    // This is a reference comparison. The same Clearance object gets one row, but
                    // two distinct yet equal clearances get a row each.
                    if (profileClr != lateralClr) {
                        int profileState = flight.getGroundDatalink().getProfileDialaogueState();
                        update(flight, profileClr, profileState);
                    }
                }
            }
        }
    };

    /**
     * Provide the interface to the message windows:
     */
    @Override
    public void performSubscriptions (Scenario scenario) {
        super.performSubscriptions(scenario);
        // The subscription is made only when both windows exist. Otherwise datalink state changes
        // are never shown.
        if (messageInWindow != null && messageOutWindow != null) {
            /* signifies a displayable change to the clearance state,
             * which may be from received or sent messages:
             */
            scenario.getEntityManager("FLIGHT").registerForAllChangeEvents("DatalinkState",
                    datalinkClearanceListener, null);
        }
    }
}
