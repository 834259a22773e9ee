package mivitor.eatmp.reminders;

/* A reminder shown on the reminder button of a flight.
 */


public interface Reminder{

    /**
     * Action taken when the reminder button is pressed while this reminder is shown.
     */
    public void button1action();
    
    /**
     * Text ReminderManager puts on the button while this reminder has priority.
     */
    public String getWarningText();

}
