package mivitor.graphics.pvt.verifier;

import java.awt.Color;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Verifier for a distance in nautical miles, such as an offset magnitude.
 *
 */
public class NMVerifier extends DataVerifier
{

    public NMVerifier(Color defaultBGColor, Color unvalidColor, List buttons)
    {
        super(defaultBGColor, unvalidColor, buttons);
    }

    /**
     * Empty text is valid and means no distance. Otherwise the text must be a non-negative
     * integer, as the editor reads it with Integer.parseInt: "5" passes, "-5" and "2.5" fail.
     */
    public boolean verify(JComponent comp)
    {
        boolean returnValue = true;
        JTextField textField = (JTextField) comp;
        String content = textField.getText();
        if (content.length() != 0)
        {
            try
            {
                int value = Integer.parseInt(content);
                if(value < 0) returnValue = false;
            }
            catch (NumberFormatException e)
            {
                returnValue = false;
            }
        }
        updateComponent(textField, returnValue);
        return returnValue;
    }

}
