/*
 * Name changer whose name check rejects a null or empty name and any name whose first character is
 * an ASCII digit; later characters are not checked.
 */
package mivitor.graphics.pvt.verifier;

import gsdk.aws.widget.AwsWidget;
import gsdk.awtx.AWTXEntityNameChanger;
import gsdk.awtx.AWTXNameChanger;
import gsdk.entity.Entity;
import gsdk.entity.EntityManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AWTXStormIdNameChanger
    extends AWTXNameChanger {

    public AWTXStormIdNameChanger(Entity entity,
                             AWTXEntityNameChanger name, EntityManager entityManager,
                             AwsWidget widget) {
        super(entity, name, entityManager, widget);
    }

    protected boolean validName(String name) {
        if (name == null || name.length() == 0) {
            return false;
        }
        // Only the first character is tested, so "7A" fails and "A7" passes.
        String or = name.substring(0, 1);
        Pattern p = Pattern.compile("[0-9]{1}");
        Matcher m = p.matcher(or);
        boolean returnValue = !m.matches();
        returnValue &= ( name != null && name.length() > 0 && name !="" );
        return returnValue;
    }
}
