/*
 * Base record holding an Entete header, with helpers that check a value's text and pull a quoted
 * attribute value out of tag text.
 */
package selleVia.vo;

import java.io.Serializable;

public class Model implements Serializable {
    public Entete entete = new Entete();
    public Model inheritModel;

    public Model() {
    }

    public Model(String data) {
        try {
            // The type is the text before the first space, so "<Foo A=\"1\"" gives "<Foo"; with no
            // space or null data, the exception path calls setType(0).
            entete.setType(data.substring(0, data.indexOf(" ")));
        }
        catch (Exception e) {
            entete.setType(0);
        }
    }

    public Model(Entete entete) {
        this.entete = entete;
    }

    @Override
    public String toString() {
        return entete.toString();
    }

    public boolean validate(String data) {
        if (data == null || data.length() == 0 || data.equals("null")) {
            return false;
        }
        return true;
    }

    /**
     * Skips the attribute and its opening quote: for "Name=" in <X Name="ab">, start is index + 6
     * and the value is "ab". It returns "" when the attribute is absent or no closing quote
     * follows.
     */
    public String search(String attribute, String data) {
        String value = "";
        try {
            int index = data.indexOf(attribute);
            int length = attribute.length() + 1;
            if (index >= 0) {
                value = data.substring(index + length, data.indexOf("\"", index + length));
            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
