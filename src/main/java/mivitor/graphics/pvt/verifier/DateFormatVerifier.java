/*
 * Checks that a text field holds a strict HH:mm:ss time and treats an empty field as valid.
 */
package mivitor.graphics.pvt.verifier;

import java.awt.Color;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class DateFormatVerifier extends DataVerifier
{

    public DateFormatVerifier(Color defaultBGColor, Color unvalidColor,
        List buttons)
    {
        super(defaultBGColor, unvalidColor, buttons);
    }

    public boolean verify(JComponent comp)
    {
        boolean returnValue = true;
        JTextField textField = (JTextField) comp;
        String content = textField.getText();
        // An empty field returns true without calling updateComponent, so its colour and the
        // buttons keep whatever state the last check left.
        if (content.length() != 0)
        {
            String timeFormat = "HH:mm:ss";
            // Anything longer than the 8-character pattern is rejected before parsing.
            if(content.length() > timeFormat.length())
            {
                returnValue = false;
            }
            else
            {
                SimpleDateFormat dateFormat = new SimpleDateFormat(timeFormat);
                // Non-lenient parsing rejects out-of-range fields such as "25:00:00" instead of
                // rolling them over.
                dateFormat.setLenient(false);
                // A failed parse leaves the index at 0, and trailing text leaves it short.
                ParsePosition position = new ParsePosition(0);
                dateFormat.parse(content, position);
                // "12:30:00" ends at index 8 and passes, while "12:30" ends below its length of 5
                // and fails.
                if (position.getIndex() != content.length())
                {
                    returnValue = false;
                }
            }
            updateComponent(textField, returnValue);
        }
        return returnValue;
    }

}
