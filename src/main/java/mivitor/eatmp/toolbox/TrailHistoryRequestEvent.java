package mivitor.eatmp.toolbox;

import gsdk.aws.panel.AwsScreenManagerEvent;

/**
 * An AwsScreenManagerEvent encapsulating a new trail pip history length for
 * the PVD driver selected by the user through the controls on the toolbox.
 */

public class TrailHistoryRequestEvent extends AwsScreenManagerEvent

{

                    /** The new trail length in minutes */

                    private int                 newLength;
                   
                    
/**
 * Create a new TrailHistoryRequestEvent
 *
 * @param newLength the new trail length in minutes
 */

                    public TrailHistoryRequestEvent (int newLength)

                    {

                          // The length is stored without a range check, so zero or negative
                          // minutes pass through unchanged.
                          this.newLength              = newLength;

                    }


/**
 * Processes the request
 */

                    public void process ()

                    {
                   
                    }


/**
 * Returns the new trail length in minutes
 *
 * @return the new trail length in minutes
 */

                    public int getNewLength ()

                    {

                          // process() is empty, so this value takes effect only where a receiver
                          // reads it from the event.
                          return newLength;

                    }
                   
}
