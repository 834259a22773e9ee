/*
 * Label colour variant with fixed palette colours: the APW label colour as its colour and the APW
 * background as its highlight.
 */
package mivitor.eatmp.colourfunctions;

import gsdk.aws.transparency.AwsPalette;

import java.awt.Color;

public class EATMPAPWLabelTextColour extends EATMPLabelColour
{

    /**
     * Both lookups run once, when the class loads.
     */
    public static final Color APW_COLOUR =
            AwsPalette.getLogicalColour(null, "AC_LABEL_APW");

    public static final Color HIGHLIGHT_COLOR =
            AwsPalette.getLogicalColour(null, "AC_LABEL_APW_BACKGROUND");

    public Color getColour()
    {
        return APW_COLOUR;
    }

    public Color getHighlightColour()
    { return HIGHLIGHT_COLOR; }
}
