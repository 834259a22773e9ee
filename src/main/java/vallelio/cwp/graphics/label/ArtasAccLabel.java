/*
 * Builds the first row of the aircraft label from four fields: callsign, conflict, current sector
 * and next sector. Each field is bound to this label and the aircraft, wired to the inherited
 * labelFieldListener and given the inherited background colour function. The fields are then
 * appended with addField in that order. The other rows come from EATMPAccLabel, and this row
 * matches the first row of AVTAircraftLabel.
 */
package vallelio.cwp.graphics.label;

import mivitor.eatmp.buttons.ConflictButton;
import mivitor.eatmp.colourfunctions.CurrentSectorTextColour;
import mivitor.eatmp.colourfunctions.EATMPSTCALabelTextColour;
import mivitor.eatmp.colourfunctions.NextSectorTextColour;
import mivitor.eatmp.displayfunctions.ConflictDisplayer;
import mivitor.eatmp.label.EATMPAccLabel;
import mivitor.graphics.buttons.CurrentSectorButton;
import mivitor.graphics.buttons.NextSectorButton;

import vallelio.cwp.graphics.buttons.ARTASCurrentSectorDisplayer;
import vallelio.cwp.graphics.buttons.ARTASNextSectorDisplayer;
import vallelio.cwp.graphics.buttons.ArtasCallsignButton;

/**
 * Aircraft Label Class for ARTAS System
 */
public class ArtasAccLabel extends EATMPAccLabel
{
    /* (non-Javadoc)
     * @see mivitor.eatmp.label.EATMPAccLabel#addLine1()
     */
    protected void addLine1()
    {
        // The callsign uses the STCA label text colour for this aircraft, and no displayer is set
        // on it.
        ArtasCallsignButton callsignButton = new ArtasCallsignButton(this, aircraft);
        callsignButton.addValueChosenListener(labelFieldListener);
        callsignButton.setBackground(backgroundColourFunction);
        callsignButton.setForeground(new EATMPSTCALabelTextColour(aircraft));
        addField(callsignButton);

        // The conflict field gets a ConflictDisplayer, but no foreground colour function is set on
        // it here.
        ConflictButton conflictButton = new ConflictButton(this, aircraft);
        conflictButton.addValueChosenListener(labelFieldListener);
        conflictButton.setFieldDisplayer(new ConflictDisplayer(aircraft, this));
        conflictButton.setBackground(backgroundColourFunction);
        addField(conflictButton);

        // These are the stock sector buttons, with the ARTAS displayers supplying their text. Each
        // keeps its own sector text colour function.
        CurrentSectorButton currentSectorButton = new CurrentSectorButton (this, aircraft);
        currentSectorButton.addValueChosenListener(labelFieldListener);
        currentSectorButton.setFieldDisplayer(new ARTASCurrentSectorDisplayer (aircraft, this));
        currentSectorButton.setBackground(backgroundColourFunction);
        currentSectorButton.setForeground(new CurrentSectorTextColour(aircraft));
        addField(currentSectorButton);

        NextSectorButton nextSectorButton = new NextSectorButton(this, aircraft);
        nextSectorButton.addValueChosenListener(labelFieldListener);

        // The next-sector field is wired like the current-sector field, but it uses the
        // next-sector displayer and text colour.
        nextSectorButton.setFieldDisplayer(new ARTASNextSectorDisplayer(aircraft, this));
        nextSectorButton.setBackground(backgroundColourFunction);
        nextSectorButton.setForeground(new NextSectorTextColour(aircraft));
        addField(nextSectorButton);
    }
}
