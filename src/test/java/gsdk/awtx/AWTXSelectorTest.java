package gsdk.awtx;

import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import junit.framework.TestCase;

/**
 * Clicks on the up and down buttons of a name selector and of the numeric selector of the demo,
 * and the date a date selector shows.
 */
public class AWTXSelectorTest extends TestCase
{
    public void testButtonsStepThroughTheRange()
    {
        AWTXSelector names = new AWTXSelector(new String[] { "ONE", "TWO", "THREE" });
        names.setSize(90, 20);
        names.doLayout();
        click(names, names.MoveUp.x + 2, names.MoveUp.y + 2);
        assertEquals("TWO", names.GetValue());
        click(names, names.MoveDown.x + 2, names.MoveDown.y + 2);
        click(names, names.MoveDown.x + 2, names.MoveDown.y + 2);
        assertEquals("ONE", names.GetValue());

        AWTXSelector number = new AWTXSelector(new AWTXSelectorRange(0, 13, 20));
        number.setSize(90, 20);
        number.doLayout();
        click(number, number.MoveUp.x + 2, number.MoveUp.y + 2);
        assertEquals("14", number.GetValue());
    }

    /**
     * A date selector west of Greenwich shows the day it was given.
     */
    public void testDateShownInZoneWestOfGreenwich()
    {
        TimeZone zone = TimeZone.getDefault();
        Locale locale = Locale.getDefault();
        try
        {
            TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
            Locale.setDefault(Locale.UK);
            // Sunday 15 March 2020, 12:00 UTC
            Date day = new Date(1584273600000L);
            AWTXSelector dates = new AWTXSelector(day, day, day);
            assertEquals("Sun 15 Mar 20", dates.GetValue());
        }
        finally
        {
            TimeZone.setDefault(zone);
            Locale.setDefault(locale);
        }
    }

    private static void click(AWTXSelector selector, int x, int y)
    {
        selector.dispatchEvent(new MouseEvent(selector, MouseEvent.MOUSE_CLICKED, 0L, 0, x, y, 1, false));
    }
}
