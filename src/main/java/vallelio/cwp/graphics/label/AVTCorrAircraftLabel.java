/*
 * Builds a variant of the aircraft label in which the text of every field is coloured by
 * correlation status. Each field gets its own new AVTCorrLabelColour for the aircraft, so the
 * fields of all four rows show the correlated or the uncorrelated colour together. All four row
 * hooks of EATMPAccLabel are overridden. Each hook creates buttons bound to this label and the
 * aircraft, wires them to the shared labelFieldListener, attaches displayers and appends them with
 * addField in row order. AVTCorrLabelColour fixes its colour when it is constructed, so the colour
 * reflects the aircraft as it was when the rows were built.
 */
package vallelio.cwp.graphics.label;

import mivitor.eatmp.buttons.ConflictButton;
import mivitor.eatmp.displayfunctions.AssignedHeadingDisplayer;
import mivitor.eatmp.displayfunctions.AssignedROCDDisplayer;
import mivitor.eatmp.displayfunctions.AssignedSpeedDisplayer;
import mivitor.eatmp.displayfunctions.CFLDisplayer;
import mivitor.eatmp.displayfunctions.ClimbDescentArrowDisplayer;
import mivitor.eatmp.displayfunctions.ConflictDisplayer;
import mivitor.eatmp.displayfunctions.ExitWaypointDisplayer;
import mivitor.eatmp.displayfunctions.PELDisplayer;
import mivitor.eatmp.displayfunctions.SpeedDisplayer;
import mivitor.eatmp.displayfunctions.XFLDisplayer;
import mivitor.eatmp.label.EATMPAccLabel;
import mivitor.graphics.buttons.AFLButton;
import mivitor.graphics.buttons.CFLButton;
import mivitor.graphics.buttons.ClimbDescentArrowButton;
import mivitor.graphics.buttons.CurrentSectorButton;
import mivitor.graphics.buttons.ExitWaypointButton;
import mivitor.graphics.buttons.GroundSpeedButton;
import mivitor.graphics.buttons.NextSectorButton;
import mivitor.graphics.buttons.PELButton;
import mivitor.graphics.buttons.XFLButton;
import mivitor.graphics.pvd.PVD;

import vallelio.cwp.graphics.buttons.ARTASCurrentSectorDisplayer;
import vallelio.cwp.graphics.buttons.ARTASNextSectorDisplayer;
import vallelio.cwp.graphics.buttons.AVTAssignedHeadingButton;
import vallelio.cwp.graphics.buttons.AVTAssignedROCDButton;
import vallelio.cwp.graphics.buttons.AVTAssignedSpeedButton;
import vallelio.cwp.graphics.buttons.ArtasCallsignButton;

public class AVTCorrAircraftLabel extends EATMPAccLabel
{

    /* (non-Javadoc)
     * @see mivitor.eatmp.label.EATMPAccLabel#addLine1()
     */
    protected void addLine1()
    {
        // Unlike in AVTAircraftLabel, the callsign takes the correlation colour instead of the
        // STCA label text colour.
        ArtasCallsignButton callsignButton = new ArtasCallsignButton(this, aircraft);
        callsignButton.addValueChosenListener(labelFieldListener);
        callsignButton.setBackground(backgroundColourFunction);
        callsignButton.setForeground(new AVTCorrLabelColour(aircraft));
        addField(callsignButton);
        
        // The conflict field here does receive a foreground colour, the correlation colour, as
        // does every other field in this class.
        ConflictButton conflictButton = new ConflictButton(this, aircraft);
        conflictButton.addValueChosenListener(labelFieldListener);
        conflictButton.setFieldDisplayer(new ConflictDisplayer(aircraft, this));
        conflictButton.setBackground(backgroundColourFunction);
        conflictButton.setForeground(new AVTCorrLabelColour(aircraft));
        addField(conflictButton);
        
        // The sector fields keep the ARTAS displayers but drop the sector-specific text colours in
        // favour of the correlation colour.
        CurrentSectorButton currentSectorButton = new CurrentSectorButton (this, aircraft);
        currentSectorButton.addValueChosenListener(labelFieldListener);
        currentSectorButton.setFieldDisplayer(new ARTASCurrentSectorDisplayer (aircraft, this));
        currentSectorButton.setBackground(backgroundColourFunction);                
        currentSectorButton.setForeground(new AVTCorrLabelColour(aircraft));
        addField(currentSectorButton);
        
        NextSectorButton nextSectorButton = new NextSectorButton(this, aircraft);
        nextSectorButton.addValueChosenListener(labelFieldListener);
        
        nextSectorButton.setFieldDisplayer(new ARTASNextSectorDisplayer(aircraft, this));
        nextSectorButton.setBackground(backgroundColourFunction);
        nextSectorButton.setForeground(new AVTCorrLabelColour(aircraft));
        addField(nextSectorButton);
    }    
    
