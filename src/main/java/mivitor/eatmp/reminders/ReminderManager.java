package mivitor.eatmp.reminders;

import atc.cwp.server.CwpDefaults;
import atc.fm.entity.Flight;

import gsdk.aws.AwsButton;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Handles the timing and priorities of each reminder.
 *
 */
public class ReminderManager {
	/**
	 * Earlier entries have higher priority. A class missing from the list gets index -1 and sorts
	 * before all of them.
	 */
	private static List REMINDER_ORDER = Arrays.asList(new Class[] {RouteReminder.class, TODReminder.class, TransferReminder.class});
	private SortedSet activeReminders;
	private AwsButton reminderButton;
	
	private class ReminderComparator implements Comparator{
		/**
		 * Reminders of the same class compare as 0. The set therefore holds at most one of each
		 * class, and adding it again changes nothing.
		 */
		public int compare(Object reminder1, Object reminder2){
			int i = 0;
			if(REMINDER_ORDER.indexOf(reminder1.getClass()) < REMINDER_ORDER.indexOf(reminder2.getClass())){
				i = -1;
			}
			else if(REMINDER_ORDER.indexOf(reminder1.getClass()) > REMINDER_ORDER.indexOf(reminder2.getClass())){
				i = 1;
			}
			return i;
		}
	}
	
	public ReminderManager(AwsButton button){
		reminderButton = button;
		activeReminders = new TreeSet(new ReminderComparator());
		// Reminders are not stored here. They stay alive through the listeners they register on
		// the flight.
		createReminders();
	}
    
	private void createReminders(){
		String componentName = reminderButton.getEntity().getComponentName();
		// The button's entity must be a Flight.
		Flight flight = (Flight) reminderButton.getEntity();

		if(CwpDefaults.isRouteReminderActive(componentName)){
			new RouteReminder(this, flight);
		}
		if(CwpDefaults.isTODReminderActive(componentName)){
			new TODReminder(this, flight);
		}
		if(CwpDefaults.isTransferReminderActive(componentName)){
			new TransferReminder(this, flight);
		}
	}
	
	/**
	 * Called to request that a new reminder be activated.
	 */
	public void requestDisplay(Reminder r){
		if(r != null){
			activeReminders.add(r);
			updateDisplay(r);
		}
	}
	
	/**
	 * Called when reminder's message needs updating.
	 */
	public void updateDisplay(Reminder r){
		// A lower-priority reminder changes nothing until the ones above it are removed.
		if(r.equals(getPriorityReminder())){
			reminderButton.setLabel(r.getWarningText());
		}
	}
	
	/**
	 * Called to get the reminder with the highest priority, i.e. the current reminder to action.
	 */
	public Reminder getPriorityReminder(){
		return activeReminders.isEmpty() ? null : (Reminder) activeReminders.first();
	}
	
	/**
	 * Called to check if a reminder is active.
	 */
	public boolean isReminderActive(Reminder r){
		if(r != null && activeReminders.contains(r)){
			return true;
		}
		return false;
	}
	
	/**
	 * Called to remove a reminder from the buffer when it has been 
	 * updated.
	 */
	public void removeReminder(Reminder reminder){
		if(reminder != null){
			activeReminders.remove(reminder);
			// After removal the next reminder's text is shown. When none are left, requestFormat
			// is called instead.
			if(getPriorityReminder() != null){
				reminderButton.setLabel(getPriorityReminder().getWarningText());
			}
			else{
				reminderButton.requestFormat();
			}
    	}
	}
}
