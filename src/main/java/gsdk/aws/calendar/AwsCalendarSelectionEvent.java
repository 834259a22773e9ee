package gsdk.aws.calendar;

import gsdk.events.EventObject;

import java.util.Calendar;

/**
 * An event used to pass the date selected by the user to the selection listeners.
 */
public class AwsCalendarSelectionEvent extends EventObject {

    /**
     * Holds the calendar's own object, not a copy, so later changes to that calendar show through
     * getDate.
     */
    private Calendar date;


    /**
     * Constructor for this AwsCalendarSelectionEvent.
     * @param date Calendar the date selected
     * @param source Object the calendar instantiating this event
     */
    public AwsCalendarSelectionEvent(Calendar date, Object source) {
        super();
        setSource(source);
        this.date = date;
    }
    
      /**
       * Does nothing; the event only carries the date to listeners.
       */
      public void process() {
      }
    

    /**
     * Get the date returned for this AwsCalendarSelectionEvent.
     * @return Calendar the date selected.
     */
    public Calendar getDate() {
        return date;
    }

}
