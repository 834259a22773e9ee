/*
 * Shared colours, title font and the undecorated-dialog flag; the flag is read once from resources
 * when the class loads and defaults to false.
 */
package mivitor.graphics.swing;

import gsdk.resources.Resources;

import java.awt.Color;
import java.awt.Font;

public class Defaults {
    public static final boolean undecorated =
        Resources.getBoolean( null, "CWP.USE_UNDECORATED_DIALOGS", false );

    public static final Color backgroundColour = new Color(112, 140, 168);
    public static final Color topShadowColour = Color.white;
    public static final Color bottomShadowColour = Color.black;

    public static final Font titleFont = new Font("Arial", Font.BOLD, 12);
}
