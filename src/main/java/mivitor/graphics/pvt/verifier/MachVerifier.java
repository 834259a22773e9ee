/*
 * Accepts an empty field or any number Double.parseDouble reads that is non-negative, and also the
 * single negative value -9099.0.
 */
package mivitor.graphics.pvt.verifier;

import java.awt.Color;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class MachVerifier extends DataVerifier
{

    public MachVerifier(Color defaultBGColor, Color unvalidColor, List buttons)
    {
        super(defaultBGColor, unvalidColor, buttons);
    }

    public boolean verify(JComponent comp)
    {
        boolean returnValue = true;
        JTextField textField = (JTextField) comp;
        String content = textField.getText();
        if (content.length() != 0)
        {
            try
            {
                double value = Double.parseDouble(content);
                // "0.82" passes, "-0.5" fails, and "-9099" parses to -9099.0 and passes.
                if(value < 0.0 && value != -9099.0) returnValue = false;
            }
            catch (NumberFormatException e)
            {   
            	returnValue = false;
            }
        }
        // Unlike DateFormatVerifier, an empty field still goes through updateComponent, so it
        // enables the buttons.
        updateComponent(textField, returnValue);
        return returnValue;
    }

}
