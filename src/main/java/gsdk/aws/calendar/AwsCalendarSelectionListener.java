package gsdk.aws.calendar;

/**
 * Place this interface on an object to be notified of date selections.
 */
public interface AwsCalendarSelectionListener
{
  /**
   * A date has been selected. Notify interested parties.
   * @param e AwsCalendarSelectionEvent the event details.
   */
  public void dateSelected(AwsCalendarSelectionEvent e);

}
