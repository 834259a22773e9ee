package gsdk.awtx;

import java.awt.event.MouseEvent;

import junit.framework.TestCase;

/**
 * Clicks on the up and down buttons of a name selector and of the numeric selector of the demo.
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

    private static void click(AWTXSelector selector, int x, int y)
    {
        selector.dispatchEvent(new MouseEvent(selector, MouseEvent.MOUSE_CLICKED, 0L, 0, x, y, 1, false));
    }
}
