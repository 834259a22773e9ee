/*
 * Accepts a text field value of four or more uppercase letters A to Z, or an empty value when the
 * verifier was built with canBeEmpty. The result sets the field colour and button state through
 * updateComponent.
 */
package mivitor.graphics.pvt.verifier;

import java.awt.Color;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class AirportVerifier
    extends DataVerifier {

    private boolean _canBeEmpty;

    public AirportVerifier(Color defaultBGColor, Color unvalidColor,
                           List buttons, boolean canBeEmpty) {
        super(defaultBGColor, unvalidColor, buttons);
        _canBeEmpty = canBeEmpty;
    }

    public boolean verify(JComponent comp) {
        JTextField textField = (JTextField)comp;
        String text = textField.getText();
        boolean returnValue;
        if (text == null || text.length() == 0) {
            returnValue = _canBeEmpty;
        }
        else {
            Pattern p = Pattern.compile("[A-Z]{4,}");
            Matcher m = p.matcher(text);
            // matches needs the whole text to fit, so "ABCD" and "ABCDE" pass while "ABC" and
            // "abcd" fail.
            returnValue = m.matches();
        }
        updateComponent(textField, returnValue);
        return returnValue;
    }

}