    /* (non-Javadoc)
     * @see mivitor.eatmp.label.EATMPAccLabel#addLine2()
     */
    protected void addLine2()
    {
        // The second row starts with the AFL field, which is added but made insensitive with
        // setSensitive(false).
        AFLButton aflButton = new AFLButton(this, aircraft);
        aflButton.addValueChosenListener(labelFieldListener);
        aflButton.setBackground(backgroundColourFunction);
        aflButton.setForeground(new AVTCorrLabelColour(aircraft));  
        aflButton.setSensitive(false);
        addField(aflButton);
        
        // The arrow takes a ClimbDescentArrowDisplayer built from the aircraft alone. It is the
        // only field in this class with no value-chosen listener, and it is also insensitive.
        ClimbDescentArrowButton climbArrow = new ClimbDescentArrowButton(this, aircraft);
        climbArrow.setFieldDisplayer(new ClimbDescentArrowDisplayer(aircraft));
        climbArrow.setBackground(backgroundColourFunction);
        climbArrow.setForeground(new AVTCorrLabelColour(aircraft));  
        climbArrow.setSensitive(false);
        addField(climbArrow);

        PELButton pelButton = new PELButton(this, aircraft);
        pelButton.addValueChosenListener(labelFieldListener);
        pelButton.setFieldDisplayer(new PELDisplayer (aircraft, this));
        pelButton.setBackground(backgroundColourFunction);
        pelButton.setForeground(new AVTCorrLabelColour(aircraft));      
        addField(pelButton);
        
        // The CFL field is added hidden via setVisible(false). It is still wired and appended like
        // the other fields, so it keeps its place in the field order.
        CFLButton cflButton = new CFLButton (this, aircraft);
        cflButton.addValueChosenListener(labelFieldListener);
        cflButton.setFieldDisplayer(new CFLDisplayer (aircraft, this));
        cflButton.setVisible(false);
        cflButton.setBackground(backgroundColourFunction);
        cflButton.setForeground(new AVTCorrLabelColour(aircraft));      
        addField(cflButton);
        
        GroundSpeedButton groundSpeedButton = new GroundSpeedButton(this, aircraft);
        groundSpeedButton.addValueChosenListener(labelFieldListener);
        // Casting getDisplay() to PVD to reach its overlap manager requires this label to be
        // hosted on a PVD when the row is built. Any other display type throws ClassCastException,
        // and a null display throws NullPointerException on getOverlapManager.
        groundSpeedButton.setFieldDisplayer(new SpeedDisplayer(((PVD)getDisplay()).getOverlapManager(), aircraft, this));
        groundSpeedButton.setBackground(backgroundColourFunction);
        groundSpeedButton.setForeground(new AVTCorrLabelColour(aircraft));    
        groundSpeedButton.setSensitive(false);
        addField(groundSpeedButton);
    }    

    /* (non-Javadoc)
     * @see mivitor.eatmp.label.EATMPAccLabel#addLine3()
     */
    protected void addLine3()
    {
        // The third row holds the XFL field followed by the exit waypoint field.
        XFLButton xflButton = new XFLButton(this, aircraft);
        xflButton.addValueChosenListener(labelFieldListener);
        xflButton.setFieldDisplayer(new XFLDisplayer (aircraft, this));
        xflButton.setBackground(backgroundColourFunction);
        xflButton.setForeground(new AVTCorrLabelColour(aircraft));
        addField(xflButton);
        
        ExitWaypointButton exitWaypointButton = new ExitWaypointButton(this, aircraft);
        exitWaypointButton.addValueChosenListener(labelFieldListener);
        // This uses the same PVD cast as the ground speed field. The ExitWaypointDisplayer
        // constructor takes the label before the aircraft, the reverse of the other displayers in
        // this class.
        exitWaypointButton.setFieldDisplayer(new ExitWaypointDisplayer(((PVD)getDisplay()).getOverlapManager(), this, aircraft));
        exitWaypointButton.setBackground(backgroundColourFunction);    
        exitWaypointButton.setForeground(new AVTCorrLabelColour(aircraft));
        addField(exitWaypointButton);
    }    

    /* (non-Javadoc)
     * @see mivitor.eatmp.label.EATMPAccLabel#addLine4()
     */
    protected void addLine4()
    {
        // The fourth row mirrors the fourth row of AVTAircraftLabel, with the correlation colour
        // in place of the inherited foreground function. The heading button again also takes
        // aircraftSymbol.
        AVTAssignedHeadingButton assignedHeadingButton = new AVTAssignedHeadingButton(this, aircraftSymbol, aircraft);
        assignedHeadingButton.addValueChosenListener(labelFieldListener);
        assignedHeadingButton.setFieldDisplayer(new AssignedHeadingDisplayer(aircraft, this));
        assignedHeadingButton.setBackground(backgroundColourFunction);
        assignedHeadingButton.setForeground(new AVTCorrLabelColour(aircraft));
        addField(assignedHeadingButton);
        
        AVTAssignedSpeedButton assignedSpeedButton = new AVTAssignedSpeedButton(this, aircraft);
        assignedSpeedButton.addValueChosenListener(labelFieldListener);
        assignedSpeedButton.setFieldDisplayer(new AssignedSpeedDisplayer (aircraft, this));
        assignedSpeedButton.setBackground(backgroundColourFunction);
        assignedSpeedButton.setForeground(new AVTCorrLabelColour(aircraft));
        addField(assignedSpeedButton);
        
        AVTAssignedROCDButton assignedROCDButton = new AVTAssignedROCDButton(this, aircraft);
        assignedROCDButton.addValueChosenListener(labelFieldListener);
        assignedROCDButton.setFieldDisplayer(new AssignedROCDDisplayer (aircraft, this));
        assignedROCDButton.setBackground(backgroundColourFunction);
        assignedROCDButton.setForeground(new AVTCorrLabelColour(aircraft));
        addField(assignedROCDButton);
    }    

}
