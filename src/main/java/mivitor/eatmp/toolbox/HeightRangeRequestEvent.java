package mivitor.eatmp.toolbox;

import gsdk.aws.panel.AwsScreenManagerEvent;
import gsdk.geometry.Range;

/**
 * Screen manager event that only carries a requested height range. process() does nothing, so
 * receivers read getNewRange().
 */
public class HeightRangeRequestEvent extends AwsScreenManagerEvent
{
    private Range newRange;
        
    /**
     * Construct the AWS screen manager event.
     */
    public HeightRangeRequestEvent(Range newRange)
    {
        this.newRange = newRange;
    }// of constructor
    
    
    public void process() 
    {
    }// of process()

    
    public Range getNewRange()
    {
        return newRange;
    }// of getNewRange()
    
}// of class HeightRangeRequestEvent
