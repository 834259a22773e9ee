/*
 * Accepts a whole number of degrees from 0 to 359. It always rejects an empty field, which the
 * other verifiers here either accept or leave to a flag.
 */
package mivitor.graphics.pvt.verifier;

import java.awt.Color;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Verifier for heading entry.
 *
 */
public class HeadingVerifier extends DataVerifier
{

    public HeadingVerifier(Color defaultBGColor, Color invalidColor,
        List buttons)
    {
        super(defaultBGColor, invalidColor, buttons);
    }

    public boolean verify(JComponent comp)
    {
        boolean returnValue = false;
        JTextField textField = (JTextField) comp;
        String content = textField.getText();
        if (content.length() != 0)
        {
            try
            {
                int val = Integer.parseInt(content);
                // "0" and "359" pass, while "360" and "-1" fail.
                returnValue = (val > -1) && (val < 360);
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
