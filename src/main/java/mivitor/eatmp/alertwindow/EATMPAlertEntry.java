/*
 * Builds one row of the alert list for a short-term conflict: a fixed STCA label, a callsign
 * button for each of the conflict's two tracks, and a closest-approach label in whole nautical
 * miles. The constructor stores the conflict and names the row from the conflict name plus "Row".
 * The buttons are only created in validate, once the row is initialised. The owning window later
 * finds the row by that same name and pushes new distances through setClosestApproach, which needs
 * the button that validate creates.
 */
package mivitor.eatmp.alertwindow;

import atc.ias.entity.Track;
import atc.ias.entity.TrackSTCA;
import atc.stca.entity.ShortTermConflict;

import mivitor.eatmp.buttons.EATMPCallsignButton;
import mivitor.eatmp.colourfunctions.EATMPLabelColour;
import mivitor.eatmp.colourfunctions.EatmpCallsignTextColour;
import mivitor.graphics.alertwindow.AlertEntry;
import mivitor.graphics.buttons.AlertButton;
import mivitor.graphics.buttons.track.TrackCallsignButton;
import mivitor.graphics.colourfunctions.track.TrackSTCALabelTextColour;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsColourFunction;
import gsdk.aws.AwsList;
import gsdk.aws.container.AwsRowLayout;
import gsdk.aws.transparency.AwsPalette;
import gsdk.utilities.Constants;
import gsdk.utilities.ObjectFactory;

import java.text.DecimalFormat;

