package atcx.scriptedevent.graphics.ssw;

import gsdk.events.EventObject;

/* Event type specifying what changed has occurred to an SswTableEntry.
   That is what type of update should be done for the table model. */
public class SswTableEntryChangedEvent 
         extends EventObject
{
    /**
     * The table model re-sorts on any such event without checking changeType.
     */
    public static final int TIME_CHANGED = 0;
    
    public final SswTableEntry entry;
    public final int changeType;
    
    SswTableEntryChangedEvent(SswTableEntry entry, int changeType)
    {
        this.entry = entry;
        this.changeType = changeType;
    }
    
    /**
     * Listeners receive this directly, so processing does nothing.
     */
    public void process()
    {   
    }
}
