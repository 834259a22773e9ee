/*
 * Accepts exactly four digits from 0 to 7 and turns an empty field into "0000".
 */
package mivitor.graphics.pvt.verifier;

import java.awt.Color;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * SSR Verifier
 *
 */

public class SSRVerifier
    extends DataVerifier {

    public SSRVerifier(Color defaultBGColor, Color unvalidColor, List buttons) {
        super(defaultBGColor, unvalidColor, buttons);
    }

    public boolean verify(JComponent comp) {
        boolean returnValue = false;
        JTextField textField = (JTextField)comp;
        String content = textField.getText();
        if (content.length() != 0) {
            Pattern p = Pattern.compile("[0-7]{4}");
            Matcher m = p.matcher(content);
            // "1234" passes, while "1238" fails on the 8 and "123" fails on length.
            returnValue = m.matches();
        }
        else {
            // The field's text is rewritten here, so the default value appears in the field as the
            // check runs.
            textField.setText("0000");
            returnValue = true;
        }
        updateComponent(textField, returnValue);
        return returnValue;
    }

}
