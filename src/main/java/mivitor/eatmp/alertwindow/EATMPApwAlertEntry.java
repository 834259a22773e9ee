/*
 * Builds one alert-list row for an area proximity warning. The row holds a fixed APW label, the
 * flight's callsign button, a button named after the restricted area, and a level label built from
 * the flight's requested level. The row is named from the warning's toString plus "Row", which is
 * the name the window uses to remove it. The buttons are only made in validate once the row is
 * initialised, and both the flight and the sector are associated with this row.
 */
package mivitor.eatmp.alertwindow;

import atc.fm.entity.Flight;
import atc.stca.entity.AreaProximityWarning;

import torretec.airspace.entity.MilitarySector;

import mivitor.eatmp.buttons.EATMPCallsignButton;
import mivitor.eatmp.colourfunctions.EATMPAPWLabelTextColour;
import mivitor.eatmp.colourfunctions.EATMPLabelColour;
import mivitor.graphics.alertwindow.AlertEntry;
import mivitor.graphics.buttons.AlertButton;

import gsdk.aws.AwsList;
import gsdk.aws.container.AwsRowLayout;

public class EATMPApwAlertEntry
    extends AlertEntry
{
    private static final String APW = "APW";
    private static final String UNL  = "UNL";
    private AreaProximityWarning apw;

    /**
     * One colour function instance, shared by every button in the row.
     */
    private EATMPLabelColour backgroundColourFunction = new EATMPLabelColour();


    public EATMPApwAlertEntry(AreaProximityWarning apw, AwsList list, AwsRowLayout layout){
        // The row name must equal the one EATMPAlertWindow.removeAPWEntry builds from the same
        // warning.
        super( list, apw.toString() + "Row", layout);
        setBackground(BACKGROUND);
        setTransparent(false);
        this.apw=apw;
    }

    public void validate(){

        if(isInitialised()){
            super.validate();

            // The warning must supply a flight here; both it and the restricted area are
            // dereferenced directly.
            Flight flight=apw.getFlight();
            EATMPCallsignButton callsignButton=new EATMPCallsignButton(getParent(),flight);
            callsignButton.setBackground(backgroundColourFunction);
            callsignButton.setForeground(new EATMPAPWLabelTextColour() );
            callsignButton.setAlertMode(true);
            callsignButton.setShadow(false);
            callsignButton.setColour(BACKGROUND);
            callsignButton.setFont(AW_LIST_FONT);
            callsignButton.setHighlightParentOnEntry(true);

            //Associate the flight with this row
            flight.addAssociation(this, false);

            MilitarySector militarySector=apw.getRestrictedArea();
            AlertButton restrictedAreaButton=new AlertButton(getParent(),militarySector.getName());
            restrictedAreaButton.setBackground(backgroundColourFunction);
            restrictedAreaButton.setForeground( new EATMPAPWLabelTextColour());
            restrictedAreaButton.setAlertMode(true);
            restrictedAreaButton.setShadow(false);
            restrictedAreaButton.setColour(BACKGROUND);
            restrictedAreaButton.setFont(AW_LIST_FONT);
            restrictedAreaButton.setHighlightParentOnEntry(true);
            militarySector.addAssociation(this,false);




            // Fields fill the window's four layout columns from left to right. The level label
            // joins the RFL with "/UNL", so an RFL of 350 reads "350/UNL".
            addField( makeButton(APW) );
            addField( callsignButton );
            addField( restrictedAreaButton );
            //add Level Button using Flight RFL
            addField( makeButton(flight.getRFL()+"/"+UNL) );

        }

    }

    /**
     * Builds an insensitive label button for fixed text, used here for the type and level labels;
     * entering it still highlights the row.
     */
    protected AlertButton makeButton(String name)
    {
        AlertButton button;
        button = new AlertButton(this, name);

        // All buttons use the background colour function
        button.setBackground(backgroundColourFunction);
        button.setForeground( new EATMPAPWLabelTextColour());
        button.setAlertMode(true);
        button.setForeground(TEXT_COLOUR);
        button.setFont(AW_LIST_FONT);
        button.setShadow(false);
        button.setColour(BACKGROUND);
        button.setSensitive(false);
        button.setHighlightParentOnEntry(true);
        button.requestFormat();

        return button;
    }
}
