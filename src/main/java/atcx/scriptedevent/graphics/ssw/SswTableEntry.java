package atcx.scriptedevent.graphics.ssw;

import atcx.scriptedevent.client.SendScriptedOrderEvent;
import atcx.scriptedevent.entity.desc.ScriptedEventDescription;
import atcx.scriptedevent.graphics.ssw.fields.SswTableCellEditor;
import atcx.scriptedevent.graphics.ssw.fields.TargetCellEditor;
import atcx.scriptedevent.graphics.ssw.fields.TimeCellEditor;

import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.scenario.Scenario;
import gsdk.utilities.TimeManager;

import java.rmi.RemoteException;
import java.util.ArrayList;

/**
 * One table row: the displayed column values plus the description they came from. The entry owns
 * at most one pending OrderExecutionEvent.
 */
public class SswTableEntry
{   
    /**
     * The order here must match the *_COLUMN indexes below and the editors from getCellEditor.
     */
    public static final String[] columnTitles = {"time", "target", "order", "params"};
	
    //The format: time is presented in.
    public static final String timeFormat = "HH:mm:ss";
  
    //The ScriptedEventDescription for this table entry
    private ScriptedEventDescription scriptedEventDescription;
    
    //The values for this row of the table.
    private Object[] columnObjects = new Object[columnTitles.length];
    
    //Services derived from the scenario.
    private TimeManager timeManager;
    private EventScheduler scheduler;

    private OrderExecutionEvent orderExecutionEvent;
    
    //Flag used to specify if this entry should be scheduled
    private boolean toBeScheduled;
    
    //list of EventListeners for the entry to notify changes to (e.g. rescheduled)
    private ArrayList entryChangedListeners;
    

    
    private static final int TIME_COLUMN  = 0;
    private static final int TARGET_COLUMN = 1;
    private static final int ORDER_COLUMN = 2;
    private static final int PARAMS_COLUMN = 3;
    
    public SswTableEntry(ScriptedEventDescription eventDescription,
                         Scenario scenario,
                         boolean toBeScheduled
                         )
    {
    	/* -- Construct the row entries -- */
        scriptedEventDescription = eventDescription;
        
        timeManager = scenario.getTimeManager();
        scheduler = scenario.getEventManager();
        
        this.toBeScheduled = toBeScheduled;
        
        //initialise the changed listeners list
        entryChangedListeners = new ArrayList();
        
    	//column 0 = time
        columnObjects[TIME_COLUMN] = 
        	timeManager.getTimeString(scriptedEventDescription.orderTime, timeFormat);
        //columns 1 - 3 taken from the event description
        columnObjects[TARGET_COLUMN] = eventDescription.orderTarget;
        columnObjects[ORDER_COLUMN] = eventDescription.orderName;
        columnObjects[PARAMS_COLUMN] = eventDescription.params;
        
        //Schedule this entry for execution
        scheduleExecution(toBeScheduled);
    }

    
    //adds an entry changed listener to this entry, if it is not already added.
    public void addEntryChangedListenener(EventListener listener)
    {
        if ( listener != null &&
             entryChangedListeners.contains(listener) == false )
        {
            entryChangedListeners.add(listener);
        }
    }
    
    //returns the ScriptedEventDescription for this SswTableEntry.
    public ScriptedEventDescription getScriptedEventDescription()
    {
        return scriptedEventDescription;
    }
    
    //schedules execution of this table entry's event
    //at its defined time
    public void scheduleExecution(boolean toBeScheduled)
    {
        //store the schedule flag, and de-schedule any
        //event if so needed
        this.toBeScheduled = toBeScheduled;
        // Cancelling before any new schedule keeps at most one pending event. Passing false only
        // cancels.
        if ( orderExecutionEvent != null )
        {
            scheduler.cancel(orderExecutionEvent);
            orderExecutionEvent = null;
        }
        
        // An order time at or before the current elapsed time is never scheduled. The flag is
        // still kept, so a later edit to a future time schedules it.
        if ( toBeScheduled &&
                timeManager.getElapsedTime() < scriptedEventDescription.orderTime )
            {
                //schedule if current time is LESS than the order time.
                orderExecutionEvent = new OrderExecutionEvent(scriptedEventDescription.orderTime);
                scheduler.schedule(orderExecutionEvent);
            }
    }
    
    public Object getObject(int col)
    {
        return columnObjects[col];
    }
    
    public void setObject(int col, Object object)
    {
        // Only time and target are written back to the description. Order and params edits change
        // only the displayed value.
        columnObjects[col] = object;
        
        //update the parameters in the description
        if ( col == TIME_COLUMN )
        {
            // The value must be a String in HH:mm:ss form.
            scriptedEventDescription.orderTime = timeManager.getTime((String)object, timeFormat);
            
            // Rescheduling happens before listeners are told, so the table re-sorts an entry that
            // already has its new schedule.
            scheduleExecution(toBeScheduled);
            SswTableEntryChangedEvent changeEvent =
                new SswTableEntryChangedEvent(this, SswTableEntryChangedEvent.TIME_CHANGED);
            
            notifyChangeListeners(changeEvent);
        }
        else if ( col == TARGET_COLUMN)
        {
            scriptedEventDescription.orderTarget = (String)object;
        }
    }
    
    public int getNumberOfColumns()
    {
        return columnObjects.length;
    }
    
    public double getTime()
    {
        return scriptedEventDescription.orderTime;
    }
    
    //notifies all the change listeners of this entry of the passed SswTableEntryChangedEvent
    private void notifyChangeListeners(SswTableEntryChangedEvent event)
    {
        for ( int i = 0; i < entryChangedListeners.size(); i++ )
        {
            EventListener listener = (EventListener)entryChangedListeners.get(i);
            // A RemoteException from one listener is ignored, so the remaining listeners are still
            // notified.
            try
            {
                listener.notify(event);
            }
            catch ( RemoteException e )
            //nothing.
            {   
            }
        }
    }
    
    //creates and returns a cell editor for the passed column
    public static SswTableCellEditor getCellEditor(Scenario scenario, int column)
    {
        // Only time and target get editors. The null for other columns makes them not editable in
        // the table model.
        if ( column == TIME_COLUMN )
        {
            return new TimeCellEditor();
        }
        
        else if ( column == TARGET_COLUMN)
        {
            return new TargetCellEditor(scenario);
        }
        
        return null;
    }


    /**
     * Order Execution Event definition
     *
     */
    private class OrderExecutionEvent
                  extends EventObject
    {
        public OrderExecutionEvent(double time)
        {
            super(time);
        }
        
        public void process()
        {
            // The description is read when the event fires, so target edits made before then are
            // what gets sent.
            SendScriptedOrderEvent orderEvent =
                new SendScriptedOrderEvent(SswTableEntry.this.scriptedEventDescription);
            
            SswTableEntry.this.scheduler.scheduleNow(orderEvent);
        }
    }
}
