/*
 * Builds a track label whose only populated row is a callsign field coloured by whether the track
 * is correlated. The label is assembled in validate. Once the label is initialised, validate binds
 * it to its Track entity, sets the colour functions and then builds the rows through addLines.
 */
package vallelio.cwp.graphics.label;

import atc.ias.entity.Track;

import mivitor.eatmp.colourfunctions.EATMPLabelColour;
import mivitor.eatmp.colourfunctions.track.EATMPTrackLabelTextColour;
import mivitor.graphics.label.ValueChosenEvent;
import mivitor.graphics.label.track.TrackLabel;

import vallelio.cwp.graphics.buttons.tracklabel.AVTTrackCallsignButton;

import gsdk.aws.AwsColourFunction;
import gsdk.entity.Entity;

public class AVTTrackLabel extends TrackLabel
{
    protected AwsColourFunction backgroundColourFunction;
    protected AwsColourFunction foregroundColourFunction;
    private static String CIMACT_LABEL = "PVD.CIMACT_TRACKLABEL";
    protected Track track ;

    protected boolean followState;

    public  void setFollowState (boolean followState)
    {
        this.followState = followState;
    }

    public boolean getFollowState()
    {
        return followState ;
    }



    protected void addLine0()
    {
    }

    protected void addLine1()
    {

        // This reads track and backgroundColourFunction, so it relies on validate having assigned
        // both before addLines runs.
        AVTTrackCallsignButton callsignButton = new AVTTrackCallsignButton(this, track);
        callsignButton.addValueChosenListener(labelFieldListener);
        callsignButton.setBackground(backgroundColourFunction);
        callsignButton.setForeground(new AVTCorrLabelColour(track));
        addField(callsignButton);


    }

    protected void addLine2()
    {

    }

    protected void addLine3()
    {

    }

    protected void addLine4()
    {

    }


    /**
     * Does nothing until isInitialised() returns true. The entity is cast to Track, so any other
     * entity type throws ClassCastException.
     */
    public void validate()
    {
        if (isInitialised())
        {
            super.validate();

            Entity entity = getEntity();
            Track track = (Track) entity;
            track.addAssociation(this);

            setName(track.getName() + CIMACT_LABEL);
            this.track = track;

            backgroundColourFunction = new EATMPTrackLabelTextColour(track);
            foregroundColourFunction = new EATMPLabelColour();

            // The field assignments above must come before addLines, because addLine1 passes them
            // to the callsign button.
            setForeground(foregroundColourFunction);
            setBackground(backgroundColourFunction);

            addLines();
        }
    }

    protected void addLines()
    {
        // Five rows are separated by four row breaks. Rows 0, 2, 3 and 4 are empty here, so only
        // row 1 carries a field.
        addLine0();
        addRowBreak();
        addLine1();
        addRowBreak();
        addLine2();
        addRowBreak();
        addLine3();
        addRowBreak();
        addLine4();
    }

    /**
     * Track labels do not notify any label listeners.
     * 
     * @param valueChosenEvent
     */
    protected void fireLabelListeners(ValueChosenEvent valueChosenEvent)
    {

    }



}
