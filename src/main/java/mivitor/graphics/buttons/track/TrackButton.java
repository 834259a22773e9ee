/*
 * Base label button for a track: it ties an alert button to one track and fixes the text colour
 * when configuration supplies a colour for that track's source. The constructor looks the colour
 * up through the track's manager, scenario and application context. Validate then reapplies it as
 * the foreground after the superclass has validated, so each validation of an initialised button
 * ends with the source colour in place.
 */
package mivitor.graphics.buttons.track;

import atc.cwp.server.CwpDefaults;
import atc.ias.entity.Track;

import mivitor.graphics.buttons.AlertButton;

import gsdk.application.ApplicationContext;
import gsdk.aws.AwsColourFunction;
import gsdk.aws.widget.AwsWindow;

import java.awt.Color;

public class TrackButton extends AlertButton
{
    //#########################################################################
    //# Class Data
    //#########################################################################
    private class TrackButtonColourFunction extends AwsColourFunction
    {
        public TrackButtonColourFunction(Color baseColour)
        {
            super(baseColour);
        }
        
        /**
         * Ignores all state and returns the base colour, so the foreground stays constant for the
         * button's life.
         */
        public Color getColour()
        {
            return getBaseColour();
        }
    }
    
    //#########################################################################
    //# Protected Data
    //#########################################################################
    /** The track associated with the button */
    protected Track track;
    
    //#########################################################################
    //# Private data
    //#########################################################################
    private AwsColourFunction colourFunction;
    
    //#########################################################################
    //# Constructors
    //#########################################################################
    public TrackButton(AwsWindow parent, Track track, String buttonName)
    {
        super(parent, buttonName);
        this.track = track;
        
        ApplicationContext context = track.getManager().getScenario().getApplicationContext();
        Color c = CwpDefaults.getTrackLabelColour(context.name, track.getTrackSource());
        // A null colour means none is configured for this context and source; the function stays
        // null and validate leaves the superclass foreground alone.
        if(c != null)
           colourFunction = new TrackButtonColourFunction(c);
    }
    
    //#########################################################################
    //# validate()
    //#########################################################################
    /**
     * Validate the object
     */
    public void validate()
    {
        // Before initialisation the call does nothing, not even the superclass validation.
        if (isInitialised())
        {
            super.validate();
            if(colourFunction != null)
                setForeground(colourFunction);
        }
    }
}