public class EATMPAlertEntry
    extends AlertEntry
{
    private static final String STCA = "STCA";
    private static final String NM  = "NM";
    /**
     * Keeps at most two decimals, which setClosestApproach then cuts off, so this format only sets
     * the rounding done before the cut.
     */
    private static final DecimalFormat decimalFormat = new DecimalFormat("0.##");
    /**
     * The conflict shown by this row; its name fixes the row name and its two tracks supply the
     * callsign buttons.
     */
    private ShortTermConflict stca;
    /**
     * One colour function instance, shared by both callsign buttons.
     */
    private EATMPLabelColour backgroundColourFunction;
    private AwsButton closestApproachButton;

    /*=======================================================================
      Class implementation
      =======================================================================*/

    public EATMPAlertEntry(ShortTermConflict stca, AwsList list, AwsRowLayout layout)
    {
        // The row name must equal the one EATMPAlertWindow builds from the conflict name, because
        // the window looks up and removes rows by that name.
        super( list, stca.getName() + "Row", layout);

        setBackground(BACKGROUND);
        setTransparent(false);

        this.stca = stca;

        setHighlightEntireRow(true);
        backgroundColourFunction = new EATMPLabelColour();
    }

    public void validate()
    {
        // Widgets are only built once the row is initialised; before that, validate does nothing.
        if (isInitialised())
        {
            super.validate();

            TrackSTCA track1 = stca.getTrack1();
            AlertButton callsignButton1 = createCallsignButton(track1);
            callsignButton1.setBackground( backgroundColourFunction );
            callsignButton1.setForeground( createForegroundColourFunction(track1) );
            callsignButton1.setAlertMode(true);
            callsignButton1.setShadow(false);
            callsignButton1.setBackground( BACKGROUND );
            callsignButton1.setFont(AW_LIST_FONT);
            callsignButton1.setHighlightParentOnEntry(true);
            //Associate the track with this row
            track1.addAssociation(this, false);

            TrackSTCA track2 = stca.getTrack2();
            AlertButton callsignButton2 = createCallsignButton(track2);
            callsignButton2.setBackground( backgroundColourFunction );
            callsignButton2.setForeground( createForegroundColourFunction(track2) );
            callsignButton2.setAlertMode(true);
            callsignButton2.setShadow(false);
            callsignButton2.setBackground( BACKGROUND );
            callsignButton2.setFont(AW_LIST_FONT);
            callsignButton2.setHighlightParentOnEntry(true);
            //Associate the track with this row
            track2.addAssociation(this, false);

            // Widgets are added in the order of the window's layout columns: alert label, first
            // callsign, second callsign, closest approach.
            addWidget( makeButton(STCA) );
            addWidget( callsignButton1  );
            addWidget( callsignButton2  );

            // The button must exist before setClosestApproach runs, because that method writes its
            // label.
            closestApproachButton = makeButton("ClosestApproachButton");
            setClosestApproach( stca.getClosestApproach() );
            addWidget( closestApproachButton );
        }
    }

    private AlertButton createCallsignButton(TrackSTCA track) {
        // A correlated track shows a callsign button for its flight; an uncorrelated one shows a
        // button bound to the track itself.
        if (track.hasCorrelatedFlight()) {
            //The track is correlated

            //Try getting the callsign button class from the configuration,
            //else use the default EATMP callsign class
            ObjectFactory factory = new ObjectFactory( track.getComponentName(),
                                                       "PVD.CALLSIGN_BUTTON",
                                                       EATMPCallsignButton.DEFAULT_CALLSIGN_CLASS );
            // The class named under PVD.CALLSIGN_BUTTON must be EATMPCallsignButton or a subclass,
            // or this cast throws ClassCastException.
            EATMPCallsignButton callsignButton = (EATMPCallsignButton)factory.createObject();
            callsignButton.setParent( getParent() );
            callsignButton.setFlight( track.getCorrelatedFlight() );
            return callsignButton;
        } else {
            //The track is not correlated
            TrackCallsignButton callsignButton = new TrackCallsignButton( getParent(), track );
            return callsignButton;
        }
    }

    /**
     * Picks the text colour the same way createCallsignButton picks the button. The uncorrelated
     * branch casts to TrackSTCA, so callers must pass one, as validate does.
     */
    private AwsColourFunction createForegroundColourFunction(Track track) {
        if (track.hasCorrelatedFlight()) {
            return new EatmpCallsignTextColour(track.getCorrelatedFlight());
        }
        return new TrackSTCALabelTextColour((TrackSTCA)track);
    }

    //////////////////////////////////////////////////////////////////////////////
    //Set the Closest Approach Label
    //////////////////////////////////////////////////////////////////////////////

    //NB THIS METHOD MUST TAKE THE CLOSEST APPROACH IN METRES
    public void setClosestApproach(double closestApproach)
    {
        // This needs validate to have run first, since closestApproachButton is only set there.
        // The value is converted to nautical miles and rounded to two decimals: 4630 m gives 2.5
        // NM and "2.5", while 1.999 NM rounds to "2".
        String closestApproachString = decimalFormat.format(Constants.convertMetresToNauticalMiles(closestApproach));

        //Drop any decimal part, showing whole nautical miles only
        if(closestApproachString.indexOf(".") != -1)
        {
            // Keeps only the text before the point, so "2.5" becomes "2" and the label reads "2
            // NM".
            closestApproachString = closestApproachString.substring(0, closestApproachString.indexOf("."));
        }

        closestApproachString = closestApproachString + " " + NM;
        closestApproachButton.setLabel(closestApproachString);
    }

    protected AwsButton makeButton(String name)
    {
        AwsButton button;
        button = new AwsButton(this, name);

        // All buttons use the same colour function
        button.setBackground(EatmpCallsignTextColour.STCA_COLOUR);
        button.setForeground(AwsPalette.getLogicalColour(null, "EATMP_RISK"));
        button.setFont(AW_LIST_FONT);
        button.setShadow(false);
        button.setBackground(EatmpCallsignTextColour.STCA_COLOUR);
        // Fixed-text buttons are made insensitive and auto-fitted, but entering them still
        // highlights the whole row.
        button.setSensitive(false);
        button.setHighlightParentOnEntry(true);
        button.requestFormat();
        button.setAutoFit(true);

        return button;
    }
}
