/*
 * Accepts an empty field or any text whose first character is not an ASCII digit; the rest of the
 * text is not checked. AWTXStormIdNameChanger applies the same first-character rule but rejects an
 * empty name.
 */
package mivitor.graphics.pvt.verifier;

import java.awt.Color;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Verifier for storm id.
 *
 */

public class StormIdVerifier extends DataVerifier {

    public StormIdVerifier(Color defaultBGColor, Color invalidColor,
                           List buttons) {
        super(defaultBGColor, invalidColor, buttons);
    }

    public boolean verify(JComponent comp) {
        boolean returnValue = false;
        JTextField textField = (JTextField)comp;
        String content = textField.getText();
        if (content.length() != 0) {
            String or = content.substring(0, 1);
            Pattern p = Pattern.compile("[0-9]{1}");
            Matcher m = p.matcher(or);
            // "A12" passes and "1AB" fails.
            returnValue = ! m.matches();

        }
        else {
            // An empty field counts as valid and still updates the colour and buttons.
            returnValue = true;
        }
        updateComponent(textField, returnValue);
        return returnValue;
    }
}
