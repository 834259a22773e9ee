/*
 * A label button for a flight's reminders. Once the button is initialised, validate adds a click
 * listener and creates a ReminderManager bound to this button. A button-1 click runs the current
 * priority reminder's action and reformats the button.
 */
package mivitor.eatmp.buttons;

import atc.fm.entity.Flight;

import mivitor.eatmp.reminders.Reminder;
import mivitor.eatmp.reminders.ReminderManager;
import mivitor.graphics.label.FieldButton;

import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWindow;

/**
 * Reminder label button for a flight; its reminders are handled by a ReminderManager
 * created when the button validates.
 *  
 */
public class ReminderButton extends FieldButton
{
    /**
     * Runs the priority reminder's action on click and reformats
     */
    private class ReminderActionListener extends AwsActionAdaptor
    {
        public void button1Action(AwsEvent e)
        {
            // Nothing happens on a click when there is no priority reminder.
            Reminder reminder = reminderHandler.getPriorityReminder();
            if (reminder != null)
            {
                reminder.button1action();
                requestFormat();
            }
        }   
    }

	private ReminderManager reminderHandler;
	
    public ReminderButton(AwsWindow parent, Flight flight)
	{
		super(parent, "Reminder " + flight.getCallsign());
        setEntity(flight);
	}

    
    /**
     * reminderHandler is null until validate has run on an initialised button, so this must not be
     * called before then.
     */
    public boolean hasReminder()
    {
        if (reminderHandler.getPriorityReminder() != null)
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    
	public void validate()
	{
		if(isInitialised())
		{
            super.validate();
			addActionListener(new ReminderActionListener());
			// The manager is created only here, after super.validate.
			reminderHandler = new ReminderManager(this);
		}
	}

}
