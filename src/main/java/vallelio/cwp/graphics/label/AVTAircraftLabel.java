/*
 * Builds an aircraft label by overriding two of the row-building hooks of EATMPAccLabel: the first
 * row and the fourth. Rows that are not overridden here come from the parent class. Each field is
 * created bound to this label and the aircraft, registered with the inherited labelFieldListener,
 * and given a displayer and colour functions. It is then appended with addField, so fields join
 * their row in the order of the addField calls. The inherited fields aircraft, aircraftSymbol,
 * labelFieldListener and the two colour functions are read here, so they are expected to be set
 * before these hooks run.
 */
package vallelio.cwp.graphics.label;

import mivitor.eatmp.buttons.ConflictButton;
import mivitor.eatmp.colourfunctions.CurrentSectorTextColour;
import mivitor.eatmp.colourfunctions.EATMPSTCALabelTextColour;
import mivitor.eatmp.colourfunctions.NextSectorTextColour;
import mivitor.eatmp.displayfunctions.AssignedHeadingDisplayer;
import mivitor.eatmp.displayfunctions.AssignedROCDDisplayer;
import mivitor.eatmp.displayfunctions.AssignedSpeedDisplayer;
import mivitor.eatmp.displayfunctions.ConflictDisplayer;
import mivitor.eatmp.label.EATMPAccLabel;
import mivitor.graphics.buttons.CurrentSectorButton;
import mivitor.graphics.buttons.NextSectorButton;

import vallelio.cwp.graphics.buttons.ARTASCurrentSectorDisplayer;
import vallelio.cwp.graphics.buttons.ARTASNextSectorDisplayer;
import vallelio.cwp.graphics.buttons.AVTAssignedHeadingButton;
import vallelio.cwp.graphics.buttons.AVTAssignedROCDButton;
import vallelio.cwp.graphics.buttons.AVTAssignedSpeedButton;
import vallelio.cwp.graphics.buttons.ArtasCallsignButton;

public class AVTAircraftLabel extends EATMPAccLabel
{
    /* (non-Javadoc)
     * @see mivitor.eatmp.label.EATMPAccLabel#addLine1()
     */
    protected void addLine1()
    {
        // The callsign's text colour comes from EATMPSTCALabelTextColour for this aircraft rather
        // than from the shared foregroundColourFunction, and no field displayer is set on it here.
        ArtasCallsignButton callsignButton = new ArtasCallsignButton(this, aircraft);
        callsignButton.addValueChosenListener(labelFieldListener);
        callsignButton.setBackground(backgroundColourFunction);
        callsignButton.setForeground(new EATMPSTCALabelTextColour(aircraft));
        addField(callsignButton);
        
        // The conflict field gets a ConflictDisplayer, but no foreground colour function is set on
        // it here, unlike the other three fields of this row.
        ConflictButton conflictButton = new ConflictButton(this, aircraft);
        conflictButton.addValueChosenListener(labelFieldListener);
        conflictButton.setFieldDisplayer(new ConflictDisplayer(aircraft, this));
        conflictButton.setBackground(backgroundColourFunction);
        addField(conflictButton);
        
        // The sector fields are the stock button classes, but they take their displayed text from
        // the ARTAS displayer classes. Each one gets its own sector-specific text colour function.
        CurrentSectorButton currentSectorButton = new CurrentSectorButton (this, aircraft);
        currentSectorButton.addValueChosenListener(labelFieldListener);
        currentSectorButton.setFieldDisplayer(new ARTASCurrentSectorDisplayer (aircraft, this));
        currentSectorButton.setBackground(backgroundColourFunction);                
        currentSectorButton.setForeground(new CurrentSectorTextColour(aircraft));
        addField(currentSectorButton);
        
        NextSectorButton nextSectorButton = new NextSectorButton(this, aircraft);
        nextSectorButton.addValueChosenListener(labelFieldListener);
        
        nextSectorButton.setFieldDisplayer(new ARTASNextSectorDisplayer(aircraft, this));
        nextSectorButton.setBackground(backgroundColourFunction);
        nextSectorButton.setForeground(new NextSectorTextColour(aircraft));
        addField(nextSectorButton);
    }
    
    /**
     * The fourth row holds assigned heading, assigned speed and assigned ROCD. All three share the
     * inherited foreground and background colour functions, and only the heading button also
     * receives aircraftSymbol.
     */
    protected void addLine4()
    {
        AVTAssignedHeadingButton assignedHeadingButton = new AVTAssignedHeadingButton(this, aircraftSymbol, aircraft);
        // The listener is registered before addField, so a value chosen in any field of this row
        // reaches the one shared labelFieldListener.
        assignedHeadingButton.addValueChosenListener(labelFieldListener);
        assignedHeadingButton.setFieldDisplayer(new AssignedHeadingDisplayer(aircraft, this));
        assignedHeadingButton.setBackground(backgroundColourFunction);
        assignedHeadingButton.setForeground(foregroundColourFunction);
        addField(assignedHeadingButton);
        
        AVTAssignedSpeedButton assignedSpeedButton = new AVTAssignedSpeedButton(this, aircraft);
        assignedSpeedButton.addValueChosenListener(labelFieldListener);
        assignedSpeedButton.setFieldDisplayer(new AssignedSpeedDisplayer (aircraft, this));
        assignedSpeedButton.setBackground(backgroundColourFunction);
        assignedSpeedButton.setForeground(foregroundColourFunction);
        addField(assignedSpeedButton);
        
        AVTAssignedROCDButton assignedROCDButton = new AVTAssignedROCDButton(this, aircraft);
        assignedROCDButton.addValueChosenListener(labelFieldListener);
        assignedROCDButton.setFieldDisplayer(new AssignedROCDDisplayer (aircraft, this));
        assignedROCDButton.setBackground(backgroundColourFunction);
        assignedROCDButton.setForeground(foregroundColourFunction);
        addField(assignedROCDButton);
    }
}
