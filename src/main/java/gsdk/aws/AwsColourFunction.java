/*
 * Subclasses supply the current colour, and the active and highlight colours are darker and
 * brighter versions of it, worked out on every call. A null default becomes white.
 */
package gsdk.aws;

import java.awt.Color;

abstract public class AwsColourFunction
{
    private Color           baseColour;

    public AwsColourFunction(Color defaultColour)
    {
        if (defaultColour == null)
            baseColour = Color.white;
        else
            baseColour = defaultColour;
    }

    abstract public Color getColour();

    public Color getBaseColour()
    {
        return baseColour;
    }

    public Color getActiveColour()
    {
        return getColour().darker();
    }

    public Color getHighlightColour()
    {
        return getColour().brighter();
    }
}
