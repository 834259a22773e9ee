package mivitor.graphics.pvt.verifier;

import gsdk.trajectory.Speed;

import java.awt.Color;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Verifier for CAS speed entry.
 *
 */
public class CASVerifier extends DataVerifier
{

    public CASVerifier(Color defaultBGColor, Color unvalidColor, List buttons)
    {
        super(defaultBGColor, unvalidColor, buttons);
    }

    /**
     * Empty text is valid and means no CAS. Otherwise the text must be an integer, as the editors
     * read it with Integer.parseInt: any non-negative value passes, and among negatives only the
     * "no CAS" value -9090.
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
                if(value < 0 && value != Speed.NULL_CAS_SPEED) returnValue = false;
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
