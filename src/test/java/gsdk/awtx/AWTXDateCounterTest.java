package gsdk.awtx;

import gsdk.aws.calendar.AwsCalendarSelectionEvent;
import gsdk.aws.calendar.AwsCalendarSelectionListener;

import junit.framework.TestCase;

/**
 * Dates given to a date counter as text.
 */
public class AWTXDateCounterTest extends TestCase
{
    private int selections;

    /**
     * Text that is not a date leaves the counter at its last date, and a later change of the day
     * spinner still reaches the listeners.
     */
    public void testTextNotADateKeepsCounterWorking()
    {
        AWTXDateCounter counter = new AWTXDateCounter();
        counter.setDate("15/03/20");
        counter.addDateSelectionListener(new AwsCalendarSelectionListener()
        {
            public void dateSelected(AwsCalendarSelectionEvent e)
            {
                selections++;
            }
        });

        counter.setDate("March 2020");
        assertEquals("15/03/20", counter.getDateString());

        counter.daySelection.setValue(counter.daySelection.getNextValue());
        assertEquals(1, selections);
        assertEquals("16/03/20", counter.getDateString());
    }
}
