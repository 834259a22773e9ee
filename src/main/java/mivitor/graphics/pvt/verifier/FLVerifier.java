/*
 * Accepts a non-negative whole number in a text field, or an empty field when the verifier was
 * built with canBeEmpty.
 */
package mivitor.graphics.pvt.verifier;

import java.awt.Color;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class FLVerifier
    extends DataVerifier {

    private boolean _canBeEmpty;

    public FLVerifier(Color defaultBGColor, Color unvalidColor,
                      List buttons, boolean canBeEmpty) {
        super(defaultBGColor, unvalidColor, buttons);
        _canBeEmpty = canBeEmpty;
    }

    public boolean verify(JComponent comp) {
        JTextField textField = (JTextField)comp;
        //Edition disabled ?
        if(!textField.isEditable())return true;
        // This point is reached only for an editable field; a read-only field passes at once and
        // its colour and buttons are left untouched.
        String content = textField.getText();
        boolean returnValue;
        if (content.length() != 0) {
            try {
                int fl = Integer.parseInt(content);
                // "0" and "350" pass and "-10" fails here, while "35.5", "F350" or a value beyond
                // int range throw NumberFormatException and fail below.
                returnValue = !(fl < 0);
            }
            catch (NumberFormatException e) {
                returnValue = false;
            }
        }
        else {
            if (!_canBeEmpty) {
                returnValue = false;
            }
            else {
                returnValue = true;
            }
        }
        updateComponent(textField, returnValue);
        return returnValue;
    }
}
